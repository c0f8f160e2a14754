/*
 * Leaf tree node showing a fixed text label; fill adds nothing.
 */
package netapp.sumo.client.perf;

import netapp.manage.NaException;
import netapp.sumo.client.perf.tree.LazyTreeNode;

class PerfViewLabelNode extends LazyTreeNode{
    PerfViewLabelNode(String label) {
	super(new NameObject(label));
    }

    public boolean isLeaf() {
	return true;
    }

    public void fill() throws NaException {
    }
}
