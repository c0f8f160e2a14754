/*
 * Static factories for the View menu and navigation nodes: pane toggles (Folders, Groups, Reports,
 * Tasks), layout choices (Icons, Tiles, Details) and Back and Forward. Each call returns a new
 * labelled node tagged with an id. The pane toggles and Details are explicitly hidden, while Icons
 * and Tiles keep ActionNode's default visibility. Only Back and Forward, which ClientActionModel
 * also puts on the tool bar, are given small icons.
 */
package netapp.sumo.client.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.IconFactory;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class ViewActions
{
    /**
     * Only the Folders id is defined in this class; the other factories use constants from
     * ActionId.
     */
    public static final ActionId VIEW_FOLDERS = new ActionId("viewFolders");

    private static final String VIEW_FOLDERS_LABEL = "Folders";
    private static final String VIEW_GROUPS_LABEL = "Groups";
    private static final String VIEW_REPORTS_LABEL = "Reports";
    private static final String VIEW_TASKS_LABEL = "Tasks";
    private static final String VIEW_ICONS_LABEL = "Icons";
    private static final String VIEW_TILES_LABEL = "Tiles";
    private static final String VIEW_DETAILS_LABEL = "Details";
    private static final String VIEW_FORWARD_LABEL = "Forward";
    private static final String VIEW_BACK_LABEL = "Back";

    private ViewActions() {}

    public static ActionNode createFoldersAction()
    {
        ActionNode foldersAction = new ActionNode(VIEW_FOLDERS_LABEL);
        foldersAction.setId(VIEW_FOLDERS);
        // The node is hidden when built, and nothing in this class makes it visible again.
        foldersAction.setVisible(false);

        return foldersAction;
    }

    public static ActionNode createGroupsAction()
    {
        ActionNode groupsAction = new ActionNode(VIEW_GROUPS_LABEL);
        groupsAction.setId(ActionId.VIEW_GROUPS);
        groupsAction.setVisible(false);

        return groupsAction;
    }

    public static ActionNode createReportsAction()
    {
        ActionNode reportsAction = new ActionNode(VIEW_REPORTS_LABEL);
        reportsAction.setId(ActionId.VIEW_REPORTS);
        reportsAction.setVisible(false);

        return reportsAction;
    }

    public static ActionNode createTasksAction()
    {
        ActionNode tasksAction = new ActionNode(VIEW_TASKS_LABEL);
        tasksAction.setId(ActionId.VIEW_TASKS);
        tasksAction.setVisible(false);

        return tasksAction;
    }

    /**
     * There is no setVisible call, so visibility is whatever ActionNode defaults to, unlike
     * Details and the pane toggles.
     */
    public static ActionNode createIconsAction()
    {
        ActionNode iconsAction = new ActionNode(VIEW_ICONS_LABEL);
        iconsAction.setId(ActionId.VIEW_ICONS);

        return iconsAction;
    }

    public static ActionNode createTilesAction()
    {
        ActionNode tilesAction = new ActionNode(VIEW_TILES_LABEL);
        tilesAction.setId(ActionId.VIEW_TILES);

        return tilesAction;
    }

    public static ActionNode createDetailsAction()
    {
        ActionNode detailsAction = new ActionNode(VIEW_DETAILS_LABEL);
        detailsAction.setId(ActionId.VIEW_DETAILS);
        detailsAction.setVisible(false);

        return detailsAction;
    }

    /**
     * Forward and Back are visible and carry navigation icons from IconFactory. Each call builds a
     * separate node, so the menu entry and the tool bar entry are distinct objects.
     */
    public static ActionNode createForwardAction()
    {
        ActionNode forwardAction = new ActionNode(VIEW_FORWARD_LABEL);
        forwardAction.setId(ActionId.VIEW_FORWARD);
        forwardAction.setVisible(true);
        forwardAction.setSmallIcon(IconFactory.getIcon(
                                               IconFactory.NAV_FORWARD_SMALL));

        return forwardAction;
    }

    public static ActionNode createBackAction()
    {
        ActionNode backAction = new ActionNode(VIEW_BACK_LABEL);
        backAction.setId(ActionId.VIEW_BACK);
        backAction.setVisible(true);
        backAction.setSmallIcon(IconFactory.getIcon(
                                               IconFactory.NAV_BACK_SMALL));

        return backAction;
    }
}
