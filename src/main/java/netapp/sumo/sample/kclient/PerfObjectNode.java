/*
 * Tree node for one performance object on an appliance, whose fill adds an InstanceNode for each
 * instance of that object. The appliance and DFM are found by walking up through the appliance and
 * group nodes, so this node must sit exactly three levels below a DFMNode.
 */
package netapp.sumo.sample.kclient;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

public class PerfObjectNode extends Node {

    /**
     * The <code>PerfObjectNode</code> constructor.
     * @param po an instance of <code>PerfObject</code>.
     */
    public PerfObjectNode(PerfObject po) {
        super(po);
    }

    /**
     * The <code>fill</code> method adds a node for each instance of this
     * performance object.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException {
        PerfObject perfObject = (PerfObject) getDFMObject();
        // Any parent other than an ApplianceNode throws ClassCastException here.
        ApplianceNode applianceNode = (ApplianceNode) getParent();
        Appliance appliance = (Appliance) applianceNode.getDFMObject();
        GroupNode groupNode = (GroupNode) applianceNode.getParent();

        DFM dfm = (DFM) ((DFMNode)groupNode.getParent()).getDFMObject();
        TreeSet instances = perfObject.getInstances( dfm, appliance );
        Iterator i = instances.iterator();
        while (i.hasNext()) {
            // Inserting at index 0 reverses the set's order, so instances x, y show as y, x.
            treeModel.insertNodeInto(new InstanceNode( (Instance) i.next() ), this, 0);
        }
    }
}
