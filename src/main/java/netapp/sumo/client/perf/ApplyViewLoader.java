/*
 * Finds a free name derived from the given view's name, then opens the apply dialog for the
 * owner's group or appliance and the named object. A view that the dialog returns is added to the
 * user-defined folder with a notice.
 */
package netapp.sumo.client.perf;

import java.awt.Frame;

import netapp.sumo.toolkit.zephyr.dfm.perf.View;

/** Applies the view to a different object instance. */
class ApplyViewLoader extends SwingWorker {

	private final View view;
	private final String objectName;
	private final SubWin owner;

	ApplyViewLoader(SubWin owner, CursorMode cursorMode, View view, String objectName) {
		super(cursorMode);
		this.owner = owner;
		this.view = view;
		this.objectName = objectName;
	}

	public Object construct() {
		// Passing false strips a trailing " (n)" and tries the bare name first, then " (2)", then
		// " (3)".
		return owner.generateViewName(view.getName(), false);
	}

	public void finished() {
		String viewName = (String)get();
		Frame parent = (Frame)owner.getTopLevelAncestor();
		PerfViewApplyDlg dlg =
			new PerfViewApplyDlg(
				parent,
				owner._group,
				owner._appliance,
				view,
				viewName,
				objectName);

		dlg.show();

		View newView = dlg.getResult();
		if (newView != null)
			owner.addUserDefinedView(newView, true);
	}
}
