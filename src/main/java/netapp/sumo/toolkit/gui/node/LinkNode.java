package netapp.sumo.toolkit.gui.node;

import netapp.sumo.toolkit.gui.event.OpenEvent;

/**
 * An action node that opens a page or a tool. Selector trees open only enabled nodes, so link
 * nodes start enabled.
 */
public abstract class LinkNode extends ActionNode
{
    public LinkNode()
    {
        setEnabled(true);
    }

    public LinkNode(String name)
    {
        super(name);
        setEnabled(true);
    }

    /**
     * Returns the event to fire for the opened page or tool, or null when there is nothing to fire.
     */
    public abstract OpenEvent open();
}
