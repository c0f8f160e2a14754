package netapp.sumo.toolkit.gui.form;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is an abstract base class for creating tabbed
 * GUI-based dialogs that contain Ok Cancel and Apply buttons.
 * Derived objects implement saveSettings, which
 * is where any settings should be validated and saved.
 */
public abstract class TabbedOCADialog 
	extends TabbedOCDialog 
	implements OCAButtonCallback 
{
	public TabbedOCADialog(JFrame frame) {
		super(frame);	
	}
	
	protected ButtonPanel getButtonPanel() {
		return new OCAButtonPanel(this);
	}
	/**
	 * Saves the settings and disables the apply button.
	 */
	public void onApply() 
		throws ValidationException 
	{
		// Apply is disabled only after the save returns, so if validation throws it stays enabled
		// for another try.
		saveSettings();
		// disable the apply button
		setEnabledApply(false);
	}
	/**
	 * Either enable or disable the apply  button.
	 */
	public void setEnabledApply(boolean enabled) {
		((OCAButtonPanel)_buttonPanel).setEnabledApply(enabled);
	}
	
	public void onOk() 
		throws ValidationException 
	{
		// Saves only while Apply is enabled, meaning a change was signalled since the last Apply.
		// If saveSettings throws, dispose is skipped and the dialog stays open.
		if (((OCAButtonPanel)_buttonPanel).isApplyEnabled())
			saveSettings();
			
		dispose();
	}

	/**
	 * Each registered field shares one listener, and any change from it re-enables Apply.
	 */
	public void enableApplyOnChange(Field field) {
		field.addChangeListener(_changeListener);
	}
	
	private ChangeListener _changeListener = new ChangeListener() {
		public void stateChanged(ChangeEvent e) {
			setEnabledApply(true);
		}
	};
}
