package netapp.sumo.toolkit.gui.form;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Callback for the OK, Cancel and Apply buttons.
 */
interface OCAButtonCallback extends OCButtonCallback 
{
    /**
     * A ValidationException thrown here is caught by the button panel and printed.
     */
    void onApply() throws ValidationException;
}
