/*
 * Builds the Help menu's About node, which is visible and enabled and opens an About window when
 * activated.
 */
package netapp.sumo.client.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import netapp.sumo.client.perf.AboutFrame;
import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class HelpActions
{
    public static final ActionId HELP_ABOUT = new ActionId("helpAbout");

    private static final String HELP_ABOUT_LABEL = "About";

    private HelpActions() {}

    public static ActionNode createAboutAction()
    {
        ActionNode aboutAction = new ActionNode(HELP_ABOUT_LABEL);
        aboutAction.setId(HELP_ABOUT);
        aboutAction.setVisible(true);
        aboutAction.setEnabled(true);

        aboutAction.addActionListener(
            new ActionListener()
            {
                // A new AboutFrame is constructed on every activation, with null as its only
                // argument; nothing here reuses a frame that is already open.
                public void actionPerformed(ActionEvent event)
                {
                    new AboutFrame(null);
                }
            });

        return aboutAction;
    }
}
