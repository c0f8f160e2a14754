package netapp.sumo.toolkit.gui.node;

import javax.swing.JMenuItem;

import netapp.sumo.toolkit.gui.ActionId;

/**
 * An action node that brings its own menu item, such as a radio or check box item, for the menu
 * bar to use instead of a plain one.
 */
public class MenuNode extends ActionNode
{
    private JMenuItem _menuItem;

    public MenuNode()
    {
    }

    public MenuNode(ActionId id)
    {
        super(id);
    }

    public JMenuItem getMenuItem()
    {
        return _menuItem;
    }

    public void setMenuItem(JMenuItem menuItem)
    {
        _menuItem = menuItem;
    }
}
