package netapp.sumo.toolkit.gui.wizard;

import javax.swing.JPanel;

/**
 * A wizard page that collects input. Back, Next and Cancel are all on.
 *
 */
public abstract class DataCollectionWizardPage extends WizardPage {
	public abstract String getTitle();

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

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_NEXT; }
}
