package netapp.sumo.client.perf;

import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/** Listens for mouse events on the folder browser tree. */
class FolderTreeMouseListener extends PopupMouseAdapter {

	private final SubWin owner;

	/** Creates a new mouse listener for the folder browser tree. */
	FolderTreeMouseListener(SubWin owner) {
		this.owner = owner;
	}

	/**
	 * A right-click selects the row under the pointer before the menu refresh, so the popup acts
	 * on that row. Clicks off any row are ignored.
	 */
	public void mouseClickedPopup(MouseEvent ev) {
		TreePath path = getPath(ev);
		if (path != null) {
			owner._folderTree.setSelectionPath(path);
			owner.refreshMenuState(ev);
		}
	}

	/**
	 * Opens whatever is selected. A folder selection opens nothing and only refreshes the menus.
	 */
	public void mouseClickedNormal(MouseEvent ev) {
		owner.openView();
	}

	private TreePath getPath(MouseEvent ev) {
		int row = owner._folderTree.getRowForLocation(ev.getX(), ev.getY());
		TreePath path = owner._folderTree.getPathForLocation(ev.getX(), ev.getY());
		// A row of -1 means no row is under the pointer.
		return (row != -1) ? path : null;
	}

}
