package netapp.sumo.toolkit.gui.node;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.event.EventListenerList;

import netapp.sumo.toolkit.gui.ActionId;

/**
 * A node that stands for an action in menus, tool bars, popups and task trees. Unlike other
 * presentation nodes it starts disabled; it starts visible. The node itself is the source of the
 * ActionEvent its listeners get.
 */
public class ActionNode extends PresentationNode implements ActionListener
{
    private ActionId _id;
    private Icon _smallIcon;
    private boolean _isVisible = true;
    private String _htmlDescription;
    private EventListenerList _listeners = new EventListenerList();

    /**
     * A visible node with the SEPARATOR id, which menus show as a separator line.
     */
    public static ActionNode createSeparator()
    {
        return new ActionNode(ActionId.SEPARATOR);
    }

    public ActionNode()
    {
        setEnabled(false);
    }

    public ActionNode(String name)
    {
        this();
        setName(name);
    }

    /**
     * The name stays null, so a merge with a default node of the same id keeps the default's name.
     */
    public ActionNode(ActionId id)
    {
        this();
        _id = id;
    }

    public ActionId getId()
    {
        return _id;
    }

    public void setId(ActionId id)
    {
        _id = id;
    }

    public Icon getSmallIcon()
    {
        return _smallIcon;
    }

    public void setSmallIcon(Icon icon)
    {
        _smallIcon = icon;
    }

    public boolean isVisible()
    {
        return _isVisible;
    }

    public void setVisible(boolean visible)
    {
        _isVisible = visible;
    }

    public String getHtmlDescription()
    {
        return _htmlDescription;
    }

    public void setHtmlDescription(String description)
    {
        _htmlDescription = description;
    }

    public void addActionListener(ActionListener listener)
    {
        _listeners.add(ActionListener.class, listener);
    }

    /**
     * Tells every listener, in the order they were added. The enabled flag is not checked here:
     * the menu items and buttons built for a disabled node are disabled instead.
     */
    public void fireActionPerformed()
    {
        ActionEvent event =
            new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getName());
        ActionListener[] listeners = _listeners.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; i++)
        {
            listeners[i].actionPerformed(event);
        }
    }

    /**
     * Menu items and buttons built for this node report their clicks here.
     */
    public void actionPerformed(ActionEvent e)
    {
        fireActionPerformed();
    }
}
