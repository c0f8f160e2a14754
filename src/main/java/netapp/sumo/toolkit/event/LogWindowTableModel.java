package netapp.sumo.toolkit.event;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.table.AbstractTableModel;

import netapp.sumo.Sumo;

/**
 * Custom table model for log window events. The 'model' is the
 * UserLogEvent class, and its Iterator methods (from an inner TreeSet data
 * structure) are used to generate the table's data cell and column names.
 * 
 * The default set of columns displayed in this table are:
 * 
 * <ul>
 * <li>The error priority
 * <li>The ID
 * <li>The Error Message itself
 * <li>The timestamp
 * </ul>
 */
class LogWindowTableModel
	extends AbstractTableModel
{
	/**
	 * Must equal cols.length; the COLUMN_* indices 0 to 3 index into cols in this order.
	 */
	static final int NUMBER_OF_COLUMNS = 4;
	
	static final int COLUMN_PRIORITY = 0;
	static final int COLUMN_ID = 1;
	static final int COLUMN_MESSAGE = 2;
	static final int COLUMN_TIME = 3;
	
	/**
	 * Table columns set up as an array of ColumnData objects.
	 * 
	 * <ul>
	 * <li>Column Title
	 * <li>Column Width
	 * <li>Column Text Alignment
	 * </ul>
	 * 
	 * @see ColumnData
	 */
	public static final ColumnData cols[] = {
		new ColumnData("Severity", 30, JLabel.LEFT),
		new ColumnData("Id", 40, JLabel.CENTER),
		new ColumnData("Event", 180, JLabel.LEFT),
		new ColumnData("Triggered", 70, JLabel.CENTER)};
	
	/**
	 * Column which determines the sorting order.
	 * 
	 * <p>By default, sorts the table in ascending order based on the
	 * Severity column.</p>
	 */
	int _sortCol = 0;
	
	/**
	 * Controls the sorting order of the columns.
	 * 
	 * <p>By default, sorts the table in ascending order.</p>
	 */
	boolean _sortAsc = true;
	
	/** Base path for arrow images. Used for sorting columns. */
	public static String IMAGE_FILE_PREFIX = 
		Sumo.getImageDir() + Sumo.getSeparator() + "event"
			+ Sumo.getSeparator();
	
	/** Upward pointing arrow image. (Ascending order.) */
	public static String IMAGE_UP_FILENAME = 
		IMAGE_FILE_PREFIX + "SortUp.gif";
			
	/** Downward pointing arrow image. (Descending order.) */			
	public static String IMAGE_DOWN_FILENAME =
		IMAGE_FILE_PREFIX + "SortDown.gif";

	/** Up arrow icon image. */
	public static ImageIcon colUpIcon = null;
	
	/** Down arrow icon image. */
	public static ImageIcon colDownIcon = null;
	
	/**
	 * <p>Create a TreeSet inner data structure, which the table data gets
	 * modeled from. Use a LogEvent object to sort the elements of this set in
	 * order to create a custom sorting order.</p>
	 */
	TreeSet _events = new TreeSet(new LogEvent());
	
	/**
	 * Set up custom column header icons.
	 */
	LogWindowTableModel()
	{
		super();
		// The icons are static, so each new model replaces them for every instance.
		colUpIcon = new ImageIcon(IMAGE_UP_FILENAME);
		colDownIcon = new ImageIcon(IMAGE_DOWN_FILENAME);
	}
	
	/**
	 * Adds an event to the table's cell data.
	 * 
	 * <p>If the number of rows goes over 200, then the oldest event is
	 * discarded from the table, whatever the current sorting order.</p>
	 * 
	 * @param e The UserLogEvent to be appended to the cell data.
	 */
	public synchronized void addEvent(UserLogEvent e)
	{
		// The set's comparator decides what counts as a duplicate. At most 200 rows are kept: the
		// one removed is the oldest of the others, never the one just added.
		_events.add(e);
		if (_events.size() > 200)
		{
			UserLogEvent oldest = null;
			for (Iterator it = _events.iterator(); it.hasNext();)
			{
				UserLogEvent event = (UserLogEvent) it.next();
				if (event != e && (oldest == null || event.getTimeStamp() < oldest.getTimeStamp()))
					oldest = event;
			}
			_events.remove(oldest);
		}
		fireTableDataChanged();
	}
	
	/**
	 * Return an up or down arrow icon to indicate in which direction this
	 * column is being sorted.
 	 */
	public Icon getColumnIcon(int column)
	{
		// Only the sort column gets an arrow; every other column returns null.
		if (column == _sortCol)
			return _sortAsc ? colUpIcon : colDownIcon;
		else
			return null;
	}

	/**
	 * Sort the data in this table, according to the column which the user
	 * clicks to set up the sorting order.
	 */
	public synchronized void sortData()
	{
		// A fresh LogEvent serves as comparator, so this setting touches no stored event.
		LogEvent cmp = new LogEvent();
		
		switch (_sortCol)
		{
			case COLUMN_PRIORITY:
				cmp.setSortMethod(LogEvent.SORT_METHOD_PRIORITY, !_sortAsc);
				break;
			case COLUMN_ID:
				cmp.setSortMethod(LogEvent.SORT_METHOD_ID, !_sortAsc);
				break;
			case COLUMN_MESSAGE:
				cmp.setSortMethod(LogEvent.SORT_METHOD_MESSAGE, !_sortAsc);
				break;
			case COLUMN_TIME:
				cmp.setSortMethod(LogEvent.SORT_METHOD_TIME, !_sortAsc);
				break;
			default:
				throw new IllegalArgumentException(
					"unknown sort column: " + _sortCol);
		}

		// A TreeSet's comparator is fixed at construction, so re-sorting copies every event into a
		// new set.
		TreeSet sortedEvents = new TreeSet(cmp);
		for (Iterator it = _events.iterator(); it.hasNext();)
			sortedEvents.add((LogEvent) it.next());

		_events = sortedEvents;
	}

	/**
	 * Returns the number of rows in this table, which is equivalent to the
	 * number of UserLogEvent objects in the inner TreeSet.
	 * 
	 * @return Integer value for the number of rows in the table.
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return _events.size();
	}

	/**
	 * Returns the number of columns to be displayed in the table.
	 * 
	 * @return Number of table columns.
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		return NUMBER_OF_COLUMNS;
	}

	/**
	 * Returns the name of each column based on the column number.
	 * 
	 * @param column The column number.
	 * @return The column name (title).
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column)
	{
		return cols[column]._title;
	}

	/**
	 * Convenience function that returns the UserLogEvent object for the
	 * specified row in the table.
	 * 
	 * @param row The row to return the UserLogEvent for.
	 * @return The requested UserLogEvent object.
	 */
	public UserLogEvent getEvent(int row)
	{
		UserLogEvent event = null;
		Iterator it = _events.iterator();
		// Walks the iterator row+1 times, so each lookup costs O(row). row must be below
		// getRowCount(), or the iterator throws NoSuchElementException; a negative row returns
		// null.
		for (int i = 0; i <= row; i++)
			event = (UserLogEvent) it.next();
		return event;
	}

	public Object getValueAt(int row, int column)
	{
		UserLogEvent event = getEvent(row);
		switch (column)
		{
			case COLUMN_PRIORITY:
			{
				return new IconData(
					LogWindow.getIcon(event.getPriority()),
					LogWindow.getText(event.getPriority()));
			}
			case COLUMN_ID:
			{
				return event.getID();
			}
			case COLUMN_TIME:
			{
				final String SHORT_DATE_FMT = "MMM dd hh:mm:ss";
				Date dt = event.getDate();
				// A new formatter is built per call, so no SimpleDateFormat instance is shared
				// between callers.
				SimpleDateFormat sdf = new SimpleDateFormat(SHORT_DATE_FMT);
				return sdf.format(dt);
			}
			case COLUMN_MESSAGE:
			{
				return event.getMessage();
			}
		}
		// Reached only for a column outside 0 to 3.
		throw new IllegalArgumentException(
			"no handler for column: " + column);
	}

	public Class getColumnClass(int column)
	{
		// The class comes from row 0's value: IconData for the priority column, String for the
		// others. This needs at least one row.
		return getValueAt(0, column).getClass();
	}
}
