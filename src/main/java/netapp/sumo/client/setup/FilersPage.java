package netapp.sumo.client.setup;

import javax.swing.JPanel;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.DefaultFieldLayout;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Collects up to NUM_TEXTFIELDS filer names for standalone mode.
 */
public class FilersPage extends DataCollectionWizardPage {
    private static final String PAGE_TITLE = "Standalone Connection Mode";

    private static final String FILER_LIST_LABEL = "Filer Names:";

    private static final String FILER_LIST_DESC =
        "Enter the names of the filers that you want to " +
        "manage from the " + Sumo.getProductName() + ".";

    /**
     * Fixed field count: saved names beyond the third are not shown and are replaced when Next is
     * pressed.
     */
    private static final int NUM_TEXTFIELDS = 3;

    private TextField[] _filerTextFields;

    // Stored for persisting of client settings throughout the course of the Wizard.
    private Settings _saSettings;

    public String getTitle() {
        return PAGE_TITLE;
    }
    
    public JPanel getPageContent() {
        // Retrieve the client's settings from the wizard.  
        _saSettings = ((SetupWizard)getWizard()).getStandAloneSettings();

        // The wizard page will have exactly 1 row in the form panel.
        FormRowPanel form = new FormRowPanel();
        form.addFormRow(getFilerListRow());
        form.finish();
        return form;
    }

    private FormRow getFilerListRow() {
        // Gets the {possibly empty} list of filer names from the client's settings
        String[] filerNames = _saSettings.getFilers();
        // One layout object is shared by all three fields.
        DefaultFieldLayout dfl = new DefaultFieldLayout();        

        // Create the form row and assign the description.
        FormRow row = new FormRow();
        row.setDescription(FILER_LIST_DESC);

        // Now, create a field consisting of 3 text components
        _filerTextFields = new TextField[NUM_TEXTFIELDS];
        for (int i = 0; i < NUM_TEXTFIELDS; i++) {
            String filerName = "";
            // Same as i < filerNames.length: with 1 saved name, fields 2 and 3 start empty.
            if (filerNames.length >= i+1) {
                filerName = filerNames[i];
            }
            TextField tf = new TextField("Filer Name " + (i+1) , filerName, 30);    
            tf.setFieldLayout(dfl);
            row.addComponent(tf);
            _filerTextFields[i] = tf;
        }
        return row;
    }

    public WizardPage onNext() throws ValidationException {
        // Make an array of strings to store retrieved filer names
        String[] filerNames = new String[_filerTextFields.length];

        // Populate the array with the entered text
        for(int i = 0; i < filerNames.length; i++) {
            // Text is stored as typed, with no trimming or blank check, so the saved array always
            // has NUM_TEXTFIELDS entries, empty ones included.
            filerNames[i] = _filerTextFields[i].getText();
        } 

        // Write the filer names to the client state
        _saSettings.setFilers(filerNames);

        return new CommitPage();
    }
}
