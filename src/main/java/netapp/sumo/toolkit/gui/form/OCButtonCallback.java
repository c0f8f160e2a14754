package netapp.sumo.toolkit.gui.form;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Buttons allow for things to be done when an action is
 * done on a button.  In the case of an exception
 * thrown within the callback, it is up to the caller to
 * do something useful with it.
 */
interface OCButtonCallback 
{
	/**
	 * onOk may throw; OCButtonPanel catches any exception from it.
	 */
	void onOk()throws ValidationException;
	void onCancel();
}
