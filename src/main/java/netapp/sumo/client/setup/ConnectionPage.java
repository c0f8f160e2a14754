package netapp.sumo.client.setup;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.RadioButtonField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Lets the user choose between DFM and standalone mode, and routes Next to the page for that mode.
 */
public class ConnectionPage extends DataCollectionWizardPage {
    private static final String PAGE_TITLE = "Connection Setup";

    private static final String ENABLE_DFM_CONNECTION_LABEL =
        "Connect to a DataFabric Manager Server";

    private static final String ENABLE_DFM_CONNECTION_DESC =
        "Select this option to enable enhanced management capabilites" +
        " by connecting to a DataFabric Manager server.";

    private static final String DISABLE_DFM_CONNECTION_LABEL =
        "Do Not Connect to a DataFabric Manager Server";

    private static final String DISABLE_DFM_CONNECTION_DESC =
        "Select this option to manage filers without" +
        " connecting to a DataFabric Manager server.";

    // Used to persist the client's settings throughout the course
    // of the Wizard.
    Settings _clientSettings;

    // Track the radio button that selects DFM mode.
    RadioButtonField _dfmModeField;

    public String getTitle() {
        return PAGE_TITLE;
    }

    /**
     * Loaded here rather than in a constructor because the page needs the wizard to look up the
     * shared settings.
     */
    public JPanel getPageContent() {
        // Retrieve the client's settings from the wizard.  
        _clientSettings = ((SetupWizard)getWizard()).getClientSettings();

        // The wizard page will have exactly 1 row in the form panel.
        FormRowPanel form = new FormRowPanel();
        form.addFormRow(getConnectionRow());
        form.finish();
        return form;
    }

    private FormRow getConnectionRow() {
        // Determine if we should pre-select one of the radio buttons
        int selectedRadioButton = 0; 
        // Pre-selects DFM only when it was already chosen; otherwise standalone is selected by
        // default.
        if (_clientSettings.getConnectionMode() == "dfm") {
            selectedRadioButton = 1;
        }

        // Create the row for this form.
        FormRow row = new FormRow();
        row.setDescription("Choose to connect to a DataFabric Manager Server");

        // Add the radio buttons to the row
        ButtonGroup bg = new ButtonGroup();

        // Only this field is kept, since onNext treats "not DFM" as standalone.
        _dfmModeField = new RadioButtonField("Connect to a DFM Server",
                                             selectedRadioButton == 1, bg);
        row.addComponent(_dfmModeField);

        row.addComponent(new RadioButtonField("Do not connect to a DFM Server",
                                              selectedRadioButton == 0, bg));

        return row;
    }

    public WizardPage onNext() throws ValidationException {
        WizardPage nextPage;

        // Check which connection mode was chosen
        if (_dfmModeField.isSelected()) {
            // Record this setting in ClientSettings
            _clientSettings.setConnectionMode("dfm");

            // Go to the DFMPage
            nextPage = new DFMPage();
        }
        else {
            // These mode strings must match the "dfm" value compared in getConnectionRow and
            // CommitPage.
            _clientSettings.setConnectionMode("standalone");

            // Go to the FilersPage
            nextPage = new FilersPage();
        } 
        return nextPage;
    }
}
