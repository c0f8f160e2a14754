package netapp.sumo.toolkit.event;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Lists the UserLogEvents logged through SumoLog. Clicking a column header sorts by that column,
 * a second click reverses the order, and double-clicking a row opens its LogDescWindow. Closing
 * the window only hides it; it keeps collecting events.
 */
public class LogWindow
	extends JFrame
{
	static final String TITLE = "Event Log";
	
	/** Indexed by priority, PRI_DEBUG (1) to PRI_EMERGENCY (8); made on first use. */
	private static ImageIcon[] _icons = new ImageIcon[PriorityEvent.PRI_EMERGENCY + 1];
	
	private LogWindowTableModel _model = new LogWindowTableModel();
	private JTable _table = new JTable(_model);
	
	public LogWindow()
	{
		super(TITLE);
		setDefaultCloseOperation(HIDE_ON_CLOSE);
		
		// Sorts the empty model once, so the order matches the initial header arrow.
		_model.sortData();
		
		// The header arrows are looked up by column index, so columns must stay in model order.
		_table.getTableHeader().setReorderingAllowed(false);
		for (int i = 0; i < LogWindowTableModel.NUMBER_OF_COLUMNS; i++)
		{
			LogWindowCellRenderer renderer = new LogWindowCellRenderer();
			renderer.setHorizontalAlignment(LogWindowTableModel.cols[i]._alignment);
			TableColumn column = _table.getColumnModel().getColumn(i);
			column.setCellRenderer(renderer);
			column.setPreferredWidth(LogWindowTableModel.cols[i]._width);
		}
		
		final TableCellRenderer headerRenderer = _table.getTableHeader().getDefaultRenderer();
		_table.getTableHeader().setDefaultRenderer(new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column)
			{
				Component c = headerRenderer.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
				if (c instanceof JLabel)
					((JLabel) c).setIcon(_model.getColumnIcon(column));
				return c;
			}
		});
		_table.getTableHeader().addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int column = _table.columnAtPoint(e.getPoint());
				if (column < 0)
					return;
				if (column == _model._sortCol)
					_model._sortAsc = !_model._sortAsc;
				else
				{
					_model._sortCol = column;
					_model._sortAsc = true;
				}
				_model.sortData();
				_model.fireTableDataChanged();
				_table.getTableHeader().repaint();
			}
		});
		_table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				int row = _table.rowAtPoint(e.getPoint());
				if (e.getClickCount() == 2 && row >= 0)
					new LogDescWindow(LogWindow.this, _model.getEvent(row)).setVisible(true);
			}
		});
		
		JScrollPane pane = new JScrollPane(_table);
		pane.setPreferredSize(new Dimension(600, 300));
		getContentPane().add(pane);
		pack();
		
		// SumoDistributor calls listeners on the logging thread, so the model is only changed on
		// the Swing thread.
		SumoLog.addEventListener(new EventListener()
		{
			public void receiveEvent(final Event e)
			{
				if (!(e instanceof UserLogEvent))
					return;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						_model.addEvent((UserLogEvent) e);
					}
				});
			}
		});
	}
	
	/**
	 * A dot coloured by severity: red from error up, orange for a warning, blue for notice and
	 * info, grey for debug. A priority outside 0 to 8 throws ArrayIndexOutOfBoundsException.
	 */
	public static synchronized ImageIcon getIcon(int priority)
	{
		if (_icons[priority] == null)
		{
			Color color =
				PriorityEvent.isAsSevere(priority, PriorityEvent.PRI_ERROR) ? Color.red :
				PriorityEvent.isAsSevere(priority, PriorityEvent.PRI_WARNING) ? Color.orange :
				PriorityEvent.isAsSevere(priority, PriorityEvent.PRI_INFO) ? Color.blue :
				Color.gray;
			BufferedImage image = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
			Graphics g = image.getGraphics();
			g.setColor(color);
			g.fillOval(1, 1, 10, 10);
			g.dispose();
			_icons[priority] = new ImageIcon(image);
		}
		return _icons[priority];
	}
	
	/**
	 * The priority's name with a capital first letter, e.g. "Error".
	 */
	public static String getText(int priority)
	{
		String s = PriorityEvent.getPriorityString(priority).toLowerCase();
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
