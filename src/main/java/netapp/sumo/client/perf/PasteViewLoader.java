/*
 * Pastes the clipboard view by copying it and its first counter group under one fresh name. Both
 * copies are scoped to the owner's appliance or non-global group and created on the server.
 * finished adds the new view to the user-defined folder and, if the clipboard entry came from a
 * cut, deletes the original.
 */
package netapp.sumo.client.perf;

import javax.swing.JOptionPane;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

//-----------------------------------------------------------------------------

class PasteViewLoader extends SwingWorker {

	View view;
	ClipboardObject clipObject;
	private final SubWin owner;

	PasteViewLoader(SubWin owner, CursorMode cursorMode) {
		super(cursorMode);
		this.owner = owner;
		// The clipboard is read once, here. The entry must hold a View, and its command later
		// decides whether the original is deleted.
		clipObject = Clipboard.getContents();
		view = (View)clipObject.getObject();
	}

	public Object construct() {
		try {
			DFM dfm = Sumo.getCurrentDFM();
			// Only the first counter group is used; an empty set makes next() throw, and the catch
			// below reports it.
			CounterGroup oldCounterGroup =
				(CounterGroup)CounterGroup.getCounterGroups(dfm, view, true).iterator().next();

			String counterGroupName = owner.generateViewName(view.getName(), false);
			CounterGroup newCounterGroup = oldCounterGroup.copy();

			newCounterGroup.setName(counterGroupName);
			View newView = view.copy();
			newView.setName(counterGroupName);
			newView.setCounterGroupName(counterGroupName);

			// clear for group/appliance
			newCounterGroup.setGroupNameOrId(null);
			newCounterGroup.setApplianceNameOrId(null);
			newView.setGroupNameOrId(null);
			newView.setApplianceNameOrId(null);

			// An appliance takes precedence; a null or global group leaves both copies without a
			// scope.
			if (owner._appliance != null) {
				// set for appliance
				newCounterGroup.setApplianceNameOrId(owner._appliance.getName());
				newView.setApplianceNameOrId(owner._appliance.getName());
			} else //we have a group 
				{
				if ((owner._group != null) && (!owner._group.isGlobal())) {
					// set for group
					newCounterGroup.setGroupNameOrId(owner._group.getFullName());
					newView.setGroupNameOrId(owner._group.getFullName());
				}
			}

			newCounterGroup.create(dfm);
			newView.create(dfm);

			return newView;
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
				owner._subWin,
				Constants.APPLY_ERROR + e.getMessage(),
				Constants.TITLE_ERROR,
				JOptionPane.ERROR_MESSAGE);
			SumoLog.logError(e);
			return null;
		}
	}

	public void finished() {
		View view = (View)get();
		if (view == null) {
			return;
		}
		owner.addUserDefinedView(view, true);
		if (clipObject.getCommand() == MenuCommands.EDIT_CUT) {
			// this.view is the clipboard original, not the pasted copy held in the local variable.
			owner.deleteView(this.view);
		}
	}
}
