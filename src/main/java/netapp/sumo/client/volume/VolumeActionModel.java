/*
 * Fills the menu bar, popup and task action lists for volumes using the VolumeActions factories.
 * Every factory call passes a null tree, so each node is created hidden, with no operation
 * attached. The tool bar list is set from createToolBarActions.
 */
package netapp.sumo.client.volume;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class VolumeActionModel extends ActionModel {
    private static final String VOLUME_MENU_LABEL = "Volume";

    public VolumeActionModel() {
        setMenuBarActions(createMenuBarActions());
        setToolBarActions(createToolBarActions());
        setPopupActions(createPopupActions());
        setTaskActions(createTaskActions());
    }

    /**
     * A single Volume menu holds all five actions, and the menu bar list contains just that menu.
     */
    private List createMenuBarActions() {
        ActionNode volumeMenu = new ActionNode(VOLUME_MENU_LABEL);
        volumeMenu.add(VolumeActions.createOnlineAction(null));
        volumeMenu.add(VolumeActions.createOfflineAction(null));
        volumeMenu.add(VolumeActions.createRestrictAction(null));
        volumeMenu.add(VolumeActions.createDestroyAction(null));
        volumeMenu.add(VolumeActions.createPropertiesAction(null));

        List menuBarActions = new ArrayList();
        menuBarActions.add(volumeMenu);

        return menuBarActions;
    }

    private List createToolBarActions() {
        List toolBarActions = null;
        return toolBarActions;
    }

    /**
     * The popup gets its own five nodes, separate from the menu's, in the same order.
     */
    private List createPopupActions() {
        List menuItems = new ArrayList();

        menuItems.add(VolumeActions.createOnlineAction(null));
        menuItems.add(VolumeActions.createOfflineAction(null));
        menuItems.add(VolumeActions.createRestrictAction(null));
        menuItems.add(VolumeActions.createDestroyAction(null));
        menuItems.add(VolumeActions.createPropertiesAction(null));

        return menuItems;
    }

    /**
     * The task list holds the four state-changing actions and leaves out Properties.
     */
    private List createTaskActions() {
        List tasks = new ArrayList();

        tasks.add(VolumeActions.createOnlineAction(null));
        tasks.add(VolumeActions.createOfflineAction(null));
        tasks.add(VolumeActions.createRestrictAction(null));
        tasks.add(VolumeActions.createDestroyAction(null));

        return tasks;
    }
}
