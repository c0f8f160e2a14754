/*
 * Collects the volume name, language and double-parity choice, and writes them straight into the
 * wizard's fields when Next is pressed. getPageContent builds the rows once and assigns the field
 * members that onEntry and onNext read, so it must run before either of them. The double-parity
 * row is shown only when the type chosen on the previous page is traditional.
 */
package netapp.sumo.client.filer.volume.create;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.util.Validate;
import netapp.sumo.toolkit.validate.ValidationException;

public class NamePage extends DataCollectionWizardPage {
	
	static final String LABEL_VOLUME_NAME = "Volume Name";
	static final String LABEL_LANGUAGE = "Language";
	static final String LABEL_DOUBLE_PARITY = "Double Parity";
	
	TextField _name;
	ComboBoxField _language;
	CheckBoxField _doubleParity;

	//--------------------------------------------------------------------------------
	// WizardDataPage
	//--------------------------------------------------------------------------------
	public String getTitle() {
		return "Volume Parameters";
	}
	
	public JPanel getPageContent() {
		FormRowPanel formPanel = new FormRowPanel();
		formPanel.addFormRow(getVolumeNameRow());
		formPanel.addFormRow(getLanguageRow());
		// Shown by onEntry for traditional volumes only.
		formPanel.addFormRow(getDoubleParityRow());
		
		formPanel.finish();
		return formPanel;
	}

	/**
	 * The page is built once, so the double-parity row follows the type each time it is shown. The
	 * box and the row's description share one panel.
	 */
	public void onEntry() {
		_doubleParity.getParent().setVisible(((VolumeCreateWizard)getWizard())._volumeType == VolumeCreateWizard.TYPE_TRADITIONAL);
	}
	
	FormRow getVolumeNameRow()
	{
		FormRow row = new FormRow();
		row.setDescription("Enter a name for the new volume.");
		// The name box starts filled with "vol8", so Next succeeds unless the user clears it.
		_name = new TextField(LABEL_VOLUME_NAME, "vol8", 16);
		row.addComponent(_name);
		return(row);
	}
	
	FormRow getLanguageRow()
	{
		FormRow row = new FormRow();
		row.setDescription("Select the language to use on this volume.");
		// The twelve names are offered as shown. The selected string itself is stored in the
		// wizard and sent as the language of the new volume.
		String[] languages = {"POSIX","Arabic","Czech","Danish","German","English","Spanish" , "Finnish","French","Hebrew","Croatian","Hungarian"};
		_language = new ComboBoxField(LABEL_LANGUAGE, languages, "");
		row.addComponent(_language);
		return(row);
	}
	
	FormRow getDoubleParityRow()
	{
		FormRow row = new FormRow();
		row.setDescription("Select to enable double parity on this volume. Enabling this option requires an extra disk for each RAID group.");
		_doubleParity = new CheckBoxField(LABEL_DOUBLE_PARITY, false);
		row.addComponent(_doubleParity);
		return(row);
	}

	
	public WizardPage onNext() throws ValidationException {

		VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
		
		// A name that Validate reports as null or blank stops the page with a ValidationException.
		if ( Validate.isNullOrBlank(_name.getText()) )
			throw new ValidationException("You must enter a value for '" + 
					LABEL_VOLUME_NAME + "'");
		// The text is stored trimmed, so "  vol9 " becomes "vol9".
		wizard._volumeName = _name.getText().trim();
		wizard._language = (String)_language.getSelectedItem();
		// Stored even for a flexible volume, where the row is hidden. createVolume reads it only
		// for traditional volumes.
		wizard._doubleParity = _doubleParity.isSelected();
		
		return new RaidSizePage();
	}
}
