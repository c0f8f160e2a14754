package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

/**
 * The page whose Next button reads Commit: its onNext carries out what the wizard collected.
 * Back, Commit and Cancel are all on.
 *
 */
public abstract class CommitWizardPage extends WizardPage {
	public String getTitle() { return "Commit Changes"; }

	public String getTitleDescription() { return ""; }

	/**
	 * Built once, by layoutPage, before the page's first onEntry.
	 */
	public abstract JPanel getPageContent();

	public void layoutPage() {
		WelcomeWizardPage.layoutPage(this, getTitle(), getTitleDescription(), getPageContent());
	}

	boolean isBackEnabled() { return true; }

	boolean isCancelEnabled() { return true; }

	boolean isNextEnabled() { return true; }

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_COMMIT; }
}
