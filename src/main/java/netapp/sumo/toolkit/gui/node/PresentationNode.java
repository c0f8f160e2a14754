package netapp.sumo.toolkit.gui.node;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A named tree node shown by the Sumo components. The name is what toString returns, so trees
 * and lists display it. Nodes start enabled.
 */
public class PresentationNode extends DefaultMutableTreeNode
{
    private String _name;
    private boolean _isEnabled = true;

    public PresentationNode()
    {
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public boolean isEnabled()
    {
        return _isEnabled;
    }

    public void setEnabled(boolean enabled)
    {
        _isEnabled = enabled;
    }

    public String toString()
    {
        return _name;
    }
}
