package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.node.MenuNode;

/**
 * Implements the Sumo menu bar, which is an extension of
 * JMenuBar.
 *
 *
 */

public class SMenuBar extends JMenuBar {
    
    // standard action model and dynamic menu bar action model
    private ActionModel _actionModel;
    private MenuDynamicActionModel _dynamicActionModel = new MenuDynamicActionModel();

    /**
     * Constructor: setup the model and always keep the menu bar updated
     * by listening for changes in the action model.
     */
    
    public SMenuBar(ActionModel actionModel) {
        _actionModel = actionModel;
        // The whole menu bar is rebuilt on every change to the action model.
        _actionModel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                updateMenus();
            }
        });
        updateMenus();
    }

    /**
     * Update the menu bar based on the recent changes in the known
     * actions.
     */
    
    private void updateMenus() {
        _dynamicActionModel.setDefaultActions(_actionModel.getMenuBarActions());
        _dynamicActionModel.setDynamicActions(_actionModel.getDynamicActions());
        List actions = _dynamicActionModel.getVisibleActions();
        
        // clear the old menu items
        removeAll();
        
        // build up the menu bar
        for (Iterator i = actions.iterator(); i.hasNext(); ) {
            ActionNode action = (ActionNode)i.next();
            JMenuItem item = createMenuItem(action);
            if (item != null) {
                // Top-level actions must be non-leaf nodes. A leaf yields a plain JMenuItem, and
                // this cast fails.
                JMenu menu = (JMenu)item;
                trim(menu);
                // Menus left with no components after trimming are not shown.
                if (menu.getItemCount() > 0) {
                    add(menu);
                }
            }
        }
        
        // make sure the components are re-displayed
        validate();
        repaint();
    }
    
    /**
     * Recursively remove invalid separators.
     */
    
    private void trim(JMenu menu) {
        // Leading, trailing and doubled separators are removed one at a time. The scan restarts
        // after each removal because the indices shift. For example, [sep, A, sep, sep, B, sep]
        // becomes [A, sep, B]. Submenus are not visited.
        Component[] subitems = menu.getMenuComponents();
        for (int i = 0; i < subitems.length; i++) {
            Component subitem = subitems[i];
            if (isSeparator(subitem)) {
                if ((i == 0) || (i == subitems.length-1)) {
                    menu.remove(subitem);
                    trim(menu);
                    return;
                } else if ( isSeparator(subitems[i-1]) || isSeparator(subitems[i+1]) ) {
                    menu.remove(subitem);
                    trim(menu);
                    return;
                }
            }
        }
    }
    
    /**
     * Determines whether the component is a separator.
     *
     * @param component The component to check
     * @return True if the component is a separator, false otherwise
     */
    
    private boolean isSeparator(Component component) {
        // Any component that is not a JMenuItem counts as a separator.
        boolean flag = true;
        if (component instanceof JMenuItem) {
            flag = false;
        } else if (component instanceof JMenu) {
            flag = false;
        }
        return flag;
    }
    
    /**
     * Create a new menu item or submenu based on the given action node.
     *
     * @param action The action node used to visualize this menu
     * @return The new menu item
     */
    
    private JMenuItem createMenuItem(ActionNode action) {
        ActionId id = action.getId();
        if (action.isLeaf()) {
            JMenuItem item = null;
            // A MenuNode's own item is reused, so a radio item keeps its selected state and its
            // button group.
            if (action instanceof MenuNode) {
                item = ((MenuNode)action).getMenuItem();
            }
            if (item == null) {
                item = new JMenuItem();
            }
            item.setText(action.getName());
            item.setIcon(action.getSmallIcon());
            item.setEnabled(action.isEnabled());
            // Drop the action listeners left on a reused item by earlier builds.
            ActionListener[] listeners = item.getActionListeners();
            for (int i = 0; i < listeners.length; i++) {
                if (listeners[i] instanceof ActionNode) {
                    item.removeActionListener(listeners[i]);
                }
            }
            item.addActionListener(action);
            return item;
        } else {
            JMenu menu = new JMenu(action.getName());
            for (Enumeration e = action.children(); e.hasMoreElements(); ) {
                ActionNode child = (ActionNode)e.nextElement();
                // SEPARATOR ids are matched by identity.
                if (ActionId.SEPARATOR == child.getId()) {
                    menu.addSeparator();
                } else {
                    JMenuItem item = createMenuItem(child);
                    if (item != null) {
                        menu.add(item);
                    }
                }
            }
            // A submenu with no components is dropped by returning null, and callers skip it.
            if (menu.getMenuComponentCount() > 0) {
                return menu;
            } else {
                return null;
            }
        }
    }

    /**
     * Dynamic action model which builds and merges
     * <code>MenuNode</code> instances.
     */

    private class MenuDynamicActionModel extends DynamicActionModel
    {
        /**
         * Override.
         */
        
        public ActionNode getActionNode()
        {
            return new MenuNode();
        }
        
        /**
         * Merge two actions together. Supports both horizontal
         * and vertical merging.
         *
         * @param actionDefault The action default
         * @param actionDynamic The action dynamic
         * @return The new action node
         */
        
        protected ActionNode mergeNodes(ActionNode actionDefault,
                                        ActionNode actionDynamic)
        {
            MenuNode newNode = new MenuNode();
            mergeNodes(actionDefault, actionDynamic, newNode);
            return newNode;
        }

        /**
         * Merge two actions together. Supports both horizontal
         * and vertical merging into a pre-existing node.
         *
         * @param actionDefault The action default
         * @param actionDynamic The action dynamic
         * @param newNode The new action node into which to merge
         */
        
        protected void mergeNodes(ActionNode actionDefault,
                                  ActionNode actionDynamic,
                                  ActionNode newNode)
        {
            MenuNode newMenuNode = (MenuNode)newNode;
            super.mergeNodes(actionDefault, actionDynamic, newNode);
            // Merge the menu item.
            if (actionDefault instanceof MenuNode) {
                newMenuNode.setMenuItem(((MenuNode)actionDefault).
                                        getMenuItem());
            }
            // Set after the default, so the dynamic node's menu item wins when both nodes are
            // MenuNodes.
            if (actionDynamic instanceof MenuNode) {
                newMenuNode.setMenuItem(((MenuNode)actionDynamic).
                                        getMenuItem());
            }
        }
    }
}
