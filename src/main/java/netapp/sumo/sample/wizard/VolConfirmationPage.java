package netapp.sumo.sample.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.CommitWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class VolConfirmationPage extends CommitWizardPage {
    WizardTextPanel _textPanel;

    public VolConfirmationPage() {
    }

    /**
     * Creates the panel that will be used as the content for the page.
     */
    public JPanel getPageContent() {
        // onEntry writes into this panel, so getPageContent must run first or onEntry throws
        // NullPointerException.
        _textPanel = new WizardTextPanel("");

        return _textPanel;
    }

    /**
     * Gets the title of the page.
     */
    public String getTitle() {
        return "Commit Changes";
    }

    /**
     * Gets the title description of the page.
     */
    public String getTitleDescription() {
        return "Press the Commit button to accept the changes.";
    }

    /**
     * Fills the text panel with a summary of the changes.
     */
    public void onEntry() {
        // The summary is HTML markup. It is fixed text and does not reflect what was entered on
        // VolTypePage.
        StringBuffer sbtmp = new StringBuffer();

        sbtmp.append("Below is a summary of your changes.");
        sbtmp.append("<br>");

        // summarize changes
        sbtmp.append("Create new volume.");

        // The values listed here are constants, not read from the form.
        sbtmp.append("<ul>");
        sbtmp.append("<li> Volume Name: english");
        sbtmp.append("<li> RAID Group Size: 8");
        sbtmp.append("<li> Language: C");
        sbtmp.append("<li> Disks to add: 3.3, 3.2");
        sbtmp.append("</ul>");

        _textPanel.setText(sbtmp.toString());
    }

    /**
     * Moves on to the end page.
     */
    public WizardPage onNext() throws ValidationException {
        // Commit leads on to VolEndPage, which reports completed or cancelled.
        return new VolEndPage();
    }
}
