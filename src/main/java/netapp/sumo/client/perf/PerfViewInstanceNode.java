/*
 * Lazily loaded tree node for a performance Instance; its children are the counters of the parent
 * performance object on the appliance above it.
 */
package netapp.sumo.client.perf;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.client.perf.tree.ObjectTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

class PerfViewInstanceNode extends LazyTreeNode {
    /**
     * Set only by the two-argument constructor; otherwise the node can expand.
     */
    boolean _isLeaf = false;

    PerfViewInstanceNode(Instance instance) {
	super(instance);
    }

    PerfViewInstanceNode(Instance instance, boolean isLeaf) {
	super(instance);
	_isLeaf = isLeaf;
    }

    public boolean isLeaf() {
	return _isLeaf;
    }

    /**
     * Expects the parent to be a PerfViewPerfObjectNode whose own parent wraps an Appliance. Asks
     * the current DFM for that object's counters on the appliance, adds one counter node for each,
     * then marks the node filled.
     */
    public void fill() throws NaException {
	PerfViewPerfObjectNode perfObjectNode = (PerfViewPerfObjectNode)getParent();
	PerfObject perfObject = (PerfObject)perfObjectNode.getNodeObject();
	Appliance appliance =
            (Appliance)((ObjectTreeNode)perfObjectNode.getParent()).getNodeObject();
	
	TreeSet counters =
	    perfObject.getCounters(Sumo.getCurrentDFM(), appliance);
	for (Iterator i = counters.iterator(); i.hasNext(); ) {
	    Counter counter = (Counter)i.next();
	    add(new PerfViewCounterNode(counter));
	}

	setFilled(true);
    }
}
