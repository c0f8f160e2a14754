/*
 * Base for tree nodes whose children are loaded on demand: isLeaf is always false so every node
 * can be expanded, and the filled flag tells LazyTreeListener whether fill must still run.
 */
package netapp.sumo.client.perf.tree;

import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;

public abstract class LazyTreeNode extends ObjectTreeNode {
    private boolean _isFilled = false;

    public LazyTreeNode(NameComparator comparator) {
        super(comparator);
    }

    public boolean isLeaf() {
        return false;
    }

    public boolean isFilled() {
        return _isFilled;
    }

    public void setFilled(boolean isFilled) {
        _isFilled = isFilled;
    }

    public abstract void fill() throws NaException;
}
