/*
 * Translates between PresentationNodes and TreePaths on top of the Swing default selection model.
 * Each setter builds a TreePath from the node's chain up to the root and delegates to the
 * inherited path method. The getter reads back the last component of each selected path. Selection
 * listeners are still notified by the inherited model, so a tree component hears every change made
 * through these methods.
 */
package netapp.sumo.toolkit.gui;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * Default tree selection model for Sumo. Its just like
 * the DefaultTreeSelectionModel except that it adds
 * convenience methods for setting selection nodes.
 */
public class SumoTreeSelectionModel extends DefaultTreeSelectionModel
{
    public PresentationNode[] getSelectionNodes()
    {
        TreePath[] paths = getSelectionPaths();
        // With nothing selected the inherited call gives null; the empty array lets
        // getSelectionNode test the length instead.
        if (paths == null)
        {
            // don't return a null array
            return new PresentationNode[0];
        }
        
        PresentationNode[] nodes = new PresentationNode[paths.length];
        for (int i = 0; i < paths.length; ++i)
        {
            // The cast requires every selected node to be a PresentationNode.
            nodes[i] = (PresentationNode)paths[i].getLastPathComponent();
        }
        return nodes;
    }
    
    
    public void setSelectionNodes(PresentationNode[] nodes)
    {
        if (nodes == null)
        {
            // A null array clears the whole selection.
            setSelectionPaths(null);
            return;
        }
        TreePath[] paths = new TreePath[nodes.length];
        for (int i = 0; i < nodes.length; ++i)
        {
            // The assignment shows a PresentationNode is a DefaultMutableTreeNode, whose getPath
            // lists the nodes from the root down to this one, which is the order TreePath needs.
            DefaultMutableTreeNode node = nodes[i];
            paths[i] = new TreePath(node.getPath());
        }
        setSelectionPaths(paths);
    }
    
    
    public void setSelectionNode(PresentationNode node)
    {
        // This replaces any existing selection with this one path.
        setSelectionPath(new TreePath(node.getPath()));
    }

    public void removeSelectionNode(PresentationNode selectionNode) 
    {
        removeSelectionPath(new TreePath(selectionNode.getPath()));
    }

    public void addSelectionNode(PresentationNode selectionNode) 
    {
        addSelectionPath(new TreePath(selectionNode.getPath()));
    }
    
    public boolean isNodeSelected(PresentationNode node) 
    {
        return isPathSelected(new TreePath(node.getPath()));
    }
}
