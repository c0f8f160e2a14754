package netapp.sumo.client.perf;

import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;

/**
 * A storage system in the group tree of the main window.
 */
class MainApplianceNode extends ObjectTreeNode {
	MainApplianceNode(Appliance appliance) {
		super(appliance);
	}
}
