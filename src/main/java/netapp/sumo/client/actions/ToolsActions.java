/*
 * Builds the Tools menu's Options node, visible and enabled, whose listener shows a user
 * preferences dialog.
 */
package netapp.sumo.client.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import netapp.sumo.client.settings.UserPrefDialog;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class ToolsActions
{
    public static final ActionId TOOLS_OPTIONS = new ActionId("toolOptions");

    private static final String TOOLS_OPTIONS_LABEL = "Options";

    private ToolsActions() {}

    public static ActionNode createOptionsAction()
    {
        // The local variable is named after the File menu, but ClientActionModel places this node
        // in the Tools menu.
        ActionNode fileOptionsAction = new ActionNode(TOOLS_OPTIONS_LABEL);
        fileOptionsAction.setId(TOOLS_OPTIONS);
        fileOptionsAction.setVisible(true);
        fileOptionsAction.setEnabled(true);

        fileOptionsAction.addActionListener(
            new ActionListener()
            {
                public void actionPerformed(ActionEvent event)
                {
                    // Each activation constructs a fresh UserPrefDialog with a null argument and
                    // calls display on it.
                    new UserPrefDialog(null).display();
                }
            });

        return fileOptionsAction;
    }

}
