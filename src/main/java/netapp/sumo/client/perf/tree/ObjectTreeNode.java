package netapp.sumo.client.perf.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import netapp.sumo.toolkit.common.NameComparator;

/**
 * The user object, which the tree displays, is the name string, while the NameComparator is kept
 * in a separate field.
 */
public class ObjectTreeNode extends DefaultMutableTreeNode {
    private NameComparator _nodeObject;

    public ObjectTreeNode(NameComparator nodeObject) {
        super(nodeObject.getName());
        // The user object is the name, so the tree displays it;
        // the object itself is kept separately.
        _nodeObject = nodeObject;
    }

    public NameComparator getNodeObject() {
        return _nodeObject;
    }

    /**
     * Both are updated together so the displayed name matches the stored object. A null object
     * throws when getName is called on it.
     */
    public void setNodeObject(NameComparator object) {
        setUserObject(object.getName());
        _nodeObject = object;
    }
}
