/*
 * Wraps a radio button in the caller's ButtonGroup, with the button on the left at its preferred
 * width and the label filling the rest.
 */
package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

public class RadioButtonField
	extends Field
{
	public RadioButtonField(String label, boolean value, ButtonGroup buttonGroup) {
		_radioButton = new JRadioButton();
		_radioButton.setOpaque(false);
		_radioButton.setSelected(value);
		buttonGroup.add(_radioButton);
		// Only the clicked button fires an action; the group member it deselects fires none, so
		// that field's change listeners are not called.
		_radioButton.addActionListener(new ActionListener() {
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
		// Cleared before setLabel, which appends the separator, so no colon is shown.
		setLabelSeparator("");
		setLabel(label);
		setComponent(_radioButton);
	}
	
	public void setSelected(boolean selected) {
		_radioButton.setSelected(selected);
	}
	
	public boolean isSelected() {
		return _radioButton.isSelected();
	}
	
	/**
	 * Takes a key code such as KeyEvent.VK_A.
	 */
	public void setMnemonic(int key) {
		_radioButton.setMnemonic(key);	
	}
	
	private JRadioButton _radioButton;
}
