package netapp.sumo.toolkit.gui;

import java.awt.Point;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * JTree like component. This is the base class for all components that want a selection
 * model based on the node in a tree.
 */
public abstract class STreeComponent extends SComponent 
{
    /**
     * Subclasses must call setTreeModel and setTreeSelectionModel before using the convenience
     * methods below, since both model fields start out null.
     */
    protected STreeComponent() 
    {
    }
    
    
    //--------------------------------------------------------------
    // TreeModel
    //--------------------------------------------------------------

    private SumoTreeModel _treeModel;
    
    /**
     * Return the model for the Tree
     * @return the model that the Tree is using
     */
    public SumoTreeModel getTreeModel()
    {
        return _treeModel;
    }
    
    /**
     * Set the model for the tree
     * @param treeModel the model to use
     */
    public void setTreeModel(SumoTreeModel treeModel)
    {
        // remove the listener on the old model
        if (_treeModel != null)
        {
            // Detach from the old model first so its later events no longer reach this component's
            // controllers.
            _treeModel.removeTreeModelListener(_treeModelListener);
        }
        
        // treeModel must not be null, because the next step registers the listener on it.
        _treeModel = treeModel;
        
        // make sure we listen to the new model
        _treeModel.addTreeModelListener(_treeModelListener);
        
        // fire on the new model
        fireDataChanged();
    }

    
    /**
     * Every kind of model change becomes one onDataChanged call, so controllers get no detail
     * about what changed.
     */
    private TreeModelListener _treeModelListener = new TreeModelListener() 
    {
        public void treeNodesChanged(TreeModelEvent event)
        {
            fireDataChanged();
        }

        public void treeNodesInserted(TreeModelEvent event)
        {
            fireDataChanged();
        }
        
        public void treeNodesRemoved(TreeModelEvent event)
        {
            fireDataChanged();
        }
        
        public void treeStructureChanged(TreeModelEvent event)
        {
            fireDataChanged();
        }
    };
    
    //--------------------------------------------------------------
    // TreeSelectionModel
    //--------------------------------------------------------------

    private SumoTreeSelectionModel _treeSelectionModel;
    
    /**
     * Get the TreeSelectionModel.
     * 
     * @return SumoTreeSelectionModel
     */
    public SumoTreeSelectionModel getTreeSelectionModel()
    {
        return _treeSelectionModel;
    }
    
    /**
     * Set the TreeSelectionModel
     * @param model The model to use for the tree selection
     */
    public void setTreeSelectionModel(SumoTreeSelectionModel model)
    {
        // remove the listener on the old one
        if (_treeSelectionModel != null)
        {
            _treeSelectionModel.removeTreeSelectionListener(_treeSelectionListener);
        }
        
        _treeSelectionModel = model;
        
        // listen to selection changes in the model
        _treeSelectionModel.addTreeSelectionListener(_treeSelectionListener);
    }

    /**
     * Selection changes go through fireSelectionChanged, which first pushes an action change to
     * parents and then tells the controllers.
     */
    private TreeSelectionListener _treeSelectionListener = new TreeSelectionListener()
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            fireSelectionChanged();
        }
    };


    
    //--------------------------------------------------------------
    // TreeWidget
    //--------------------------------------------------------------
    
    /**
     * Returns the PresentationNode at the given coordinate.
     *
     * @param point the coordinate of the item we are interested in.
     * @return the PresentationNode at this coordinate.
     */
    abstract public PresentationNode getNodeAt(Point point);


    
    //--------------------------------------------------------------
    // Controller
    //--------------------------------------------------------------

    protected void fireSelectionChanged()
    {
        // push the change to parents
        fireActionChanged();

        // tell the controllers
        for (int i = controllerList.size() - 1; i >= 0; --i)
        {
            ((Controller) controllerList.get(i)).onSelectionChanged(this);
        }
    }
    
    /**
     * Controllers are told in reverse index order. A controller that removes itself during the
     * call does not cause a lower one to be skipped. Unlike a selection change, a data change is
     * not pushed to parents.
     */
    protected void fireDataChanged()
    {
        // tell the controllers
        for (int i = controllerList.size() - 1; i >= 0; --i)
        {
            ((Controller) controllerList.get(i)).onDataChanged(this);
        }
    }
    
    
    //--------------------------------------------------------------
    // convenience methods
    //--------------------------------------------------------------

    public PresentationNode getRootNode() {
        // Requires a tree model to be set already.
        return _treeModel.getRootNode();
    }

    public void setRootNode(PresentationNode newRoot) {
        // Replaces the whole model rather than only its root, so the listener moves to the new
        // model and controllers get one onDataChanged.
        setTreeModel(new SumoTreeModel(newRoot));
    }

    /**
     * Convenience method for adding PresentationNodes 
     * to the model.
     */
    public void addNodes(PresentationNode parent, PresentationNode[] children) {
        _treeModel.addNodes(parent, children);
    }

    /**
     * Convenience method for removing PresentationNodes from 
     * the model.
     */
    public void removeNodes(PresentationNode[] nodes) {
        _treeModel.removeNodes(nodes);
    }

    /**
     * Get the first selected PresentationNode in the 
     * SelectionPaths (if there are none, return null)
     * @return the selected PresentationNode
     */
    public PresentationNode getSelectionNode() {
        PresentationNode[] nodes = getSelectionNodes();
        // Returns null for an empty selection. Otherwise it returns the first node in
        // selection-path order.
        return nodes.length == 0 
                    ? null 
                    : nodes[0];
    }

    /**
     * Get the selected PresentationNodes in the SelectionPaths
     * @return PresentationNode[] the selected PresentationNodes
     */
    public PresentationNode[] getSelectionNodes() {
        return ((SumoTreeSelectionModel) _treeSelectionModel).getSelectionNodes();
    }
    
    /**
     * If the focus owner is permenently this component
     * return the view nodes, else returns the empty 
     * array of PresentationNode.
     */
    public PresentationNode[] getFocusedSelectionNodes() {
        // Returns a new empty array, never null, when this component is not the permanent focus
        // owner.
        return isPermanentFocusOwner()
                ? ((SumoTreeSelectionModel) _treeSelectionModel).getSelectionNodes()
                : new PresentationNode[0];
    }

    /**
     * Set the PresentationNodes that are selected
     * @param nodes the nodes to select
     */
    public void setSelectionNodes(PresentationNode[] nodes) {
        _treeSelectionModel.setSelectionNodes(nodes);
    }

    /**
     * Make the given node the only selected node
     */
    public void setSelectionNode(PresentationNode node) {
        _treeSelectionModel.setSelectionNode(node);
    }

    /**
     * Remove a node from the selection
     */
    public void removeSelectionNode(PresentationNode selectionNode) {
        _treeSelectionModel.removeSelectionNode(selectionNode);
    }

    /**
     * Add a node to the selection
     */
    public void addSelectionNode(PresentationNode selectionNode) {
        _treeSelectionModel.addSelectionNode(selectionNode);
    }

    /**
     * Get if a node is selected
     */
    public boolean isNodeSelected(PresentationNode node) {
        return _treeSelectionModel.isNodeSelected(node);
    }

}
