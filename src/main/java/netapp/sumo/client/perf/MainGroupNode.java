package netapp.sumo.client.perf;

import java.util.Iterator;

import javax.swing.JTree;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

/**
 * A group in the tree of the main window. Filled on first expansion with its storage systems and
 * its child groups; the systems' performance status is then looked up in the background.
 */
class MainGroupNode extends LazyTreeNode {
	private final JTree _tree;

	MainGroupNode(Group group, JTree tree) {
		super(group);
		_tree = tree;
	}

	public void fill() throws NaException {
		DFM dfm = Sumo.getCurrentDFM();
		Group group = (Group) getNodeObject();
		group.fetchMembers(dfm);
		removeAllChildren();
		for (Iterator iter = group.getMembers().iterator(); iter.hasNext();)
			add(new MainApplianceNode((Appliance) iter.next()));
		for (Iterator iter = group.getChildren().iterator(); iter.hasNext();)
			add(new MainGroupNode((Group) iter.next(), _tree));
		setFilled(true);
		HostStatusThread.spawnThreads(_tree, dfm, this);
	}
}
