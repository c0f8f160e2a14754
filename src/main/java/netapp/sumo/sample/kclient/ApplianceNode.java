package netapp.sumo.sample.kclient;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

/**
 * Sits under a GroupNode, which must itself sit under a DFMNode; fill casts along that chain.
 */
public class ApplianceNode extends Node {
    /**
     * The <code>ApplianceNode</code> constructor.
     * @param a an instance of <code>Appliance</code>.
     */
    public ApplianceNode(Appliance a) {
        super(a);
    }

    /**
     * The <code>fill</code> method adds a node for each performance object
     * of this appliance.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException {
        Appliance a = (Appliance) getDFMObject();
        // The grandparent holds the DFM. If the node is attached anywhere else, this throws
        // ClassCastException.
        DFM dfm = (DFM)((DFMNode)((GroupNode)getParent()).getParent()).getDFMObject();
        TreeSet objectSet = PerfObject.getObjects( dfm, a );
        Iterator i = objectSet.iterator();
        while (i.hasNext()) {
            // Inserting each child at index 0 reverses the set's order, so {a, b, c} shows as c,
            // b, a.
            treeModel.insertNodeInto(new PerfObjectNode( (PerfObject) i.next() ), this, 0);
        }
    }
}
