package netapp.sumo.client.setup;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Collects the DFM server name and checks that the server can be reached before moving on.
 */
public class DFMPage extends DataCollectionWizardPage {
    private static final String PAGE_TITLE = "DataFabric Manager Server Information";

    private static final String DFM_SERVER_NAME_LABEL = "DFM Server Name:";

    private static final String DFM_SERVER_NAME_DESC =
        "Enter the name of the DataFabric Manager server you" +
        " use to manage your filers.";

    private Settings _dfmSettings;

    private TextField _dfmServerField;

    public String getTitle() {
        return PAGE_TITLE;
    }

    public JPanel getPageContent() {
        // Retrieve the client's settings from the wizard.  
        _dfmSettings = ((SetupWizard)getWizard()).getDfmSettings();

        // The wizard page will have exactly 1 row in the form panel.
        FormRowPanel form = new FormRowPanel();
        form.addFormRow(getDFMServerNameRow());
        form.finish();
        return form;
    }

    private FormRow getDFMServerNameRow() {
        // Create the form row and assign the description.
        FormRow row = new FormRow();
        row.setDescription(DFM_SERVER_NAME_DESC);

        // Obtain the DFM server name from the DFM settings.
        // If the DFM server name does not yet exist, we'll
        // return an empty String.
        _dfmServerField = new TextField("DFM Server Name",
                                        _dfmSettings.getDFMServerName(""), 16);
        row.addComponent(_dfmServerField);

        return row;
    }

    public WizardPage onNext() throws ValidationException {
        WizardPage nextPage = null;

        // Trim the text field (remove leading and trailing whitespace)
        String dfmServerName = _dfmServerField.getText().trim();    

        // Check that something was entered in the server field
        if(Validate.isNullOrBlank(dfmServerName))  {
            // The message uses the label constant, so changing the label text changes this message
            // too.
            throw new ValidationException("You must enter a value for '"
                                          + DFM_SERVER_NAME_LABEL + "'");
        }

        // Attempt to contact the DFM server
        try { About.getAbout(new DFM(dfmServerName)); }
        catch (Exception e) {
            throw new ValidationException("Could not contact '" + dfmServerName + "': " + e.getMessage());
        }

        // Successfully connected, record the setting that was entered
        _dfmSettings.setDFMServerName(dfmServerName);

        // Since we're done with this screen, we can go to the 
        // CommitPage.
        nextPage = new CommitPage();

        return nextPage;
    }
}
