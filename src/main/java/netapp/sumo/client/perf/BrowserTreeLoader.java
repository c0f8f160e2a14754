/*
 * Builds a tree model from the owner's browser tree in construct. finished then installs that
 * model on the owner's folder tree, adds a lazy-expansion listener and repaints.
 */
package netapp.sumo.client.perf;

import javax.swing.tree.DefaultTreeModel;

import netapp.sumo.client.perf.tree.LazyTreeListener;

class BrowserTreeLoader extends SwingWorker {

	private final SubWin owner;

	BrowserTreeLoader(SubWin owner, CursorMode cursorMode) {
		super(cursorMode);
		this.owner = owner;
	}

	public Object construct() {
		return new DefaultTreeModel(owner.createBrowserTree());
	}

	public void finished() {
		DefaultTreeModel model = (DefaultTreeModel)get();
		owner._folderTree.setModel(model);
		owner._folderTree.addTreeWillExpandListener(new LazyTreeListener(model, owner._cursorMode));
		owner._folderTree.repaint();
	}
}
