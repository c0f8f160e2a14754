package netapp.sumo.sample.kclient;

import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

public class GroupNode extends Node {

    /**
     * The <code>GroupNode</code> constructor.
     * @param g an instance of <code>Group</code>.
     */
    public GroupNode(Group g) {
        super(g);
    }

    /**
     * The <code>fill</code> method fetches the group members and adds a node
     * for each appliance.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException {
        Group g = (Group) getDFMObject();
        // Members must be fetched before getMembers() is read. The parent must be a DFMNode, or
        // this throws ClassCastException.
        g.fetchMembers( (DFM) ((DFMNode) getParent()).getDFMObject() );
        TreeSet applianceSet = g.getMembers();
        Iterator i = applianceSet.iterator();
        while (i.hasNext()) {
            // Inserting at index 0 reverses order: members {a, b} show as b, a.
            treeModel.insertNodeInto(new ApplianceNode( (Appliance) i.next() ), this, 0);
        }
    }
}
