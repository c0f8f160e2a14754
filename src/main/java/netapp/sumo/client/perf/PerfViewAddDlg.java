/*
 * Implements a modal dialog for editing a performance chart: its name, its renderer type, and the
 * counters it draws as lines. When the dialog opens, each existing line becomes a table row
 * holding a backslash-joined counter path and a color name. The user then adds rows by picking
 * counter or label nodes in a lazily expanded counter tree, and can change a row's color through a
 * palette combo. On OK the chart's lines are cleared and rebuilt from the rows: each path is split
 * back into appliance, object, instance, counter and an optional label, and every new data source
 * is also added to the given counter group. The overridden table selection handling ties the table
 * to the tree, so a table selection can change only while a counter node is selected in the tree
 * or a row is already tracked.
 */
package netapp.sumo.client.perf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import info.clearthought.layout.TableLayout;

import netapp.sumo.client.perf.tree.LazyTreeListener;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.LostDataSourceEvent;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

/**
 * The chart passed in must be non-null, because initializeData reads it directly. Nothing is
 * written to the chart or counter group unless OK passes its checks.
 */
public class PerfViewAddDlg extends JDialog implements ActionListener {
	
	/**
	 * Owner window: the dialog is centered on it, and its getView() supplies the view that each
	 * rebuilt Line belongs to.
	 */
	private PerfViewMainDlg m_parent = null;
    
    private JTextField m_txtName;
    private JComboBox m_cbChartType;
    
    private JTable m_table;
    private JTree m_tree;
    /**
     * Column 0 holds the read-only counter path; column 1 holds a color name, or "auto" for rows
     * added from the tree.
     */
    private String[] m_colNamesArray = new String[] {"Counter Name", "Color"};
    
    private Group m_group = null;
    private Appliance m_appliance = null;
    
    //existing chart, for edit mode    
    private Chart m_chart = null;
    /**
     * Counter group that receives every data source created on OK, alongside the chart's own
     * lines.
     */
    private CounterGroup m_cg = null;   
    
    /**
     * Root of the counter tree; it is hidden, so its children form the visible top level.
     */
    private DefaultMutableTreeNode m_treeNode = null;
    
    /**
     * Handed to the LazyTreeListener that fills tree nodes as they expand.
     */
    private CursorMode m_cursorMode = new CursorMode(this);
    
    /**
     * A single backslash. The OK handler splits rows with the regex "\\\\", which matches one
     * backslash, so both must change together.
     */
    private String m_separator = "\\"; //separates the parts of a counter path
    
    /**
     * initialize() must run first, because initializeData() writes into the text field, table and
     * combo that it creates.
     */
    public PerfViewAddDlg(PerfViewMainDlg parent, Group group, Appliance appliance, DefaultMutableTreeNode treeNode,
			   				Chart chart, CounterGroup cg) {
    	super(parent, Constants.CHART_WIN_TITLE, true);
    	m_parent = parent;
        m_group = group;
        m_appliance = appliance;
        m_chart = chart;
        m_cg = cg;
        m_treeNode = treeNode;
        initialize();
        initializeData();
    }
    
    /**
     * Copies the chart into the widgets: one table row per line, then the chart type.
     */
    private void initializeData() {
    	 m_txtName.setText(m_chart.getName());
    	 DefaultTableModel dtm = (DefaultTableModel) m_table.getModel();
    	 Vector m_lines = m_chart.getLines();
    	 for(int i = 0; i < m_lines.size(); i++){
    		 Line line = (Line) m_lines.elementAt(i);
    		 Vector m_datasources = line.getDataGroup().getDataSources();
    		 // A line with no data sources is logged as a LostDataSourceEvent and gets no row.
    		 if(m_datasources.size() < 1) SumoLog.log(new LostDataSourceEvent(m_chart));
    		 else{
    			 //only the first data source of a line is shown
    			 DataSource dataSource = (DataSource) m_datasources.elementAt(0);
    			 //counter name
    			 String[] row = {null, null};
    			 // Example: appliance "a1", object "obj", instance "i0", counter "c" gives
    			 // "a1\obj\i0\c". A non-null label "L" appends "\L", giving five segments.
    			 String path = dataSource.getLabels();
    			 if(path == null) 
    				 path = Group.getNameFromID(dataSource.getApplianceName()) + m_separator
    						+ dataSource.getPerfObjectName() + m_separator + dataSource.getInstanceName()
    						+ m_separator + dataSource.getCounterName();
    			 else 
    				 path = Group.getNameFromID(dataSource.getApplianceName()) + m_separator
    						+ dataSource.getPerfObjectName() + m_separator + dataSource.getInstanceName()
    						+ m_separator+ dataSource.getCounterName() + m_separator + dataSource.getLabels();   				 
    			 row[0] = path;
        		 //color
    			 row[1] = line.getColor();
    			 // Rows are appended, so the table keeps the chart's line order.
    			 dtm.insertRow(dtm.getRowCount(), row);  			 
    		 }
    	 }
    	 
    	 // The chart stores a type; the combo lists descriptions, so the type is mapped to its
    	 // description before selecting it.
    	 m_cbChartType.setSelectedItem(ChartRenderers.findDescription(m_chart.getType()));
    }
    
    /**
     * initialize GUI components
     *
     */
    private void initialize() { 
        int txtWidth = 200;
        int txtHeight = 25;
    	int lableWidth = 75;
    	int lableHeight = 25;
    	
    	int listWidth = 300;
    	int listHeight = 200;
    	int buttonWidth = 80;
    	int buttonHeight = 25;
    	
    	int exceptionTypeTextWidth = 75;
        int exceptionTypeTextHeight = 25;
    	
    	int diagWidth = 700;
    	int dialogHeight = 400;
    	int counterNameWidth = 300;
        
		// In TableLayout, 10 is a fixed 10-pixel gap, -2 is PREFERRED and -1 is FILL. Cells are
		// addressed as "column,row", so the labels sit in column 1 and the fields in column 3, on
		// rows 1 and 3.
		double headSpace = 10.0, spaceA = 10.0, spaceB = 10.0, btnWidth = -2, btnHeight = -2, fillArea = -1 ;//fillArea always -1
        double[][] rows = {{headSpace, btnWidth, spaceA, btnWidth, fillArea}, 
                           {headSpace, btnHeight, spaceB, btnHeight, fillArea}};
	            
		JPanel panel = new JPanel();
		panel.setLayout(new TableLayout(rows));

		//chart name label
		Dimension lblSize = new Dimension(lableWidth, lableHeight);
		JLabel label = new JLabel(Constants.CHART_NAME);
		label.setPreferredSize(lblSize);
		panel.add(label, "1,1");		
		
		//chart type label
		label = new JLabel(Constants.CHARTTYPE);
		label.setPreferredSize(lblSize);
		panel.add(label, "1,3");

        //display name component
		Dimension txtSize = new Dimension(txtWidth, txtHeight);    
		// Pre-filled when a chart exists; initializeData sets the same text again.
		m_txtName = new JTextField((m_chart != null) ? m_chart.getName() : "");
		m_txtName.setPreferredSize(txtSize);
		panel.add(m_txtName, "3,1");
		
        // The combo holds descriptions, which the OK handler turns back into a type with
        // ChartRenderers.findType.
        m_cbChartType = new JComboBox(ChartRenderers.getDescriptions());
		m_cbChartType.setPreferredSize(txtSize);
		panel.add(m_cbChartType, "3,3");
		
		JPanel selectMembersPanel = null;		
        Dimension listSize = new Dimension(listWidth, listHeight);
        Dimension buttonSize = new Dimension(buttonWidth, buttonHeight);
        Dimension labelSize = new Dimension(exceptionTypeTextWidth, exceptionTypeTextHeight);
		
		double spaceC = 10.0;
		double spaceD = 10.0;
		double labelWidth = -2.0;
		double listWidth1 = -1.0;
		double addWidth = -2.0;
		double removeWidth = -2.0;
		double chartWidth = -2.0;
		double colorWidth = -2.0;
		double blankWidth = -1.0;
			
		double spaceE = 10.0;
		double listHeight1 = -1.0;
		double tableHeight = -2.0;

		double typeHeight = -2.0;

        // Columns: 1 to 7 hold the table, 9 holds the Add/Remove buttons, and 11 (FILL) holds the
        // tree. Rows 1 to 5 carry the content, with the buttons on rows 2 and 4.
        double[][] paneRows = {

                {spaceD, labelWidth, spaceC, chartWidth, blankWidth,      addWidth,    spaceC, colorWidth,    spaceC,  removeWidth, spaceC, listWidth1,  spaceD, },
                {spaceD, listHeight1,     tableHeight,  spaceE, typeHeight,  blankWidth,   spaceE, typeHeight,   spaceD}};
                 
        selectMembersPanel = new JPanel();
        selectMembersPanel.setLayout(new TableLayout(paneRows));
        
        GridBagConstraints cons = new GridBagConstraints();

        //----------------------list of current counter or active table----------------------
        DefaultTableModel dtm = new DefaultTableModel((Object[][])null, m_colNamesArray) {
        	// Only the Color column (index 1) can be edited; the counter path in column 0 stays
        	// read-only.
        	public boolean isCellEditable(int rowIndex, int colIndex) {
        		//only the color column can be edited
        		if(colIndex == 1)
        			return true;
        		else
        			return false;
        	}
        };
        m_table = 
        	new JTable(dtm) {
        		// Last valid selected row, or -1 when none. The custom editor and valueChanged
        		// both depend on it.
        		private int selectedRowIndex = -1;

        		// A new combo of palette colors is built each time the Color cell is edited, but
        		// only while a row is selected and the tracked index lies inside the model. In
        		// every other case the default editor is used. The cell keeps the color's name.
        		public TableCellEditor getCellEditor(int rowIndex, int colIndex) {
        			TableCellEditor tce = null;
        			int rowCount = this.getModel().getRowCount();
        			// With no selected row, this returns null rather than any editor.
        			if(m_table.getSelectedRow() < 0) return tce;
        			if(selectedRowIndex < rowCount && selectedRowIndex >= 0 && colIndex == 1) {
        				JComboBox comb = new JComboBox();
        				ColorRenderer cr = new ColorRenderer();
        				comb.setRenderer(cr);
        				// The palette items are Color objects; ColorRenderer shows each one by its
        				// name.
        				ArrayList list = Colors.getColorArrayList();
        				for(int i = 0; i < list.size(); i ++) {
        					comb.addItem(list.get(i)); 
        				}
        				tce = new DefaultCellEditor(comb) {
        					// Name kept when it matches no palette entry and no other color is picked.
        					private Object m_oldValue = null;
        					private Object m_startItem = null;
        					public Component getTableCellEditorComponent(JTable table, Object value,
        							boolean isSelected, int row, int column) {
        						Component c = super.getTableCellEditorComponent(table, value, isSelected, row, column);
        						JComboBox cb = (JComboBox) getComponent();
        						// If some palette Color's name equals the cell text, that entry is
        						// selected and m_oldValue is cleared. Otherwise m_oldValue keeps
        						// the text, for example "auto" on a freshly added row whenever no
        						// palette color has that name.
        						m_oldValue = value;
        						for(int i = 0; i < cb.getItemCount(); i++) {
        							if(value != null && value.equals(Colors.getColorName((Color) cb.getItemAt(i)))) {
        								cb.setSelectedIndex(i);
        								m_oldValue = null;
        								break;
        							}
        						}
        						// Remembered so getCellEditorValue can tell whether the user
        						// picked a different entry.
        						m_startItem = cb.getSelectedItem();
        						return c;
        					}
        					public Object getCellEditorValue() {
        						Object item = super.getCellEditorValue();
        						// A reference comparison: the same item object means no new pick
        						// was made, so unmatched text such as "auto" is written back
        						// unchanged.
        						if(m_oldValue != null && item == m_startItem) return m_oldValue;
        						return Colors.getColorName((Color) item);
        					}
        				};
        			}
        			else{
        				tce = super.getCellEditor(rowIndex, colIndex);
        			}
        			return tce;
        		}
        		// Accepts a selection change only while the tree has a counter-depth node selected
        		// or a row is already tracked; otherwise it tries to restore the tracked row.
        		public void valueChanged(ListSelectionEvent e) {
        			TreePath selectionPath;
        			// Depth 5 means root, appliance, object, instance and counter, the same depth
        			// the Add handler treats as a counter node. An instance node at that depth
        			// clears the flag.
        			boolean flag = 
        				(m_tree.getSelectionPath() != null 
        						&& ((selectionPath = m_tree.getSelectionPath()).getPathCount() == 5)
        						&& !(selectionPath.getLastPathComponent() instanceof PerfViewInstanceNode));  											
        			
        			// This condition equals flag || selectedRowIndex >= 0.
        			if(flag || (!flag) && selectedRowIndex >= 0) {
        				super.valueChanged(e);
        				// An index outside the model, such as after the last row was removed, is
        				// stored as -1.
        				selectedRowIndex = this.getSelectedRow();
        				if(selectedRowIndex < 0 || selectedRowIndex >= this.getModel().getRowCount())
        					selectedRowIndex = -1;
        			}
        			else {
        				// Re-selects the tracked index instead of applying the event; when that
        				// index is -1, no valid row is targeted.
        				this.changeSelection(selectedRowIndex, 0, false, false);
        			}
        		}
        	};	
        	
        ToolTipManager.sharedInstance().registerComponent(m_table);
		m_table.getTableHeader().setReorderingAllowed(false);
		// Single selection makes getSelectedRow() the one row that Remove and the color editor act
		// on.
		m_table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		m_table.getColumnModel().getColumn(0).setPreferredWidth(counterNameWidth);
		
		JScrollPane scrollPane = new JScrollPane(m_table);
		scrollPane.setPreferredSize(listSize);

        // The table spans columns 1 to 7 and rows 1 to 5.
        selectMembersPanel.add(scrollPane, "1,1," + 7 + "," + 5);

        //----------------------add button----------------------
		JButton button = new JButton(Constants.ADDONLY);
		button.addActionListener(this);
		button.setPreferredSize(buttonSize);
		// Add and Remove share column 9, on rows 2 and 4.
		selectMembersPanel.add(button, "9, 2");
		//----------------------remove button----------------------
		button = new JButton(Constants.REMOVEONLY);
		button.addActionListener(this);
		button.setPreferredSize(buttonSize);
		selectMembersPanel.add(button, "9, 4");
		
	      //tree of counters
          DefaultMutableTreeNode root = m_treeNode;
    	  DefaultTreeModel model = new DefaultTreeModel(root);
        
          m_tree = 
            new JTree(model) {
        		//Override
        		public String getToolTipText(MouseEvent event) {
        			// A tooltip appears only over counter-depth paths; null means no tooltip
        			// anywhere else.
        			String success = null;
        			TreePath path = getPathForLocation(event.getX(), event.getY());
        			if(path != null && path.getPathCount() == 5) {
        				// Assumes every depth-5 node is a PerfViewCounterNode; any other node type
        				// there would fail the cast.
        				Counter counter = (Counter)((PerfViewCounterNode)path.getLastPathComponent()).getNodeObject();
        				success = counter.getDescription();
        			}
        			return success;
        		}
        		
            };
            
            // A JTree consults getToolTipText only after it is registered with the ToolTipManager.
            ToolTipManager.sharedInstance().registerComponent(m_tree);
          
            m_tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

            // Add the tree listener to manage node expansion
            m_tree.setShowsRootHandles(true);
        	// The listener fills each lazy node just before it expands, so counters are fetched
        	// only for the branches the user opens.
        	m_tree.addTreeWillExpandListener(new LazyTreeListener(model, m_cursorMode));
            
            m_tree.setRootVisible(false);
            
            JScrollPane scrollPane_tree = new JScrollPane(m_tree);
            scrollPane_tree.setBorder(javax.swing.BorderFactory.createEmptyBorder());
            
            scrollPane_tree.setPreferredSize(listSize);
            selectMembersPanel.add(scrollPane_tree, "11,1,11,5" );
		Dimension winSize = new Dimension(diagWidth, dialogHeight);	 
        // Content pane layout: the tab pane fills row 1 across columns 1 to 4, and OK and Cancel
        // sit in row 3 in the preferred-width columns 2 and 4.
        double space_A12 = 10.0, space_B12 = 10.0, space_C12 = 10.0, btn_Width12 = -2, btn_Height12 = -2, fillWidth12 = -1, fillHeight12 = -1;//fillArea always -1
        double[][] rows12 = {{space_A12, fillWidth12, btn_Width12, space_B12, btn_Width12, space_C12},
                           {space_A12, fillHeight12, space_B12, btn_Height12, space_C12}};
	    getContentPane().setLayout(new TableLayout(rows12));
      
      JTabbedPane tabPane = new JTabbedPane();
      tabPane.add("Chart", panel);
      tabPane.add("Counters", selectMembersPanel);
      
	    getContentPane().add(tabPane, "1,1, 4, 1");

		JButton okButton = new JButton(Constants.OK);
		okButton.addActionListener(this);
		getContentPane().add(okButton, "2, 3");

		JButton cancelButton = new JButton(Constants.CANCEL);
		cancelButton.addActionListener(this);
		getContentPane().add(cancelButton, "4,3");

		// pack() runs before setLocationRelativeTo so the final size is known when the dialog is
		// centered.
		pack();
		
		setLocationRelativeTo(m_parent);
    }

    /**
     * Dispatches on the action command, which for these buttons is their label text.
     */
    public void actionPerformed(ActionEvent e) {
    	if(Constants.ADDONLY.equals(e.getActionCommand())){
    	    TreePath path = m_tree.getSelectionPath();
    	    //check input
    	    if(path == null){
    	    	// With no tree selection, the user is warned and no row is added.
    	    	JOptionPane.showMessageDialog(this, Constants.CHART_COUNTERS_NOT_DEFINED, Constants.TITLE_WARNING, JOptionPane.WARNING_MESSAGE);
    	    	return;
    	    }
    	    
    	    if(path.getPathCount() == 5){ //counter node
    	    	Object[] objs = path.getPath();
    	    	// A counter with labels is not a leaf, so selecting it adds nothing; one of its
    	    	// label nodes must be chosen instead.
    	    	if(!((LazyTreeNode)objs[4]).isLeaf()) return;
    	    	// objs[0] is the hidden root and is skipped. The appliance node at objs[1] is
    	    	// turned into a display name with Group.getNameFromID.
    	    	String taginfo = Group.getNameFromID(objs[1].toString())
    	    									+ m_separator
    	    									+ objs[2].toString()
    	    									+ m_separator
    	    									+ objs[3].toString()
												+ m_separator
												+ objs[4].toString();
    	    	DefaultTableModel dtm = (DefaultTableModel) m_table.getModel();
    	    	// New rows start with the color "auto"; the user can change it in the Color
    	    	// column.
    	    	String[] row ={taginfo, "auto"};
    			dtm.insertRow(dtm.getRowCount(), row);
    			// The new row is selected so it can be edited or removed right away.
    			m_table.setRowSelectionInterval(dtm.getRowCount() - 1, dtm.getRowCount() - 1);
    	    }else if(path.getPathCount() == 6){ //label node
    	    	Object[] objs = path.getPath();
    	    	String taginfo = Group.getNameFromID(objs[1].toString())
				+ m_separator
				+ objs[2].toString()
				+ m_separator
				+ objs[3].toString()
				+ m_separator
				+ objs[4].toString()
				+ m_separator
				+ objs[5].toString();
    	    	DefaultTableModel dtm = (DefaultTableModel) m_table.getModel();
    	    	String[] row ={taginfo, "auto"};
    			dtm.insertRow(dtm.getRowCount(), row);
    			m_table.setRowSelectionInterval(dtm.getRowCount() - 1, dtm.getRowCount() - 1);
    	    }
    	    return;   	    	
    	    
    	} 
    	else if(Constants.REMOVE.equals(e.getActionCommand())){
    		// Removes the selected row; with no selection, this does nothing.
    		if(m_table.getSelectedRow() == -1) return;
    		((DefaultTableModel)(m_table.getModel())).removeRow(m_table.getSelectedRow());
    		
    		return;   	    	    		
    	} 
    	else if(Constants.OK.equals(e.getActionCommand())){
    	    String name = m_txtName.getText();
    	    
    	    //check input
    	    if(name.compareTo("") == 0){
    	    	JOptionPane.showMessageDialog(this, Constants.CHART_NAME_NOT_DEFINED, Constants.TITLE_WARNING, JOptionPane.WARNING_MESSAGE);
    	    	return;
    	    }
    	    
    	    DefaultTableModel dtm =	(DefaultTableModel) m_table.getModel();
    	    // At least one counter row is required before the chart is changed.
    	    if(dtm.getRowCount() <= 0){
    	    	JOptionPane.showMessageDialog(this, Constants.CHART_COUNTERS_NOT_DEFINED, Constants.TITLE_WARNING, JOptionPane.WARNING_MESSAGE);
    	    	return;    	    	
    	    }
    	    
		    // The old lines are dropped first, so the rows below replace the chart's lines rather
		    // than adding to them.
		    m_chart.getLines().removeAllElements();
		    m_chart.setName(name);
		    m_chart.setType(ChartRenderers.findType((String)m_cbChartType.getSelectedItem()));
			for (int i = 0; i < dtm.getRowCount(); i++){
				String rowtagpath = (String) dtm.getValueAt(i, 0);
				String color = (String) dtm.getValueAt(i, 1);

				// Example: "a1\obj\i0\c" splits into 4 segments, and "a1\obj\i0\c\L" into 5.
				String[] seg = rowtagpath.split("\\\\");
				if(seg.length == 4){
					// The argument order puts the counter (seg[3]) before the instance (seg[2]).
					DataSource datasource=new DataSource(new Appliance(seg[0]),new PerfObject(seg[1]),new Counter(seg[3]),new Instance(seg[2]));
					m_cg.addDataSource(datasource);
					// Each line is named after its counter and bound to the parent's view.
					Line line = new Line(seg[3], m_parent.getView());
					line.setColor(color);
					line.getDataGroup().addDataSource(datasource);
					m_chart.addLine(line);
				}
				else if(seg.length == 5){
					DataSource datasource=new DataSource(new Appliance(seg[0]),new PerfObject(seg[1]),new Counter(seg[3]),new Instance(seg[2]),seg[4]);
					m_cg.addDataSource(datasource);
					Line line = new Line(seg[3], m_parent.getView());
					line.setColor(color);
					line.getDataGroup().addDataSource(datasource);
					m_chart.addLine(line);
				}
			}
			// The dialog closes only after every row has been processed.
			dispose();
    	} else if(Constants.CANCEL.equals(e.getActionCommand())){
    		dispose();
    		}
		}
    
    /**
     * Renders the palette's Color items in the color combo by showing each color's name.
     */
    private class ColorRenderer extends JLabel implements ListCellRenderer {
	   	  // This is the only method defined by ListCellRenderer.
		   // We just reconfigure the JLabel each time we're called.

		   public Component getListCellRendererComponent(
		     JList list,
		     Object value,            // value to display
		     int index,               // cell index
		     boolean isSelected,      // is the cell selected
		     boolean cellHasFocus)    // the list and the cell have the focus
		   {
		    // The cast assumes list items are Color objects, as the palette combo supplies.
		    String s = Colors.getColorName((Color) value);
		    setText(s);
		    setBackground(isSelected ? Color.red : Color.white);
		    setForeground(isSelected ? Color.white : Color.black);
		    setBackground((Color) value);
		    return this;
		   }
    }
    }
