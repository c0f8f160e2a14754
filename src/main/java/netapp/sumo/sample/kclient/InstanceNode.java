/*
 * Tree node for one performance-object instance, whose fill adds a leaf CounterNode for each
 * counter. It gathers the performance object, appliance and DFM by climbing its ancestors, so it
 * only works when the tree nests DFM, group, appliance, performance object and instance in exactly
 * that order.
 */
package netapp.sumo.sample.kclient;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

public class InstanceNode extends Node {

    /**
     * The <code>InstanceNode</code> constructor.
     * @param i an instance of <code>Instance</code>.
     */
    public InstanceNode(Instance i) {
        super(i);
    }

    /**
     * The <code>fill</code> method adds a node for each counter of the
     * parent performance object.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException  {
        Instance instance = (Instance) getDFMObject();
        // A parent of any other node type throws ClassCastException here, and so does each cast
        // further up the chain.
        PerfObjectNode parent = (PerfObjectNode) getParent();
        PerfObject perfObject = (PerfObject) parent.getDFMObject();
        ApplianceNode applianceNode = (ApplianceNode) parent.getParent();
        Appliance appliance = (Appliance) applianceNode.getDFMObject();
        GroupNode groupNode = (GroupNode) applianceNode.getParent();

        DFM dfm = (DFM) ((DFMNode)groupNode.getParent()).getDFMObject();
        TreeSet counters = perfObject.getCounters(dfm, appliance );
        Iterator i = counters.iterator();
        while (i.hasNext()) {
            // Each insert goes to index 0, so children end up in reverse set order: counters a, b,
            // c show as c, b, a.
            treeModel.insertNodeInto(new CounterNode( (Counter) i.next() ), this, 0);
        }
    }
}
