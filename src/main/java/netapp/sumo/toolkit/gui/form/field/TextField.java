/*
 * Wraps a JTextField with a set column count as a labelled Field, firing change events on text
 * inserts and removals.
 */
package netapp.sumo.toolkit.gui.form.field;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class TextField
	extends Field
{
	public TextField(String label, String value, int columns) {
		_textField = new JTextField(value);
		_textField.setColumns(columns);
		// Attached after the initial value is set, so that value fires nothing; a later setText
		// can fire twice, a removal then an insertion.
		_textField.getDocument().addDocumentListener(new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {}
			public void insertUpdate(DocumentEvent e) {
				fireChanged();
			}
			public void removeUpdate(DocumentEvent e) {
				fireChanged();
			}
		});
		setLabel(label);
		setComponent(_textField);
	}
	
	public void setText(String value) {
		_textField.setText(value);
	}
	
	public String getText() {
		return _textField.getText();
	}
	
	private JTextField _textField;
}
