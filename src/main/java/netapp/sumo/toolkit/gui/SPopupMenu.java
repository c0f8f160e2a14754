/*
 * Builds a popup menu from an action model. Its popup actions serve as defaults and are merged
 * with its dynamic actions through a DynamicActionModel. Each visible action node becomes one menu
 * item that copies the node's enabled flag and routes clicks to the node.
 */
package netapp.sumo.toolkit.gui;

import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import netapp.sumo.toolkit.gui.node.ActionNode;

public class SPopupMenu extends JPopupMenu
{
    public SPopupMenu(ActionModel model)
    {
        DynamicActionModel popupModel = new DynamicActionModel();

        popupModel.setDefaultActions(model.getPopupActions());
        popupModel.setDynamicActions(model.getDynamicActions());

        List<ActionNode> actionNodes = (List<ActionNode>) popupModel.getVisibleActions();
        for (ActionNode node : actionNodes)
        {
            JMenuItem child = new JMenuItem(node.getName(), node.getSmallIcon());
            child.setEnabled(node.isEnabled());
            child.addActionListener(node);
            add(child);
        }
    }
}
