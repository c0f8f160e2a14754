package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is the abstract super class for all page(s) that will be added 
 * to the Wizard.
 *
 */
public abstract class WizardPage extends JPanel {
	private Wizard _wizard;   
	
	/**
	 * Set once, when the wizard first caches this page.
	 */
	final void setWizard(Wizard wizard) { _wizard = wizard; }        
	
	public final Wizard getWizard() { return _wizard; }
				
	public abstract void layoutPage();
		
	public void onEntry() {	}	
		
	/**
	 * Return the page to show next; throwing ValidationException keeps this page and shows the
	 * message.
	 */
	public abstract WizardPage onNext() throws ValidationException;
	
	abstract boolean isBackEnabled();
	
	abstract boolean isCancelEnabled();
	
	abstract boolean isNextEnabled();
	
	/**
	 * Must match one of the WizardButtonPanel labels, or the button does nothing when clicked.
	 */
	abstract String getNextButtonLabel();

}
