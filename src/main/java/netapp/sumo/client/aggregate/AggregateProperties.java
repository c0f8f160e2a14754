/*
 * Shows a two-tab dialog of one aggregate's details and writes back its RAID size. The constructor
 * only stores the aggregate. display() builds the General and Capacity tabs, each a panel holding
 * a FormRowPanel filled by the row builders, and then shows the dialog. Every row except RAID size
 * shows a read-only value taken from the aggregate when the tab is built, so those values are not
 * refreshed while the dialog stays open. saveSettings() reads the RAID size field that
 * getGeneralTab() creates, so it depends on display() having run first.
 */
package netapp.sumo.client.aggregate;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.TabbedOCADialog;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.gui.util.Dialog;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

public class AggregateProperties 
    extends TabbedOCADialog
{
    
    // model
    private Aggregate _aggregate;
    
    // controls
    private TextField _raidSizeField;
    
    public AggregateProperties(Aggregate aggregate, 
                               JFrame parentFrame)
    {
        super(parentFrame);
        
        // model
        _aggregate = aggregate;
    }
    
    protected String getDialogTitle()
    {
        return "Aggreggate Properties";
    }
    
    public void display()
    {
        // Tab contents are built here rather than in the constructor, so the aggregate is read
        // when the dialog is shown, not when it is created.
        addTab("General", getGeneralTab());
        addTab("Capacity", getCapacityTab());
        setSize(320, 430);
        setVisible(true);
    }
    
    public void saveSettings()
    {
        try
        {
            // The field text is passed on unchanged; no parsing or range check is done here, so
            // whatever the user typed reaches setRaidSize.
            _aggregate.setRaidSize(_raidSizeField.getText());
        }
        catch (NaException e)
        {
            // The failure is traced, logged and shown to the user but not rethrown, so the caller
            // carries on as if the save had finished.
            e.printStackTrace();
            SumoLog.logError(e.getMessage());
            Dialog.showErrorDialog(this, getDialogTitle(), e.getMessage());
        }
    }
    
    /**
     * GridLayout() defaults to one row and one column, so the single form panel fills the whole
     * tab.
     */
    private JPanel getGeneralTab()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout());
        FormRowPanel formPanel = new FormRowPanel();
        
        // Rows appear in the order they are added, and finish() comes only after the last one.
        formPanel.addFormRow(getNameRow());
        formPanel.addFormRow(getTypeRow());
        formPanel.addFormRow(getStatusRow());
        formPanel.addFormRow(getRaidSizeRow());
        formPanel.addFormRow(getRootRow());
        
        formPanel.finish(); 
        
        panel.add(formPanel);
        
        return panel;
    }

    private FormRow getNameRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Name");
        row.addComponent(new LabelField("Name of the aggregate",
                                        _aggregate.getName()));
        return row;
    }
    
    private FormRow getTypeRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Type");
        row.addComponent(new LabelField("Type of the aggregate",
                                        _aggregate.getType()));
        return row;
    }
    
    private FormRow getStatusRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Status");
        row.addComponent(new LabelField("Current Status of the aggregate",
                                        _aggregate.getState()));
        return row;
    }
    
    private FormRow getRaidSizeRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Raid Size");
        _raidSizeField = new TextField("Raid Size of the aggregate",
                                         _aggregate.getRaidSize(),
                                         5);
        // Only this field is handed to enableApplyOnChange; the other rows hold labels or a
        // disabled box and cannot change.
        enableApplyOnChange(_raidSizeField);
        row.addComponent(_raidSizeField);
        return row;
    }
    
    private FormRow getRootRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Is Root");
        CheckBoxField checkBox = 
            new CheckBoxField("Is this a root aggregate ?",
                              _aggregate.isRoot());
        // Disabled so the root flag is shown but cannot be changed; saveSettings() writes nothing
        // back for it.
        checkBox.setEnabled(false);
        row.addComponent(checkBox);
        return row;
    }
    
    private JPanel getCapacityTab()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new GridLayout());

        FormRowPanel formPanel = new FormRowPanel();

        formPanel.addFormRow(getTotalRow());
        formPanel.addFormRow(getUsedRow());
        formPanel.addFormRow(getUserPercentRow());
        formPanel.addFormRow(getAvailableRow());
        formPanel.addFormRow(getFileCountRow());
        formPanel.addFormRow(getMaxFilesRow());
        
        // As in the General tab, finish() is called only after all six rows are added.
        formPanel.finish();
        panel.add(formPanel);
        return panel;
    }
    
    private FormRow getTotalRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Total Capacity");
        row.addComponent(new LabelField("Total aggregate capacity (MB)",
                                        _aggregate.getTotal()));
        return row;
    }
    
    
    private FormRow getUsedRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Used Capacity");
        row.addComponent(new LabelField("Total capacity already used (MB)",
                                        _aggregate.getUsed()));
        return row;
    }
    
    private FormRow getUserPercentRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Percentage Usage");
        row.addComponent(new LabelField("Percentage of aggregate capacity used"
                                        , _aggregate.getUsedPercent()));
        return row;
    }
    
    private FormRow getMaxFilesRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Maximum Files");
        row.addComponent(new LabelField("Maximum files allowed in this aggregate",
                                        _aggregate.getMaxFiles()));
        return row;
    }
    
    private FormRow getFileCountRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Number of Files");
        row.addComponent(new LabelField("Current number of files in this aggregate",
                                        _aggregate.getNumberOfFiles()));
        return row;
    }
    
    private FormRow getAvailableRow()
    {
        FormRow row = new FormRow();
        row.setTitle("Available Capacity");
        row.addComponent(new LabelField("Maximum available capacity (KB)",
                                        _aggregate.getAvailableCapacity()));
        return row;
    }

}
