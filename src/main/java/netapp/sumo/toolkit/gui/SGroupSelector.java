package netapp.sumo.toolkit.gui;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeNode;

import netapp.sumo.toolkit.gui.node.LazyNode;
import netapp.sumo.toolkit.gui.node.PresentationNode;
import netapp.sumo.toolkit.gui.util.AsyncOperation;

/**
 * Navigation tree with the ability to fetch lazy nodes
 * asynchronously.
 */

public class SGroupSelector extends SSelectorTree
    implements TreeWillExpandListener
{
    /**
     * Constructor.
     */
    
    public SGroupSelector()
    {
        setRootVisible(true);
        addTreeWillExpandListener(this);
    }

    /**
     * Override to fetch descendants of a lazy node.
     */

    public void open(PresentationNode nodeToOpen)
    {
        // Only enabled nodes are handled. A node that is not a LazyNode goes straight to
        // super.open.
        if (!nodeToOpen.isEnabled()) {
            return;
        }
        if (!(nodeToOpen instanceof LazyNode)) {
            super.open(nodeToOpen);
            return;
        }

        final LazyNode lazyNodeToOpen = (LazyNode)nodeToOpen;
        if (lazyNodeToOpen.isFetchedAllDescendants()) {
            super.open(nodeToOpen);
            return;
        }

        // The node's descendants are fetched through onSelect. The tree is then reloaded and open
        // is entered again, which reaches super.open once the node reports all descendants
        // fetched.
        AsyncOperation async = new AsyncOperation(this) {
            public void execute() {
                lazyNodeToOpen.onSelect();
            }
            public void updateComponent() {
                SGroupSelector.this.getTreeModel().reload(lazyNodeToOpen);
                SGroupSelector.this.open(lazyNodeToOpen);
            }
        };
        async.start();
    }

    /**
     * Override in order to handle expanding nodes lazily.
     */
    
    public void treeWillExpand(TreeExpansionEvent event)
    {
        final Object selObj = event.getPath().getLastPathComponent();
        if (!(selObj instanceof LazyNode)) {
            return;
        }
        final LazyNode node = (LazyNode)selObj;
        // Expansion is not vetoed and goes ahead at once. The node's subtree is reloaded after
        // onExpand has run.
        AsyncOperation async = new AsyncOperation(this) {
            public void execute() {
                node.onExpand();
            }
            public void updateComponent() {
                SGroupSelector.this.getTreeModel().reload((TreeNode)selObj);
            }
        };
        async.start();
    }

    /**
     * Override. Do nothing.
     */
    
    public void treeWillCollapse(TreeExpansionEvent event)
    {
    }
}
