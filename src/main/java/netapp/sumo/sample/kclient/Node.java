package netapp.sumo.sample.kclient;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Base tree node whose label is the wrapped object's name. Subclasses override fill to add their
 * children.
 */
public class Node extends DefaultMutableTreeNode {

    /**
     * This is the beef of each node.
     */
    NameComparator _dfmObject;

    /**
    * The <code>Node</code> constructor. This is called by subclasses*/
    public Node(String string) {
        // A node made this way has no wrapped object, so getDFMObject() returns null for it.
        super(string);
    }
    /**
     * The <code>Node</code> constructor.
     * @param object an instance of <code>NameComparator</code>.
     */
    public Node(NameComparator object) {
        // object must be non-null, since its name is read before the field is set.
        this(object.getName());

        _dfmObject = object;
    }

    /** Provides the leaf hint to class JTree.
     * @see javax.swing.tree.DefaultMutableTreeNode#isLeaf()
     * @return always false, so the child indicator is shown.
     **/
    public boolean isLeaf(){
        // if allow children, then we have to say we are not a leaf to
        // make the child indicator show up!
        return false;
    }

    /**
     * The <code>getDFMObject()</code> method.
     * @return the <code>NameComparator</code>
     */
    NameComparator getDFMObject()  {
        // Null for nodes built from a plain string.
        return(_dfmObject);
    }

    /**
     * The <code>fill</code> method. This fill method gets overrode depending on
     * the node, but by default, we just log info.
     * @exception <code>NaException</code>
     */
    void fill(DefaultTreeModel treeModel)
        throws NaException {
        // Reached only by nodes that don't override fill; it adds no children.
        SumoLog.logInfo("default node fill");

    }
}
