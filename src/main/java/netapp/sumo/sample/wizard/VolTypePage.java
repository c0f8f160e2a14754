/*
 * Data-collection page of the volume wizard that lays out a four-row form for the new volume's
 * parameters. Each helper builds one FormRow with a title, a description and one input component,
 * and getPageContent stacks those rows into a FormRowPanel. onNext moves on to the confirmation
 * page.
 */
package netapp.sumo.sample.wizard;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.wizard.DataCollectionWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.validate.ValidationException;

public class VolTypePage extends DataCollectionWizardPage {

    /**
     * A new panel and new input components are built on each call.
     */
    public JPanel getPageContent() {
        FormRow formRow;
        FormRowPanel formRowPanel = new FormRowPanel();

        formRow = getVolumeNameRow();
        formRowPanel.addFormRow(formRow);

        formRow = getVolumeLanguageRow();
        formRowPanel.addFormRow(formRow);

        formRow = getVolumeMirrorRow();
        formRowPanel.addFormRow(formRow);

        formRow = getVolumeDoubleParityRow();
        formRowPanel.addFormRow(formRow);

        // finish is called once, after all four rows are added in the order name, language,
        // mirroring, double parity.
        formRowPanel.finish();

        return formRowPanel;
    }

    // method that returns the Volume Name form row
    FormRow getVolumeNameRow() {
        FormRow row;
        JComponent volumeNameComponent;
        JTextField volumeNameField;

        row = new FormRow();

        row.setTitle("Volume Name");
        row.setDescription("Enter a name for the new volume.");
        // The field starts with the text vol3; setColumns(20) sets its preferred width, not a
        // limit on how much can be typed.
        volumeNameField = new JTextField("vol3");
        volumeNameField.setColumns(20);
        volumeNameComponent = volumeNameField;

        row.addComponent(volumeNameComponent);

        return row;
    }

    // method that returns the Volume Language form row
    FormRow getVolumeLanguageRow() {
        FormRow row;
        JComponent volumeLanguageComponent;
        JComboBox volumeLanguageCombo;

        row = new FormRow();
        row.setTitle("Language");
        row.setDescription("Select the language to use on this volume.");
        // Built from a non-empty array, the combo box starts with the first entry, Danish,
        // selected.
        String [] names = {"Danish", "English", "POSIX"};
        volumeLanguageCombo = new JComboBox(names);
        volumeLanguageComponent = volumeLanguageCombo;

        row.addComponent(volumeLanguageComponent);

        return row;
    }

    // method that returns the Volume Mirroring form row
    FormRow getVolumeMirrorRow() {
        FormRow row;
        JComponent volumeMirrorComponent;
        JCheckBox volumeMirrorCheck;

        row = new FormRow();
        row.setTitle("Synchronous mirroring");
        row.setDescription("Select to enable local synchronous mirroring on " +
                           "this volume. Enabling this option requires twice " +
                           "as many disks.");
        // A new JCheckBox starts unchecked, so mirroring is off unless the user selects it.
        volumeMirrorCheck = new JCheckBox("Mirror");
        volumeMirrorComponent = volumeMirrorCheck;

        row.addComponent(volumeMirrorComponent);

        return row;
    }

    // method that returns the Volume Double Parity form row
    FormRow getVolumeDoubleParityRow() {
        FormRow row;
        JComponent volumeDoubleParityComponent;
        JCheckBox volumeDoubleParityCheck;

        row = new FormRow();
        row.setTitle("Double parity");
        row.setDescription("Select to enable double parity on this volume. " +
                           "Enabling this option requires an extra disk per " +
                           "RAID group.");
        // Also starts unchecked, so double parity is off by default.
        volumeDoubleParityCheck = new JCheckBox("Double Parity");
        volumeDoubleParityComponent = volumeDoubleParityCheck;

        row.addComponent(volumeDoubleParityComponent);

        return row;
    }

    public String getTitleDescription() {
        return "Specify the parameters for the volume.";
    }

    public String getTitle() {
        return "Volume Parameters";
    }

    /**
     * Every press of Next creates a fresh VolConfirmationPage.
     */
    public WizardPage onNext() throws ValidationException {
        return new VolConfirmationPage();
    }
}
