/*
 * Fills the children of a lazily loaded tree node the first time it is about to expand, then
 * reloads that node in the tree model so the new children appear. Nodes already filled are
 * expanded as they are; the filling runs inside a SwingWorker built with the listener's
 * CursorMode.
 */
package netapp.sumo.client.perf.tree;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultTreeModel;

import netapp.manage.NaException;
import netapp.sumo.client.perf.CursorMode;
import netapp.sumo.client.perf.SwingWorker;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class LazyTreeListener implements TreeWillExpandListener {
    DefaultTreeModel _model;
    CursorMode _cursorMode;

    public LazyTreeListener(DefaultTreeModel model, CursorMode cursorMode) {
        _model = model;
        _cursorMode = cursorMode;
    }

    public void treeWillCollapse(TreeExpansionEvent event) {
    }

    public void treeWillExpand(TreeExpansionEvent event) {
        final LazyTreeNode lastPathComponent =
                (LazyTreeNode) event.getPath().getLastPathComponent();
        if (lastPathComponent.isFilled()) {
            return;
        }

        SwingWorker worker = new SwingWorker(_cursorMode) {
            public Object construct() {
                try {
                    // An NaException is only logged; finished still runs, so the node is reloaded
                    // with whatever children fill added.
                    lastPathComponent.fill();
                } catch (NaException e) {
                    DFM.logNaException(e);
                }
                return null;
            }

            public void finished() {
                _model.reload(lastPathComponent);
            }
        };
        worker.start();
    }
}
