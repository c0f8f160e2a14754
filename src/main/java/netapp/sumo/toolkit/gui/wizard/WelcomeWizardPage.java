package netapp.sumo.toolkit.gui.wizard;

/**
 * The first page of a wizard. Back is off; Next and Cancel are on.
 *
 */
public abstract class WelcomeWizardPage extends DataCollectionWizardPage {
	boolean isBackEnabled() { return false; }
}
