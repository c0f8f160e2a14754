/*
 * Wraps a check box as a Field that reports user clicks to change listeners, with the box on the
 * left and the label filling the rest.
 */
package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckBoxField
	extends Field
{
	public CheckBoxField(String label, boolean checked) {
		_checkBox = new JCheckBox();
		_checkBox.setOpaque(false);
		_checkBox.setSelected(checked);
		_checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				fireChanged();
			}
		});
		
		DefaultFieldLayout layout = new DefaultFieldLayout();
		layout.setCompCellWidth(FieldLayout.PREFERRED_SIZE);
		layout.setLabelCellWidth(FieldLayout.FILL_SIZE);
		layout.setLabelHorzAlignment(FieldLayout.ALIGN_FULL);
		layout.setLabelFirst(false);
		
		setFieldLayout(layout);
		// Cleared before setLabel, which appends the separator to the label text, so no colon is
		// shown.
		setLabelSeparator("");
		setLabel(label);
		setComponent(_checkBox);
	}
	
	/**
	 * Programmatic selection fires no action event, so change listeners are not told.
	 */
	public void setSelected(boolean value) {
		_checkBox.setSelected(value);
	}
	
	public boolean isSelected() {
		return _checkBox.isSelected();
	}
	
	private JCheckBox _checkBox;
}
