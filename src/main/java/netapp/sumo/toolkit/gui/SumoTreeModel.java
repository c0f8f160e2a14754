/*
 * Wraps the Swing default tree model so that roots and batches of children are handled as
 * PresentationNodes. Each batch edit changes the nodes first and then sends one structure-changed
 * event, which a listening tree component turns into a single data refresh.
 */
package netapp.sumo.toolkit.gui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * DefaultTreeModel for Sumo.
 */
public class SumoTreeModel extends DefaultTreeModel
{
    
    public SumoTreeModel()
    {
        // The no-argument form starts with a fresh empty PresentationNode root, so getRootNode has
        // a root to return from the start.
        super(new PresentationNode());
    }
    
    public SumoTreeModel(PresentationNode root)
    {
        super(root);
    }
    
    
    // convenience functions
    public PresentationNode getRootNode()
    {
        // The cast holds only while every root given to this model is a PresentationNode.
        return (PresentationNode)getRoot();
    }
    
    
    public void setRootNode(PresentationNode rootNode)
    {
        setRoot(rootNode);
    }

    /**
     * Convenience method for adding PresentationNodes 
     * to the model.
     */
    public void addNodes(PresentationNode parent, PresentationNode[] children)
    {
    	for (int i = 0; i < children.length; ++i)
        {
            parent.add(children[i]);
        }
       	// One event is sent after the whole loop, so adding three children gives listeners one
       	// notification rather than three.
       	this.nodeStructureChanged(parent);
    }

    /**
     * Convenience method for removing PresentationNodes from 
     * the model.
     */
    public void removeNodes(PresentationNode[] nodes)
    {
        for (int i = 0; i < nodes.length; ++i)
        {
            nodes[i].removeFromParent();
        }
        // The event names the root, not each former parent, because the removed nodes may come
        // from different parents.
        this.nodeStructureChanged((TreeNode)getRoot());
    }
}
