package netapp.sumo.toolkit.gui.form;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is used as a base class for all dialogs that have Ok, Cancel & Apply
 * buttons on the bottom.<br>
 * <li>onCancel() is called on a cancel
 * <li>onOk() saves the settings if there are unapplied changes and closes the dialog
 * <li>onApply() is called any time the Apply button is pressed
 */
public abstract class OCADialog extends OCDialog implements OCAButtonCallback
{

    public OCADialog(JFrame parent) 
    {
        super(parent);
    }

    protected ButtonPanel getButtonPanel() 
    {
        // Must be an OCAButtonPanel, because setEnabledApply and onOk cast _buttonPanel to that
        // type.
        return new OCAButtonPanel(this);
    }

    public void onApply() throws ValidationException 
    {
        saveSettings();
        // Reached only if saveSettings did not throw; otherwise Apply stays enabled.
        setEnabledApply(false);
    }
    
    public void setEnabledApply(boolean enabled) 
    {
        ((OCAButtonPanel)_buttonPanel).setEnabledApply(enabled);
    }
    
    public void onOk() throws ValidationException 
    {
        // save the settings on an ok only if there are changes
        if (((OCAButtonPanel)_buttonPanel).isApplyEnabled()) 
        {
        	// An enabled Apply button means there are unsaved changes. If saveSettings throws,
        	// dispose is skipped and the dialog stays open.
        	saveSettings();
        }
        dispose();
    }
    
    private ChangeListener _changeListener = new ChangeListener() 
    {
        public void stateChanged(ChangeEvent event) 
        {
            setEnabledApply(true);
        }
    };

    /**
     * Any change reported by the field enables Apply.
     */
    public void enableApplyOnChange(Field field) {
        field.addChangeListener(_changeListener);
    }

}
