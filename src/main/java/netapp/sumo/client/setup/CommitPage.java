/*
 * Shows an HTML summary of the settings gathered by the earlier SetupWizard pages and then commits
 * them. getPageContent builds an empty text panel, and onEntry fills it, so getPageContent has to
 * run before onEntry. onEntry picks the DFM or standalone summary from the client connection mode.
 * onNext commits the settings for that mode, then the client settings, and moves on to FinishPage.
 */
package netapp.sumo.client.setup;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.CommitWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.validate.ValidationException;

public class CommitPage extends CommitWizardPage {
    private static final String PAGE_SUMMARY =
        "Below is a summary of your changes.<br><br>";

    private WizardTextPanel _textPanel;

    public JPanel getPageContent() {
        // The panel starts empty; onEntry replaces its text each time the page is entered, so the
        // summary reflects the settings as they are on entry.
        _textPanel = new WizardTextPanel("");    
        return _textPanel;
    }

    public void onEntry() {
        String setting = null;
        // The mode is compared with == against the "dfm" literal; any other result, including
        // null, takes the standalone branch.
        if (((SetupWizard)getWizard()).getClientSettings().getConnectionMode()
            == "dfm") {

            setting = getDfmSummary();
        }
        else {
            setting = getStandAloneSummary();
        }
        _textPanel.setText(setting);
    }

    private String getDfmSummary() {
        Settings dfmSettings = ((SetupWizard)getWizard()).getDfmSettings();

        StringBuffer sb = new StringBuffer();
        sb.append(PAGE_SUMMARY);
        sb.append("Manage your filers by connecting to this ");
        sb.append(        "DataFabric Manager server:");
        sb.append("<ul>");

        // Print the DFM server name
        sb.append("<li>");
        // The "" default means an unset server name gives an empty list item rather than null
        // text.
        sb.append(dfmSettings.getDFMServerName(""));

        sb.append("</ul>");
        return sb.toString();
    }

    private String getStandAloneSummary() {
        Settings standAloneSettings =
            ((SetupWizard)getWizard()).getStandAloneSettings();

        StringBuffer sb = new StringBuffer();
        sb.append(PAGE_SUMMARY);
        sb.append("Manage these filers (without connecting to a ");
        sb.append(                     "DataFabric Manager server):");
        sb.append("<ul>");

        // Print the filers
        String[] filerNames = standAloneSettings.getFilers();
        // Adds one item per stored name; FilersPage stores all three text fields, blanks included,
        // so empty fields appear as empty items.
        for (int i = 0; i < filerNames.length; i++) {
            sb.append("<li>");
            sb.append(filerNames[i]);
        } 
        sb.append(                   "</ul>");
        return sb.toString();
    }

    public WizardPage onNext() throws ValidationException {
        // Obtain the settings that were collected over the course of
        // the Wizard:
        // 1. _clientSettings - holds the information concerning what
        //                      mode the client is  running in.
        // 2. _dfmSettings - holds a DFM server name (if connecting
        //                   in DFM mode)
        // 3. _standAloneSettings - holds filer names (if connecting
        //                          in Stand-Alone mode)
        Settings clientSettings = ((SetupWizard)getWizard()).getClientSettings();
        // Uses the same == test as onEntry, so the committed settings match the summary the user
        // just saw.
        if (clientSettings.getConnectionMode() == "dfm") {
            ((SetupWizard)getWizard()).getDfmSettings().commit();
        }
        else {
            ((SetupWizard)getWizard()).getStandAloneSettings().commit();
        }
        // The client settings, which hold the mode, are committed only after the mode-specific
        // settings succeed.
        clientSettings.commit(this);
        
        return new FinishPage();
    }
}
