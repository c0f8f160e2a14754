/*
 * Builds the File menu's Open node, visible and identified by FILE_OPEN, with no listener attached
 * in this class.
 */
package netapp.sumo.client.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class FileActions
{
    /**
     * This id is defined here, unlike the edit ids, which come from ActionId.
     */
    public static final ActionId FILE_OPEN = new ActionId("fileOpen");

    private static final String FILE_OPEN_LABEL = "Open";

    private FileActions() {}

    public static ActionNode createOpenAction()
    {
        ActionNode openAction = new ActionNode(FILE_OPEN_LABEL);
        openAction.setId(FILE_OPEN);
        openAction.setVisible(true);

        return openAction;
    }
}
