package netapp.sumo.sample.kclient;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

/**
 * Top of the tree. Every fill below casts its way back up to this node to get the DFM.
 */
public class DFMNode extends Node {

    /**
     * The <code>DFMNode</code> constructor.
     * @param dfm an instance of <code>DFM</code>.
     */
    public DFMNode(DFM dfm) {
        super(dfm);
    }

    /**
     * The <code>fill</code> method adds a node for each group of this DFM.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException  {
        DFM dfm = (DFM) getDFMObject();
        TreeSet groupSet = dfm.getGroups();
        Iterator i = groupSet.iterator();
        while (i.hasNext()) {
            // Each group goes in at index 0, so groups appear in reverse of the set's sorted
            // order.
            treeModel.insertNodeInto(new GroupNode((Group) i.next()), this, 0);
        }
    }

}
