/*
 * Wraps a combo box as a labelled Field that notifies change listeners on item events.
 */
package netapp.sumo.toolkit.gui.form.field;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

public class ComboBoxField 
	extends Field
{
	public ComboBoxField(String label, Object[] items, Object selection) {
		_comboBox = new JComboBox(items);
		// Set before the listener exists, so the initial choice fires nothing. Later changes,
		// setSelectedItem included, usually fire twice, once for the deselection and once for the
		// selection.
		_comboBox.setSelectedItem(selection);
		_comboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent itemEvent) {
				fireChanged();
			}
		});
		setLabel(label);
		setComponent(_comboBox);
	}
	
	public void setSelectedItem(Object selection) {
		_comboBox.setSelectedItem(selection);
	}
		
	public Object getSelectedItem() {
		return _comboBox.getSelectedItem();
	}
	
	private JComboBox _comboBox;
}
