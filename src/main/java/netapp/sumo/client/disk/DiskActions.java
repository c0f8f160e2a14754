/*
 * Static factories for the four disk action nodes, plus a helper that returns all four bound to
 * one tree. Each factory labels a node, gives it an id and hides it. Only when a tree component is
 * given does it make the node visible, set its enabled state and attach the matching
 * DiskOperations operation as the listener. With null, as DiskActionModel passes, the node stays
 * hidden and inert.
 */
package netapp.sumo.client.disk;

import java.util.ArrayList;
import java.util.List;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.STreeComponent;
import netapp.sumo.toolkit.gui.node.ActionNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

public class DiskActions {

	public static final ActionId DISK_FAIL       = new ActionId("diskFail");
	public static final ActionId DISK_UNFAIL     = new ActionId("diskUnfail");
	public static final ActionId DISK_REMOVE     = new ActionId("diskRemove");
	public static final ActionId DISK_PROPERTIES = new ActionId("diskProperties");

	private static final String DISK_FAIL_LABEL       = "Fail disk";
	private static final String DISK_UNFAIL_LABEL     = "Unfail disk";
	private static final String DISK_REMOVE_LABEL     = "Remove disk";
	private static final String DISK_PROPERTIES_LABEL = "Properties";

	/**
	 * Private so the class is never instantiated; all members are static.
	 */
	private DiskActions() {
	
	}

	public static ActionNode createFailAction(STreeComponent stree) {
		ActionNode node = new ActionNode(DISK_FAIL_LABEL);
		node.setId(DISK_FAIL);
		// Hidden by default; with a null stree it stays hidden and gets no listener.
		node.setVisible(false);
		if (stree != null) {
			AsyncOperation op = new DiskOperations.FailDisk(stree);
			node.setVisible(true);
			// Enabled state is sampled from the selection once, when the node is built.
			node.setEnabled(op.isEnabled());
			// The operation is both the enabled test and the click handler, so the two judge the
			// same tree.
			node.addActionListener(op);
		}
		return node;
	}

	public static ActionNode createUnfailAction(STreeComponent stree) {
		ActionNode node = new ActionNode(DISK_UNFAIL_LABEL);
		node.setId(DISK_UNFAIL);
		node.setVisible(false);
		if (stree != null) {
			AsyncOperation op = new DiskOperations.UnfailDisk(stree);
			node.setVisible(true);
			node.setEnabled(op.isEnabled());
			node.addActionListener(op);
		}
		return node;
	}

	public static ActionNode createRemoveAction(STreeComponent stree) {
		ActionNode node = new ActionNode(DISK_REMOVE_LABEL);
		node.setId(DISK_REMOVE);
		node.setVisible(false);
		if (stree != null) {
			AsyncOperation op = new DiskOperations.RemoveDisk(stree);
			node.setVisible(true);
			node.setEnabled(op.isEnabled());
			node.addActionListener(op);
		}
		return node;
	}

	public static ActionNode createPropertiesAction(STreeComponent stree) {
		ActionNode node = new ActionNode(DISK_PROPERTIES_LABEL);
		node.setId(DISK_PROPERTIES);
		node.setVisible(false);
		if (stree != null) {
			AsyncOperation op = new DiskOperations.DisplayDiskProperties(stree);
			node.setVisible(true);
			node.setEnabled(op.isEnabled());
			node.addActionListener(op);
		}
		return node;
	}

	/**
	 * Returns fail, unfail, remove and properties in that order, each bound to stree; with null
	 * all four come back hidden.
	 */
	public static List getDynamicActions(STreeComponent stree) {
		List list = new ArrayList();
		list.add(createFailAction(stree));
		list.add(createUnfailAction(stree));
		list.add(createRemoveAction(stree));
		list.add(createPropertiesAction(stree));
		return list;
	}

}
