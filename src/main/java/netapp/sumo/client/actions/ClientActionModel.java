/*
 * Assembles the client's top-level action model. The menu bar, tool bar, popup and task lists are
 * each built once in static initializers, and every new instance passes those same four list
 * objects to its ActionModel setters. The menu bar combines the File, Edit, View, Tools and Help
 * menus built here with the menus contributed by the volume, aggregate and disk action models. The
 * popup and task lists are simply those three models' entries joined in that order.
 */
package netapp.sumo.client.actions;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.client.aggregate.AggregateActionModel;
import netapp.sumo.client.disk.DiskActionModel;
import netapp.sumo.client.volume.VolumeActionModel;
import netapp.sumo.toolkit.gui.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class ClientActionModel extends ActionModel
{
    /**
     * The three sub-models must stay declared above the list fields. Static fields initialize in
     * textual order, and the create methods read these fields, so declaring them lower would leave
     * them null while the lists are built.
     */
    private static VolumeActionModel _volumeActionModel =
                                                 new VolumeActionModel();
    private static AggregateActionModel _aggregateActionModel =
                                                 new AggregateActionModel();
    private static DiskActionModel _diskActionModel = new DiskActionModel();

    /**
     * These lists are built once, at class initialization. The menu labels used inside are
     * compile-time constants, so declaring them further down does not affect the text they supply.
     */
    private static List _menuBarActions = createMenuBarActions();
	private static List _toolBarActions = createToolBarActions();
	private static List _popupActions = createPopupActions();
    private static List _taskActions = createTaskActions();

    private static final String FILE_MENU_LABEL = "File";
	private static final String EDIT_MENU_LABEL = "Edit";
	private static final String VIEW_MENU_LABEL = "View";
	private static final String VIEW_GOTO_MENU_LABEL = "Go To";
    private static final String TOOLS_MENU_LABEL = "Tools";
	private static final String HELP_MENU_LABEL = "Help";

    public ClientActionModel()
    {
        setMenuBarActions(_menuBarActions);
        setToolBarActions(_toolBarActions);
        setPopupActions(_popupActions);
        setTaskActions(_taskActions);
    }

    /**
     * The result runs in this order: File, Edit, View, then the volume, aggregate and disk menus,
     * then Tools and Help. Reordering the add calls reorders the menu bar.
     */
    private static List createMenuBarActions()
    {
        List actions = new ArrayList();

        // Create the File menu.

        ActionNode fileMenu = new ActionNode(FILE_MENU_LABEL);

        fileMenu.add(FileActions.createOpenAction());

        actions.add(fileMenu);

        // Create the Edit menu.

        ActionNode editMenu = new ActionNode(EDIT_MENU_LABEL);

		editMenu.add(EditActions.createCutAction());
        editMenu.add(EditActions.createCopyAction());
        editMenu.add(EditActions.createPasteAction());

        actions.add(editMenu);

        // Create the View menu.

        ActionNode viewMenu = new ActionNode(VIEW_MENU_LABEL);

        viewMenu.add(ViewActions.createFoldersAction());
        viewMenu.add(ViewActions.createGroupsAction());
        viewMenu.add(ViewActions.createReportsAction());
        viewMenu.add(ViewActions.createTasksAction());
        // The separators split the pane toggles from the layout choices, and the layout choices
        // from the Go To submenu.
        viewMenu.add(ActionNode.createSeparator());
        viewMenu.add(ViewActions.createIconsAction());
        viewMenu.add(ViewActions.createTilesAction());
        viewMenu.add(ViewActions.createDetailsAction());
        viewMenu.add(ActionNode.createSeparator());

        // Go To is a nested ActionNode added to viewMenu, so it holds Back and Forward one level
        // down.
        ActionNode goToMenu = new ActionNode(VIEW_GOTO_MENU_LABEL);
        goToMenu.add(ViewActions.createBackAction());
        goToMenu.add(ViewActions.createForwardAction());
        viewMenu.add(goToMenu);

        actions.add(viewMenu);

        // Add volume-related MenuBar actions.

        actions.addAll(_volumeActionModel.getMenuBarActions());

        // Add aggregate-related MenuBar actions.

        actions.addAll(_aggregateActionModel.getMenuBarActions());

        // Add disk-related MenuBar actions.

        actions.addAll(_diskActionModel.getMenuBarActions());

        // Create the Tools menu.

        ActionNode toolsMenu = new ActionNode(TOOLS_MENU_LABEL);

        toolsMenu.add(ToolsActions.createOptionsAction());

        actions.add(toolsMenu);

        // Create the Help menu.

        ActionNode helpMenu = new ActionNode(HELP_MENU_LABEL);

        helpMenu.add(HelpActions.createAboutAction());

        actions.add(helpMenu);

		return actions;
    }

	private static List createToolBarActions()
	{
		List actions = new ArrayList();

		// These are fresh Back and Forward nodes, separate objects from those placed in the Go To
		// submenu.
		actions.add(ViewActions.createBackAction());
		actions.add(ViewActions.createForwardAction());

		return actions;
	}

	private static List createPopupActions()
	{
		List actions = new ArrayList();

        // Add volume-related popup actions.

        actions.addAll(_volumeActionModel.getPopupActions());

        // Add aggregate-related popup actions.

        actions.addAll(_aggregateActionModel.getPopupActions());

        // Add disk-related popup actions.

        actions.addAll(_diskActionModel.getPopupActions());

		return actions;
	}

    private static List createTaskActions()
    {
        List actions = new ArrayList();

        // Add volume-related task actions.

        actions.addAll(_volumeActionModel.getTaskActions());

        // Add aggregate-related task actions.

        actions.addAll(_aggregateActionModel.getTaskActions());

        // Add disk-related task actions.

        actions.addAll(_diskActionModel.getTaskActions());

        return actions;
    }
}
