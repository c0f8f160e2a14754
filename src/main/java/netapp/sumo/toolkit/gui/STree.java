package netapp.sumo.toolkit.gui;

import java.awt.Point;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.renderer.SumoTreeCellRenderer;

/**
 * STree displays the tree model of this component in a JTree.
 *
 */
public class STree extends STreeComponent {

    // The JTree that displays the model
    private JTree _tree = new JTree();

    /**
     * Create a new STree.
     */
    public STree()
    {
        _tree.setCellRenderer(new SumoTreeCellRenderer());
        // Until setTreeModel is called, the JTree keeps its own default model.
        attachListeners(_tree);
        setTreeSelectionModel(new SumoTreeSelectionModel());
    }

    public void setTreeModel(SumoTreeModel model)
    {
        // Both overrides set the model on this component and on the JTree, so the two stay in
        // step.
        super.setTreeModel(model);
        _tree.setModel(model);
    }

    public void setTreeSelectionModel(SumoTreeSelectionModel model)
    {
        super.setTreeSelectionModel(model);
        _tree.setSelectionModel(model);
    }

    /**
     * Get the node shown at the given point.
     *
     * @return the node of the row at the point, null if there is no
     * 	row at the point.
     */
    public PresentationNode getNodeAt(Point point)
    {
        // Checking the row first means the path below cannot be null.
        if(_tree.getRowForLocation(point.x, point.y) == -1) {
            return null;
        }
        TreePath treePath = _tree.getPathForLocation(point.x, point.y);
        PresentationNode rowNode = (PresentationNode)treePath.getLastPathComponent();
        return rowNode;
    }

    /**
     * Sets whether or not the tree's root node is visible in the tree.
     *
     * @param visible true if the root node of the tree is to be displayed
     * @see JTree#setRootVisible
     */
    public void setRootVisible(boolean visible)
    {
        _tree.setRootVisible(visible);
    }

    /**
     * Adds the specified listener to receive TreeSelection events from the tree.
     */
    public void addTreeSelectionListener(TreeSelectionListener listener)
    {
        _tree.addTreeSelectionListener(listener);
    }

    /**
     * Adds the specified listener to receive TreeWillExpand events from the tree.
     */
    public void addTreeWillExpandListener(TreeWillExpandListener listener)
    {
        _tree.addTreeWillExpandListener(listener);
    }
}
