package netapp.sumo.toolkit.gui.wizard;

/**
 * The last page of a wizard, shown after a commit or a cancel. Only Finish is on, and it closes
 * the wizard.
 *
 */
public abstract class FinishWizardPage extends DataCollectionWizardPage {
	/**
	 * The Finish button closes the wizard without asking for a next page.
	 */
	public WizardPage onNext() { return null; }

	boolean isBackEnabled() { return false; }

	boolean isCancelEnabled() { return false; }

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_FINISH; }
}
