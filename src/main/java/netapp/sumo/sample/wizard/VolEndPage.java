/*
 * Last page of the volume wizard, whose title and message both depend on whether the wizard was
 * cancelled. onEntry reads the same flag as getTitle and copies the chosen title onto the wizard
 * itself.
 */
package netapp.sumo.sample.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;

public class VolEndPage extends FinishWizardPage {
    WizardTextPanel _textPanel;
    private static final String TITLE_CANCELLED = "Volume Wizard Cancelled";
    private static final String TITLE_COMPLETED = "Volume Wizard Completed";

    public VolEndPage() {
    }

    /**
     * Gets the title of the page.
     */
    public String getTitle() {
        if (getWizard().isCancelled()) {
            return TITLE_CANCELLED;
        } else {
            return TITLE_COMPLETED;
        }
    }

    /**
     * Creates the panel that will be used as the content for the page.
     */
    public JPanel getPageContent() {
        // onEntry writes into this panel, so it relies on getPageContent having run first; before
        // that _textPanel is null.
        _textPanel = new WizardTextPanel();

        return _textPanel;
    }

    public void onEntry() {
        Wizard wizard = getWizard();
        StringBuffer sbtmp = new StringBuffer();

        // Both branches set the same title call; getTitle repeats this cancellation check to pick
        // the matching text.
        if (wizard.isCancelled()) {
            wizard.setTitle(getTitle());
            sbtmp.append("Your changes have been cancelled.");
        } else {
            wizard.setTitle(getTitle());
            sbtmp.append("Everything you wanted to do is now complete.");
        }

        _textPanel.setText(sbtmp.toString());
    }

}
