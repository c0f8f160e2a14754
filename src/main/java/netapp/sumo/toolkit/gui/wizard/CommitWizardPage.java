package netapp.sumo.toolkit.gui.wizard;

/**
 * The page whose Next button reads Commit: its onNext carries out what the wizard collected.
 * Back, Commit and Cancel are all on.
 *
 */
public abstract class CommitWizardPage extends DataCollectionWizardPage {
	public String getTitle() { return "Commit Changes"; }

	String getNextButtonLabel() { return WizardButtonPanel.LABEL_COMMIT; }
}
