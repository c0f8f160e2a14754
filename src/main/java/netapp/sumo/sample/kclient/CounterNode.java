package netapp.sumo.sample.kclient;

import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;

/**
 * A counter has no children, but Node.isLeaf() still returns false, so an expand handle shows
 * anyway.
 */
public class CounterNode extends Node {
    /**
     * The <code>CounterNode</code> constructor.
     * @param c an instance of <code>Counter</code>.
     */
    public CounterNode(Counter c) {
        super(c);
    }

    /**
     * The <code>fill</code> method does nothing, as a counter is a leaf.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException { }
}
