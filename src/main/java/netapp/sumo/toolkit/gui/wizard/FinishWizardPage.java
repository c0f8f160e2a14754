package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

/**
 * The last page of a wizard, shown after a commit or a cancel. Only Finish is on, and it closes
 * the wizard.
 *
 */
public abstract class FinishWizardPage extends WizardPage {
	public abstract String getTitle();

	public String getTitleDescription() { return ""; }

	/**
	 * Built once, by layoutPage, before the page's first onEntry.
	 */
	public abstract JPanel getPageContent();

	public void layoutPage() {
		WelcomeWizardPage.layoutPage(this, getTitle(), getTitleDescription(), getPageContent());
	}

	/**
	 * The Finish button closes the wizard without asking for a next page.
	 */
	public WizardPage onNext() { return null; }

	boolean isBackEnabled() { return false; }

	boolean isCancelEnabled() { return false; }

	boolean isNextEnabled() { return true; }

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_FINISH; }
}
