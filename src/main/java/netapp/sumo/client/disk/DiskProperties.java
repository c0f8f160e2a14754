/*
 * Shows the properties of one Disk in a tabbed dialog built on TabbedOCDialog. display assembles
 * three tabs, General, Capacity and RAID. Each tab is a JPanel whose GridLayout holds one
 * FormRowPanel. Each row is a FormRow with a title and one LabelField that pairs a description
 * with the value of a Disk getter. Values are read when display runs, so the caller loads the
 * disk's properties first, as DisplayDiskProperties does, and saveSettings writes nothing back.
 */
package netapp.sumo.client.disk;

import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.form.FormRow;
import netapp.sumo.toolkit.gui.form.FormRowPanel;
import netapp.sumo.toolkit.gui.form.TabbedOCDialog;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;

public class DiskProperties extends TabbedOCDialog {


	/**
	 * The disk every row reads from; set by the constructor and only read afterwards.
	 */
	Disk _mDisk = null;

	
    public DiskProperties(Disk disk, JFrame jframe) {
    	
		// jframe goes to the superclass as the owner; DisplayDiskProperties passes null.
		super(jframe);
		_mDisk = disk;
		
	}

    
    protected String getDialogTitle() {
        return "Disk Properties";
    }
    
    /**
     * Entry point used by DisplayDiskProperties; it only calls display.
     */
    public void launchPropertySheet() {
        display();	    
    }
    
	public void display() {

        // Add Tabs.
        addTab("General", getGeneralTab());
        // Tabs appear in the order of the addTab calls: General, Capacity, RAID.
        addTab("Capacity", getCapacityTab());
        addTab("RAID", getRAIDTab());
        
        // Sized first, so the centring counts the whole dialog and its buttons stay on screen.
        setSize(350,540);
        setLocationRelativeTo(null);
        setVisible(true);
        
    }
    

	/**
	 * Empty: the dialog only shows values and stores no changes.
	 */
	public void saveSettings() {
		
	}
		

	
	private JPanel getGeneralTab() {
		
		JPanel tabContent = new JPanel();
		// A default GridLayout puts its single child in one cell, so the row panel fills the tab.
		tabContent.setLayout(new GridLayout());
		FormRowPanel rowPanel = new FormRowPanel();
        
		
        // Add rows.
        rowPanel.addFormRow(getNameRow());
        rowPanel.addFormRow(getTypeRow());
        rowPanel.addFormRow(getBayRow());
        rowPanel.addFormRow(getShelfRow());
        rowPanel.addFormRow(getHostAdapterRow());
        rowPanel.addFormRow(getChannelRow());
        rowPanel.addFormRow(getSerialNumberRow());
        rowPanel.addFormRow(getParentVolumeRow());
        
        // Every tab adds all its rows, then calls finish, and only then places the panel.
        rowPanel.finish();
        tabContent.add(rowPanel);
        return tabContent;
	
	}

	/**
	 * Capacity tab: four megabyte figures, used space and blocks first, then physical space and
	 * blocks.
	 */
	private JPanel getCapacityTab() {
		
		JPanel tabContent = new JPanel();
		tabContent.setLayout(new GridLayout());
		FormRowPanel rowPanel = new FormRowPanel();
        
		
        // Add rows.
        rowPanel.addFormRow(getUsedSpaceRow());
        rowPanel.addFormRow(getUsedBlocksRow());
        rowPanel.addFormRow(getPhysicalSpaceRow());
        rowPanel.addFormRow(getPhysicalBlocksRow());
        
        rowPanel.finish();
        tabContent.add(rowPanel);
        return tabContent;
	
	}
		
	
	/**
	 * RAID tab rows run group, type, state, which differs from the order the row builders are
	 * declared in.
	 */
	private JPanel getRAIDTab() {
		
		JPanel tabContent = new JPanel();
		tabContent.setLayout(new GridLayout());
		FormRowPanel rowPanel = new FormRowPanel();
        
		
        // Add rows.
        rowPanel.addFormRow(getRAIDGroupRow());
        rowPanel.addFormRow(getRAIDTypeRow());
        rowPanel.addFormRow(getRAIDStateRow());
        
        rowPanel.finish();
        tabContent.add(rowPanel);
        return tabContent;
	
	}
	
	/**
	 * Each row builder reads its Disk getter when called; the first argument is the field's
	 * description and the getter's value is its text.
	 */
	private FormRow getNameRow() {
        FormRow row = new FormRow();
        row.setTitle("Name");
        row.addComponent(new LabelField("Name of the disk",
                                          _mDisk.getName()));
        return row;
    }
	
	private FormRow getTypeRow() {
        FormRow row = new FormRow();
        row.setTitle("Type");
        row.addComponent(new LabelField("Type of the disk",
                _mDisk.getType()));
        return row;
	}
    
	private FormRow getBayRow() {
        FormRow row = new FormRow();
        row.setTitle("Bay");
        row.addComponent(new LabelField("Bay of the disk",
                _mDisk.getBay()));
        return row;
	}
    
	private FormRow getShelfRow() {
        FormRow row = new FormRow();
        row.setTitle("Shelf");
        row.addComponent(new LabelField("Shelf containing the disk",
                _mDisk.getShelf()));
        return row;
	}
    
	private FormRow getHostAdapterRow() {
        FormRow row = new FormRow();
        row.setTitle("Host Adapter");
        row.addComponent(new LabelField("Host Adapter of the disk",
                _mDisk.getHostAdapter()));
        return row;
	}
    
	private FormRow getChannelRow() {
        FormRow row = new FormRow();
        row.setTitle("Channel");
        row.addComponent(new LabelField("Channel of the disk",
                _mDisk.getChannel()));
        return row;
	}
    
	private FormRow getSerialNumberRow() {
        FormRow row = new FormRow();
        row.setTitle("Serial Number");
        row.addComponent(new LabelField("Serial number of the disk",
                _mDisk.getSerial()));
        return row;
	}
    
	private FormRow getParentVolumeRow() {
        FormRow row = new FormRow();
        row.setTitle("Parent Vol/Aggregate");
        // One row covers both a volume and an aggregate; its value is whatever getVolume returns.
        row.addComponent(new LabelField("Parent Volume/Aggregate of the disk",
                _mDisk.getVolume()));
        return row;
	}

	private FormRow getUsedSpaceRow() {
        FormRow row = new FormRow();
        row.setTitle("Used Space (MB)");
        row.addComponent(new LabelField("Disk Used Spave",
                _mDisk.getUsedMB()));
        return row;
	}
    
	private FormRow getUsedBlocksRow() {
        FormRow row = new FormRow();
        // The title gives a megabyte unit, and the value comes from getUsedBlocksMB.
        row.setTitle("Used Blocks (MB)");
        row.addComponent(new LabelField("Disk Used Blocks",
                _mDisk.getUsedBlocksMB()));
        return row;
	}
    
	private FormRow getPhysicalSpaceRow() {
        FormRow row = new FormRow();
        row.setTitle("Physical space (MB)");
        row.addComponent(new LabelField("Physical space of the disk",
                _mDisk.getPhysicalMB()));
        return row;
    }

	private FormRow getPhysicalBlocksRow() {
        FormRow row = new FormRow();
        // Like the used-blocks row, the value is a megabyte figure from getPhysicalBlocksMB.
        row.setTitle("Physical block (MB)");
        row.addComponent(new LabelField("Physical blocks size of the disk",
                _mDisk.getPhysicalBlocksMB()));
        return row;
    }
	
	private FormRow getRAIDGroupRow() {
        FormRow row = new FormRow();
        row.setTitle("RAID Group");
        row.addComponent(new LabelField("RAID group to which the disk belongs",
                _mDisk.getRAIDGroup()));
        return row;
	}
	
	private FormRow getRAIDStateRow() {
        FormRow row = new FormRow();
        row.setTitle("RAID State");
        row.addComponent(new LabelField("State of the RAID to which the disk belongs",
                _mDisk.getRAIDState()));
        return row;
	}
	
	/**
	 * Declared last but placed second on the RAID tab.
	 */
	private FormRow getRAIDTypeRow() {
	    FormRow row = new FormRow();
	    row.setTitle("RAID Type");
	    row.addComponent(new LabelField("RAID type to which the disk belongs",
	            _mDisk.getRAIDType()));
	    return row;
	}	
}
