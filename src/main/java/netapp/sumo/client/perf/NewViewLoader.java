/*
 * Takes the first free name in the sequence View-1, View-2 and so on, and builds an empty view
 * with it. When no appliance is set, the view is scoped to the owner's non-global group, and it is
 * then edited in the main view dialog.
 */
package netapp.sumo.client.perf;

import java.awt.Frame;

import netapp.sumo.toolkit.zephyr.dfm.perf.View;

class NewViewLoader extends SwingWorker {

	private final SubWin owner;

	NewViewLoader(SubWin owner, CursorMode cursorMode) {
		super(cursorMode);
		this.owner = owner;
	}

	public Object construct() {
		return owner.generateViewName("View-", true);
	}

	public void finished() {

		String viewName = (String)get();

		View newView = new View(viewName);

		// Set the group to apply to
		if ((owner._appliance == null) && (!owner._group.isGlobal()))
			newView.setGroupNameOrId(owner._group.getFullName());
		
		Frame parent = (Frame)owner.getTopLevelAncestor();

		PerfViewMainDlg dlg =
			new PerfViewMainDlg(
				parent,
				Constants.PERFORMANCE_VIEW,
				owner._group,
				owner._appliance,
				newView);

		dlg.show();

		// A view that is confirmed but has no charts is discarded and never added to the folder.
		if (!dlg.isCancel && (newView.getCharts().size() > 0)) {
			owner.addUserDefinedView(newView, true);
		}
	}
}
