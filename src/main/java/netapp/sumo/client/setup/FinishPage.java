/*
 * Final wizard page: on entry it sets the wizard title to "Completing the" plus the wizard's title
 * and shows either a cancellation notice or the prompt to click Finish.
 */
package netapp.sumo.client.setup;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;

public class FinishPage extends FinishWizardPage {
    WizardTextPanel _textPanel;

    public String getTitle() {
        return "Completing the " + getWizard().getTitle();
    }

    public JPanel getPageContent() {
        _textPanel = new WizardTextPanel();
        return _textPanel;
    }

    public void onEntry() {
        Wizard wizard = getWizard();

        StringBuffer sb = new StringBuffer();
        // Both branches set the same title; only the message depends on whether the wizard was
        // cancelled.
        if (wizard.isCancelled()) {
            wizard.setTitle(getTitle());
            sb.append("Your changes have been cancelled.");
        } else {
            // Show the finishing title and prompt to complete setup
            wizard.setTitle(getTitle());
            sb.append("Click Finish to complete setup.");
        } 
        _textPanel.setText(sb.toString());
    }
}
