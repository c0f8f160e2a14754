/*
 * Offers a fixed choice of RAID group sizes, stores the chosen string in the wizard on Next, and
 * hands on to the commit page. The page is reached for both volume types, but createVolume sends
 * the size only for a traditional volume.
 */
package netapp.sumo.client.filer.volume.create;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class RaidSizePage extends DataCollectionWizardPage {
	
	static final String LABEL_RAID_GROUP_SIZE = "RAID Group Size";
	
	ComboBoxField _raidGroupSize;

	//--------------------------------------------------------------------------------
	// WizardDataPage
	//--------------------------------------------------------------------------------
	public String getTitle() {
		return "RAID Parameters";
	}
	
	public JPanel getPageContent() {
		VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
				
		FormRowPanel formPanel = new FormRowPanel();
		formPanel.addFormRow(getRaidSizeRow());		
		formPanel.finish();
		return formPanel;
	}
	
	
	FormRow getRaidSizeRow()
	{
		FormRow row = new FormRow();
		row.setDescription("Enter the number of disks per RAID group on this volume. Disks will be organized into RAID groups of this size.");
		// Sizes stay strings because createVolume adds the value to the request as text,
		// unchanged.
		String[] list = {"2","3","4"};
		_raidGroupSize = new ComboBoxField(LABEL_RAID_GROUP_SIZE, list, "");
		row.addComponent(_raidGroupSize);
		return(row);
	}

	
	public WizardPage onNext() throws ValidationException {

		VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
		// The cast holds because every item in the list is a String.
		wizard._raidGroupSize = (String)_raidGroupSize.getSelectedItem();
				
		return new CommitPage();
	}
}
