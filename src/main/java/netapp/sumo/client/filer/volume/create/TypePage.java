/*
 * Presents flexible and traditional radio buttons in one group and, on Next, records the matching
 * type constant in the wizard. That constant later decides whether the name page shows double
 * parity and whether createVolume sends RAID settings. Flexible is preselected, so Next works
 * without any click.
 */
package netapp.sumo.client.filer.volume.create;

import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.field.RadioButtonField;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

/**
 * Allows the user to select the volume type.
 */
public class TypePage extends DataCollectionWizardPage
{
	static final String LABEL_VOLUME_TYPE = "Volume Type";
	static final String LABEL_TYPE_TRADITIONAL = "Traditional";
	static final String LABEL_TYPE_FLEXIBLE = "Flexible";
	
	RadioButtonField _flexibleTypeButton;
	RadioButtonField _traditionalTypeButton;

	//--------------------------------------------------------------------------------
	// WizardDataPage
	//--------------------------------------------------------------------------------
	public String getTitle()
	{
		return ("Volume Type Selection");
	}

	public JPanel getPageContent()
	{
		FormRowPanel formPanel = new FormRowPanel();
		formPanel.addFormRow(getVolumeTypeRow());
		formPanel.finish();
		return formPanel;
	}

	FormRow getVolumeTypeRow()
	{
		FormRow row = new FormRow();
		
		row.setDescription("Select whether you want to create a traditional or flexible volume.");
		
		// Create the group and the buttons
		ButtonGroup group = new ButtonGroup();
		
		// Sharing one ButtonGroup makes the two buttons mutually exclusive, so at most one is
		// selected at a time.
		_flexibleTypeButton = new RadioButtonField(LABEL_TYPE_FLEXIBLE, true, group);
		_flexibleTypeButton.setMnemonic(KeyEvent.VK_F);
		_flexibleTypeButton.setSelected(true);
		
		_traditionalTypeButton = new RadioButtonField(LABEL_TYPE_TRADITIONAL, false, group);
		_traditionalTypeButton.setMnemonic(KeyEvent.VK_T);
		
		row.addComponent(_flexibleTypeButton);
		row.addComponent(_traditionalTypeButton);

		return row;
	}

	public WizardPage onNext() throws ValidationException
	{
		VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
		
		// Maps the selected button to the wizard's type constant. The error branch runs only when
		// neither button reports being selected.
		if ( _traditionalTypeButton.isSelected())
			wizard._volumeType = VolumeCreateWizard.TYPE_TRADITIONAL;
		else if ( _flexibleTypeButton.isSelected() )
			wizard._volumeType = VolumeCreateWizard.TYPE_FLEXIBLE;			
		else
		{
			throw new ValidationException("You must select a value for '" + 
					LABEL_VOLUME_TYPE + "'");
		}

		// A new NamePage is built on every Next, so its onEntry reads the type just stored.
		return new NamePage();
	}
}
