package netapp.sumo.toolkit.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import netapp.sumo.toolkit.gui.node.PresentationNode;

/**
 * A component that displays a JTable.
 *
 */
public class STable extends STreeComponent {
	
	/**
	 * Built in the field initializer; LocalTable only stores the reference, and the model is set
	 * in the constructor.
	 */
	private LocalTable _table = new LocalTable(this);
	private LocalTableModel _tableModel;

	// Flag whether or not to show the descendents of nodes.
	private boolean _isShowDescendents;
	
	/**
	 * Create a new STable that uses the default model.
	 */
	public STable() {
		attachListeners(_table);

		_tableModel = new LocalTableModel(this);
		_table.setModel(_tableModel);
		// Descendants are shown by default.
		_isShowDescendents = true;
		
		// Use special models.
		setTreeSelectionModel(new SumoTreeSelectionModel());
		setTreeModel(new SumoTreeModel());
		

		// Rows are rebuilt only when data changes; a selection change only repaints, since
		// isCellSelected reads the selected nodes.
		addController(new Controller() {
			public void onSelectionChanged(JComponent component) {
				repaint();
			}
			public void onDataChanged(JComponent component) {
				updateModel();
			}
		});
	}

	/**
	 * Sets a flag that controls whether or not to show the 
	 * descendents of a node.
	 */
	public void setShowDescendents(boolean showDescendents)
	{
		// Rebuilds only when the flag actually changes.
		if(showDescendents != _isShowDescendents) {
			_isShowDescendents = showDescendents;
			updateModel();
		}
	}
	 
	/**
	 * Adds columns to the table.
	 * 
	 * @param columns columns to add to the table.
	 */
	public void setColumns(SumoTableColumn[] columns) {
		_table.setColumns(columns);
		updateModel();
	}

	/**
	 * Set the row height.
	 *
	 * @param height the row height.
	 * @see JTable#setRowHeight
	 */
	public void setRowHeight(int height)
	{
		_table.setRowHeight(height);
	}

	/**
	 * Get the node shown at the given point.
	 *
	 * @return the node of the row at the point, null if there is no
	 * 	cell at the point.
	 */
	public PresentationNode getNodeAt(Point point)
	{
		int column = _table.columnAtPoint(point);
		int row = _table.rowAtPoint(point);
		// rowAtPoint and columnAtPoint return -1 outside the cells, so both must be valid.
		if((column >= 0) && (row >= 0)) {
			return (PresentationNode)_tableModel.getRow(row);
		}
		return null;
	}

	private void updateModel()
	{
		ArrayList list = new ArrayList();
		PresentationNode rootNode = getRootNode();
		Enumeration children;

		// With descendants shown, every leaf under the root is listed breadth-first; branch nodes
		// and the root itself are skipped. Otherwise only the root's direct children are listed,
		// branches included.
		if(_isShowDescendents) {
			children = rootNode.breadthFirstEnumeration();
		} else {
			children = rootNode.children();
		}

		while(children.hasMoreElements()) {
			PresentationNode child = (PresentationNode)children.nextElement();
			// Does not add descendents if they are not leaves.
			if(_isShowDescendents && (!child.isLeaf() || child == rootNode)) {
				continue;
			} 
			list.add(child);
		}
		// Keeps the order shown by the header's sort arrow.
		if(_table._sortedColIndex >= 0) {
			SumoTableColumn sortedColumn =
				(SumoTableColumn)_table.getColumnModel().getColumn(_table._sortedColIndex);
			Collections.sort(list, _table.new CellComparator(_table._sortedColMethod, sortedColumn));
		}
		_tableModel.setRows(list);
	}	

	private static class LocalTable extends JTable {
		private int _sortedColIndex;
		private int _sortedColMethod;
		
		private final STable sTable;

		public LocalTable(STable s) {
			sTable = s;
			_sortedColIndex = -1;
			setShowGrid(false);
			setIntercellSpacing(new Dimension(0, 0));
			// Columns come only from setColumns. Otherwise fireTableStructureChanged would rebuild
			// them from this model's own column list.
			setAutoCreateColumnsFromModel(false);
		}

		/**
		 * Passes the selected rows on as the selected nodes.
		 */
		public void changeSelection(int row, int column, 
									boolean toggle, boolean extend) 
		{
			// The superclass call runs first so getSelectedRows already holds the new selection.
			// That selection is then copied to the selected nodes.
			super.changeSelection(row, column, toggle, extend);
			int[] selectedRows = getSelectedRows();
			PresentationNode[] nodes = new PresentationNode[selectedRows.length];
			for(int i = 0; i < selectedRows.length; i++) {
				nodes[i] = (PresentationNode)sTable._tableModel.getRow(selectedRows[i]);
			}
			sTable.setSelectionNodes(nodes);
		}

		public boolean isCellSelected(int row, int column) {
			// The selection state comes from the node selection, not the table's own selection
			// model.
			PresentationNode rowNode = (PresentationNode)sTable._tableModel.getRow(row);
			return sTable.isNodeSelected(rowNode);
		}
		
		/**
		 * Helper method to set the columns.
		 *
		 * @param columns the model column list
		 */                      
		public void setColumns(SumoTableColumn[] columns) {
			for(int i = 0; i < columns.length; i++) {
				TableColumn column = columns[i];  
				// Model indices follow array order; getValueAt looks columns up by this index.
				column.setModelIndex(i);
				// updateColumnHeaderIcons casts these renderers to JLabel, so every column needs
				// one.
				column.setHeaderRenderer(new ColumnHeaderRenderer(this));
				addColumn(column);
			}
			getTableHeader().addMouseListener(new ColumnHeaderListener(this));
			sTable._tableModel.fireTableStructureChanged();
		}
		
		/**
		 * Invoked when a table column header cell is clicked.
		 * Sorts the table cell content by iterating through several different sorting methods
		 * upon sequent clicks.
		 * @see netapp.sumo.toolkit.gui.SumoTableColumn
		 * @see netapp.sumo.toolkit.gui.STable.LocalTable.ColumnHeaderRenderer
		 * @see netapp.sumo.toolkit.gui.STable.LocalTable.ColumnHeaderListener
		 */
		private void sortColumn(int columnIndex) {
			SumoTableColumn sortedColumn = (SumoTableColumn)getColumnModel().getColumn(columnIndex);
			
			// Check with this column weather it is sortable before actually executing a sort on table contents.
			// A non-sortable column returns 0 as its default sort method.
			if(sortedColumn.getDefaultSortMethod() == 0) {
				// Sort method 0 means not sortable, 1 ascending, 2 descending.
				return;
			}else if(_sortedColIndex == columnIndex){
				// Clicking the already-sorted column toggles between ascending and descending. A
				// new column starts with its own default method.
				if(_sortedColMethod == 1){
					_sortedColMethod = 2;
				}else{ 
					_sortedColMethod = 1;
				}
			}else{
				_sortedColMethod = sortedColumn.getDefaultSortMethod();
			}
			_sortedColIndex = columnIndex;

			updateColumnHeaderIcons();
			sTable._tableModel.sortRows(new CellComparator(_sortedColMethod, sortedColumn));
			repaint();
		}
		
		private class CellComparator implements Comparator{

			private boolean _isAscending = true;
			private Comparator _comparator;
			
			public CellComparator(int method, Comparator comparator){
				// Method 2 sorts descending.
				if(method == 2) _isAscending = false;
				_comparator = comparator;
			}
			
			/**
			 * @see java.util.Comparator.compare(Object o1, Object o2)
			 */
			public int compare(Object object1, Object object2) {
				int compareResult = 0;

				/* Delegate work to user-implemented comparator. */
				compareResult = _comparator.compare(object1, object2);
				if(!_isAscending) {
					// Descending order flips the result of the column's comparator.
					compareResult *= -1;
				}
				
				return compareResult;
			}
		}
	
		private void updateColumnHeaderIcons(){
			TableColumnModel columnModel = getColumnModel();
			// Update header renderers of all the columns.
			int columnCount = getColumnCount();
			for(int i = 0; i < columnCount; i++) {
				JLabel headerRenderer = 
					(JLabel)columnModel.getColumn(i).getHeaderRenderer();
				if(i == _sortedColIndex){
					if(_sortedColMethod == 1){
						headerRenderer.setIcon(IconFactory.getIcon(IconFactory.SORT_ASCENDING));
					}else{
						headerRenderer.setIcon(IconFactory.getIcon(IconFactory.SORT_DESCENDING));
					}
				}else{
					headerRenderer.setIcon(null);
				}
			}
			getTableHeader().validate();
			getTableHeader().repaint();
		}
		
		// Renderer for the cells in a column header
		private static class ColumnHeaderRenderer extends DefaultTableCellRenderer {
			private final LocalTable localTable;

			public ColumnHeaderRenderer(LocalTable t){
				localTable = t;
				setHorizontalAlignment(CENTER);
				// Puts the sort icon to the right of the header text.
				setHorizontalTextPosition(LEFT);
				setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}
			
			public Component getTableCellRendererComponent(
				JTable table, Object value, boolean selected,
				boolean focused, int row, int column) {

				if (table != null) {
					JTableHeader header = table.getTableHeader();
					if (header != null) {
						// Copies the header's colours and font on every call, so the header's look
						// changes carry over.
						setForeground(header.getForeground());
						setBackground(header.getBackground());
						setFont(header.getFont());
					}
				}
				setText((value == null) ? "" : value.toString());
				return this;
			}
		}
		
		// Sorts the content of a table when its column header is clicked on.
		private static class ColumnHeaderListener extends MouseAdapter {
			private final LocalTable localTable;

			private ColumnHeaderListener(LocalTable table){
				localTable = table;
			}
			
			public void mouseClicked(MouseEvent event) {
				TableColumnModel columnModel = localTable.getColumnModel();
				// The index of the clicked column in the view, as sortColumn expects.
				int columnIndex = columnModel.getColumnIndexAtX(event.getX());
				localTable.sortColumn(columnIndex);
			}
		}

	}


	private static class LocalTableModel extends DefaultTableModel
	{
		private List _rows;
		private final STable sTable;

		private LocalTableModel(STable s)
		{
			sTable = s;
		}

		public void setRows(List rows)
		{
			// The list is kept as given; sortRows later reorders this same list in place.
			_rows = rows;
			fireTableDataChanged();
		}

		public Object getRow(int rowIndex) 
		{
			return _rows.get(rowIndex);
		}

		public void sortRows(Comparator comparator) {
			// Fires no model event; sortColumn repaints after calling this.
			Collections.sort(_rows, comparator);
		}

		public int getRowCount() {
			// No rows exist until setRows is first called.
			if(_rows == null) {
				return 0;
			} else {
				return _rows.size();
			}
		}

		public Object getValueAt(int rowIndex, int colIndex) {
			SumoTableColumn column = (SumoTableColumn)sTable._table.getColumnModel()
				.getColumn(sTable._table.convertColumnIndexToView(colIndex));
			return column.getValue(_rows.get(rowIndex));
		}

		public boolean isCellEditable(int rowIndex, int colIndex) {
			// The cells show the nodes' values; a report is not edited in place.
			return false;
		}
	}

}
