/*
 * Builds the disk tool's action model by filling the menu bar, tool bar, popup and task slots of
 * the inherited ActionModel from four private builders. Every action comes from DiskActions with a
 * null tree, so each node is hidden and has no listener until a tree-bound copy is made.
 */
package netapp.sumo.client.disk;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.ActionModel;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class DiskActionModel extends ActionModel {

	public static final ActionId DISK_FAIL       = new ActionId("diskFail");
	public static final ActionId DISK_UNFAIL     = new ActionId("diskUnfail");
	public static final ActionId DISK_REMOVE     = new ActionId("diskRemove");
	public static final ActionId DISK_PROPERTIES = new ActionId("diskProperties");

	private static final String DISK_FAIL_LABEL       = "Fail disk";
	private static final String DISK_UNFAIL_LABEL     = "Unfail disk";
	private static final String DISK_REMOVE_LABEL     = "Remove disk";
	private static final String DISK_PROPERTIES_LABEL = "Properties";

	private static final String DISK_MENU_LABEL = "Disk";
	
	public DiskActionModel() {
		setMenuBarActions(createMenuBarActions());
		setToolBarActions(createToolBarActions());
		setPopupActions(createPopupActions());
		setTaskActions(createTaskActions());
	}

	private List createMenuBarActions() {
		// One top-level node labelled Disk holds the four actions, so the menu bar list has a
		// single entry.
		ActionNode node = new ActionNode(DISK_MENU_LABEL);
		node.add(DiskActions.createFailAction(null));
		node.add(DiskActions.createUnfailAction(null));
		node.add(DiskActions.createRemoveAction(null));
		node.add(DiskActions.createPropertiesAction(null));
		List list = new ArrayList();
		list.add(node);
		return list;
	}
	
	private List createToolBarActions() {
		// The tool bar gets no actions: null is passed to setToolBarActions.
		return null;
	}

	private List createPopupActions() {
		List list = new ArrayList();
		// Same four actions as the menu, but flat rather than under a Disk node.
		list.add(DiskActions.createFailAction(null));
		list.add(DiskActions.createUnfailAction(null));
		list.add(DiskActions.createRemoveAction(null));
		list.add(DiskActions.createPropertiesAction(null));
		return list;
	}

	private List createTaskActions() {
		List list = new ArrayList();
		// Fail, unfail and remove in popup order, without Properties.
		list.add(DiskActions.createFailAction(null));
		list.add(DiskActions.createUnfailAction(null));
		list.add(DiskActions.createRemoveAction(null));
		return list;
	}

}
