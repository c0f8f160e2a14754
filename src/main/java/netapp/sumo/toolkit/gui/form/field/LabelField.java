/*
 * Shows a fixed text value beside a label; no change events are fired for it.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JLabel;

public class LabelField
extends Field
{
	public LabelField(String label, String value) {
		_compLabel = new JLabel(value);
		setLabel(label);
		setComponent(_compLabel);
	}
	
	private JLabel _compLabel;
}
