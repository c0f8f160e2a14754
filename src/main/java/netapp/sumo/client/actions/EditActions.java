/*
 * Static factories for the Edit menu's Cut, Copy and Paste nodes. Each node is labelled, tagged
 * with an ActionId constant and made visible; no listener is attached here.
 */
package netapp.sumo.client.actions;

import netapp.sumo.toolkit.gui.ActionId;
import netapp.sumo.toolkit.gui.node.ActionNode;

public class EditActions
{
	private static final String EDIT_CUT_LABEL = "Cut";
	private static final String EDIT_COPY_LABEL = "Copy";
	private static final String EDIT_PASTE_LABEL = "Paste";

    private EditActions() {}

	/**
	 * Each call returns a new node, so every list that wants a Cut entry gets its own object.
	 */
	public static ActionNode createCutAction()
	{
		ActionNode cutAction = new ActionNode(EDIT_CUT_LABEL);
		cutAction.setId(ActionId.EDIT_CUT);
		cutAction.setVisible(true);

		return cutAction;
	}

	public static ActionNode createCopyAction()
	{
		ActionNode copyAction = new ActionNode(EDIT_COPY_LABEL);
		copyAction.setId(ActionId.EDIT_COPY);
		copyAction.setVisible(true);

		return copyAction;
	}

	public static ActionNode createPasteAction()
	{
		ActionNode pasteAction = new ActionNode(EDIT_PASTE_LABEL);
		pasteAction.setId(ActionId.EDIT_PASTE);
		pasteAction.setVisible(true);

		return pasteAction;
	}
}
