/*
 * Extends the OK and Cancel row with an Apply button. The parent constructor calls
 * constructButtons and addButtons before finish, so these overrides run while the panel is still
 * being built and place Apply, with trailing padding, after Cancel. Clicks on Apply go to the
 * callback's onApply, and all other clicks fall through to the OK and Cancel handling.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is used to place some buttons on the bottom of controller dialogs.
 */
class OCAButtonPanel extends OCButtonPanel 
{
    /**
     * The field has no initializer, so the button assigned in constructButtons during the
     * superclass constructor is kept after super returns.
     */
    protected JButton _applyButton;

    public OCAButtonPanel(OCAButtonCallback callback) 
    {
        super(callback);
    }

    protected void constructButtons() 
    {
        super.constructButtons();
        _applyButton = new JButton(LABEL_APPLY);
        _applyButton.addActionListener(this);
        // Apply starts disabled; OCADialog enables it when a watched field changes and disables it
        // again after applying.
        setEnabledApply(false);
    }

    protected void addButtons() 
    {
        super.addButtons();
        addButton(_applyButton);
        addPadding(PADDING);
    }
    
    void setEnabledApply(boolean enabled) 
    {
        _applyButton.setEnabled(enabled);
    }
    
    boolean isApplyEnabled() 
    {
        return _applyButton.isEnabled();
    }
    
    private static final String LABEL_APPLY = "Apply";
    public void actionPerformed(ActionEvent event) 
    {
        try 
        {
            // The action command defaults to the button text. When the callback does not implement
            // onApply, including a null callback, an Apply click reaches the parent handler, which
            // matches neither OK nor Cancel and does nothing.
            if (_callback instanceof OCAButtonCallback
                && LABEL_APPLY.equals(event.getActionCommand()))
            {
                ((OCAButtonCallback)_callback).onApply();
            }
            else 
            {
                super.actionPerformed(event);
    	    }
    	    
        } 
        catch (ValidationException e) 
        {
            // Validation failures from onApply are only printed, and no error dialog is shown as
            // on the OK path.
            e.printStackTrace();
        }
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    
    public static void main(String[] args) 
    {
        JFrame frame = new JFrame();

        frame.setSize(600,200);
        // A null callback is enough to show the layout.
        OCAButtonPanel bp = new OCAButtonPanel(null);
        frame.getContentPane().add(bp);
        frame.show();
    }
}
