/*
 * Builds a three-tab property dialog for one Volume and writes edited values back to it. display
 * builds the General, Capacity and Advanced tabs. The General tab and the read-only capacity rows
 * only show values read from the volume when the tab is built. The capacity limits and the
 * Advanced check boxes are kept in fields. saveSettings reads those fields and calls the volume's
 * setters, so it relies on display having built the tabs first; until then the fields are null. A
 * NaException from any setter is logged and reported in an error dialog.
 */
package netapp.sumo.client.volume;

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
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 * Property dialog for a volume.
 */

public class VolumeProperties extends TabbedOCADialog { 
	/**
	 * Volume whose values fill every row and which receives the saved settings; it is set once, in
	 * the constructor.
	 */
	private Volume _volume;
	/**
	 * These editable fields are assigned only by the row builders that display calls, and are read
	 * back by saveSettings.
	 */
	private TextField _maxFilesField;
	private TextField _maxDirSizeField;
	private CheckBoxField _createUniCodeBox;
	private CheckBoxField _convertUnicodeBox;
	private CheckBoxField _minReadAheadBox;
	private CheckBoxField _updateATimeBox;
	
	/**
	 * Property dialog for a volume.
	 * 
	 * @param volume The volume for this panel.
	 * @param parent The frame for this dialog.
	 */
	
	public VolumeProperties( Volume volume, JFrame parent ) {
		super( parent );
		_volume = volume;
	}
	
	/**
	 * This title is also used for the error dialog shown when saving fails.
	 */
	protected String getDialogTitle() {
		return "Properties";
	}
	
	/**
	 * Displays all the tabs of this dialog.
	 */
	
	public void display(){
		// The tab contents are built here rather than in the constructor, so the volume is queried
		// and the editable fields exist only once display has been called.
		addTab( "General", getGeneralTab() );
		addTab( "Capacity", getCapacityTab() );
		addTab( "Advanced", getAdvancedTab() );
		
		// The fixed size in pixels, 320 wide by 450 high, is set after the tabs are added and
		// before the dialog is shown.
		setSize( 320, 450 );
		setVisible( true );
	}
	
	/**
	 * Applies the edited values in order: max files, max directory size, then the four check
	 * boxes. The setters share one try block, so if one throws, the setters after it are not
	 * called and the earlier ones stay applied.
	 */
	public void saveSettings() {
		try {	
			// setMaxFiles returns a string that is written back into the field, so the field then
			// shows what the volume returned rather than what was typed.
			String maxfiles = _volume.setMaxFiles( _maxFilesField.getText() );
			_maxFilesField.setText( maxfiles );
			
			_volume.setMaxDirSize( _maxDirSizeField.getText() );
			_volume.setCreateUniCode( _createUniCodeBox.isSelected() );
			_volume.setConvertUnicode( _convertUnicodeBox.isSelected() );
			_volume.setMinReadAhead( _minReadAheadBox.isSelected() );
			_volume.setUpdateAccessTime( _updateATimeBox.isSelected() );
		}
		catch( NaException e ) {
			// The failure is reported in three places: the stack trace, the Sumo log, and an error
			// dialog owned by this dialog.
			e.printStackTrace();
			SumoLog.logError( e.getMessage() );
			Dialog.showErrorDialog( this, getDialogTitle(), e.getMessage() );
		}
	}
	
	private JPanel getGeneralTab() { 
		JPanel generalTab = new JPanel();
		
		// GridLayout with no arguments lays components out in a single row, so the one
		// FormRowPanel fills the tab; the other two tabs use the same layout.
		generalTab.setLayout( new GridLayout() );
		
		FormRowPanel rowPanel = new FormRowPanel();
		
		// None of these rows is kept in a field, so nothing on this tab is changed by
		// saveSettings.
		rowPanel.addFormRow( getNameRow() );
		rowPanel.addFormRow( getTypeRow() );
		rowPanel.addFormRow( getStatusRow() );
		rowPanel.addFormRow( getAggrRow() );
		rowPanel.addFormRow( getLanguageRow() );
		rowPanel.addFormRow( getRootRow() );
		rowPanel.finish();
		
		generalTab.add( rowPanel );
		
		return generalTab;
	}
	
	private FormRow getNameRow() {
		FormRow nameRow = new FormRow();
		
		nameRow.setTitle( "Name" );
		
		LabelField nameField = new LabelField( "Name of the volume", 
			_volume.getName() );
		
		nameRow.addComponent( nameField );
		
		return nameRow;
	}
	
	private FormRow getTypeRow() {
		FormRow typeRow = new FormRow();
		
		typeRow.setTitle( "Type" );
		
		LabelField typeField = new LabelField( "Type of the volume", 
			_volume.getType() );
		
		typeRow.addComponent( typeField );
		
		return typeRow;
	}
	
	private FormRow getStatusRow() {
		FormRow statusRow = new FormRow();
		
		statusRow.setTitle( "Status" );
		
		LabelField statusfield = new LabelField(
			"Current status of the volume", 
			_volume.getState() );
		
		statusRow.addComponent( statusfield );
		
		return statusRow;
	}
	
	private FormRow getAggrRow() {
		FormRow aggrRow = new FormRow();
		
		aggrRow.setTitle( "Containing Aggregate" );
		
		LabelField aggrfield = new LabelField(
			"Aggregate containing the volume", 
			_volume.getAggregate() );
		
		aggrRow.addComponent( aggrfield );
		
		return aggrRow;
	}
	
	private FormRow getLanguageRow() {
		FormRow langRow = new FormRow();
		
		langRow.setTitle( "Language" );
		
		LabelField langfield = new LabelField( "Language of the volume", 
			_volume.getLanguage() );
			
		langRow.addComponent( langfield );
		
		return langRow;
	}
	
	private FormRow getRootRow(){
		FormRow rootRow = new FormRow();
		
		rootRow.setTitle( "Is Root" );
		
		// The check box starts from isRoot and is the only row on this tab that is not a label.
		CheckBoxField rootfield = new CheckBoxField( "Is this a root volume ?", 
			_volume.isRoot() );
			
		rootRow.addComponent( rootfield );
		
		return rootRow;
	}

	private JPanel getCapacityTab() { 
		JPanel capacityTab = new JPanel();
		
		capacityTab.setLayout( new GridLayout() );
		
		FormRowPanel rowPanel = new FormRowPanel();
		
		// Only the max files and max directory size rows are editable. Total, used, percentage and
		// file count are labels holding the values read when the tab is built.
		rowPanel.addFormRow( getTotalRow() );
		rowPanel.addFormRow( getUsedRow() );
		rowPanel.addFormRow( getUserPercentRow() );
		rowPanel.addFormRow( getFileCountRow() );
		rowPanel.addFormRow( getMaxFilesRow() );
		rowPanel.addFormRow( getMaxDirSizeRow() );
		rowPanel.finish();
		
		capacityTab.add( rowPanel );
		
		return capacityTab;
	}
	
	private FormRow getTotalRow(){
		FormRow totalRow = new FormRow();
		
		totalRow.setTitle( "Total Capacity" );
		
		LabelField totalfield = new LabelField( "Total volume capacity (MB)", 
			_volume.getTotal() );
									
		totalRow.addComponent( totalfield );
		
		return totalRow;
	}
	
	private FormRow getUsedRow(){
		FormRow usedRow = new FormRow();
		
		usedRow.setTitle( "Used Capacity" );
		
		LabelField usedfield = new LabelField( "Total capacity already used (MB)", 
			_volume.getUsed() );
											
		usedRow.addComponent( usedfield );
		
		return usedRow;
	}
	
	private FormRow getUserPercentRow(){
		FormRow userRow = new FormRow();
		
		userRow.setTitle( "Percentage Usage" );
		
		LabelField perfield = new LabelField( 
			"Percentage of volume capacity used", 
			_volume.getUsedPercent() );
										
		userRow.addComponent( perfield );
		
		return userRow;
	}
	
	private FormRow getMaxFilesRow(){
		FormRow maxfileRow = new FormRow();
		
		maxfileRow.setTitle( "Maxiumum Files" );
		
		// Kept in a field so that saveSettings can read the text back; its initial text comes from
		// getMaxFiles on the volume.
		_maxFilesField = new TextField(
			"Maximum files allowed in this volume", 
			_volume.getMaxFiles(), 5 );
										
		// enableApplyOnChange is called for each of the six fields that saveSettings reads, and
		// for no other field.
		enableApplyOnChange( _maxFilesField );

		maxfileRow.addComponent( _maxFilesField );
		
		return maxfileRow;
	}
	
	private FormRow getFileCountRow(){
		FormRow filecountRow = new FormRow();
		
		filecountRow.setTitle( "Number of Files" );
		
		LabelField numberfield = new LabelField( 
			"Current number of files in this volume", 
			_volume.getNumberOfFiles() );
											
		filecountRow.addComponent( numberfield );
		
		return filecountRow;
	}
	
	private FormRow getMaxDirSizeRow(){
		FormRow maxdirRow = new FormRow();
		
		maxdirRow.setTitle( "Maxiumum Directory Size" );
		
		// saveSettings passes this text unchanged to setMaxDirSize and, unlike max files, writes
		// nothing back into the field.
		_maxDirSizeField = new TextField(
			"Maximum allowable directory size (KB)", 
			_volume.getMaxDirSize(), 5 );
									
		enableApplyOnChange( _maxDirSizeField );	
										
		maxdirRow.addComponent( _maxDirSizeField );
		
		return maxdirRow;
	}
	
	private JPanel getAdvancedTab() {
		JPanel advancedTab = new JPanel();
		
		advancedTab.setLayout ( new GridLayout() );
		
		FormRowPanel rowPanel = new FormRowPanel();
		
		// Unlike the rows on the other tabs, these four rows have no title. Each check box starts
		// from the matching getter on the volume.
		rowPanel.addFormRow( getMinReadAheadRow() );
		rowPanel.addFormRow( getUpdateAccessTimeRow() );
		rowPanel.addFormRow( getCreateUnicodeRow() );
		rowPanel.addFormRow( getConvertUnicodeRow() );
		rowPanel.finish();
		
		advancedTab.add( rowPanel );
		
		return advancedTab;
	}
	
	private FormRow getMinReadAheadRow(){
		FormRow minreadRow = new FormRow();
		
		_minReadAheadBox = new CheckBoxField( "Minimal Read Ahead ?",
			_volume.getMinReadAhead() );
									
		enableApplyOnChange( _minReadAheadBox );				
		minreadRow.addComponent( _minReadAheadBox );
		
		return minreadRow;
	}
	
	private FormRow getUpdateAccessTimeRow(){
		FormRow atimeRow = new FormRow();
		
		_updateATimeBox = new CheckBoxField( "Update Access Time ?",
			_volume.getUpdateAccessTime() );	
									
		enableApplyOnChange( _updateATimeBox );
		atimeRow.addComponent( _updateATimeBox );
		
		return atimeRow;
	}
	
	private FormRow getConvertUnicodeRow() {
		FormRow convertUnicodeRow = new FormRow();
		
		_convertUnicodeBox = new CheckBoxField( "Convert Unicode ?",
			_volume.getConvertUnicode() );
									
		enableApplyOnChange( _convertUnicodeBox );
		convertUnicodeRow.addComponent( _convertUnicodeBox );
		
		return convertUnicodeRow;
	}
	
	private FormRow getCreateUnicodeRow(){
		FormRow createUnicodeRow = new FormRow();
		
		_createUniCodeBox = new CheckBoxField( "Create Unicode ?",
			_volume.getCreateUnicode() );
									
		enableApplyOnChange( _createUniCodeBox );
		createUnicodeRow.addComponent( _createUniCodeBox );
		
		return createUnicodeRow;
	}
}
