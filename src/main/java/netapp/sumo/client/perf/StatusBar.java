package netapp.sumo.client.perf;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import info.clearthought.layout.TableLayout;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.LogWindow;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * The class <code>StatusBar</code> implements a status bar panel
 */
public class StatusBar extends JPanel
{

	//GUI components
	private JLabel		_statusLbl, _networkLbl;
	private Icon 		_iconServerOk, _iconServerError, _iconServerOffline;
	
	private JFrame		_parent;
	
	// Log File Viewer
	private LogReader	_reader = null;
	
	//sizes 
	private final int STATUS_LBL_HEIGHT = 16;
	private final int STATUS_LBL_WIDTH = 16;
	private final int NETWORK_LBL_HEIGHT = 16;
	private final int NETWORK_LBL_WIDTH = 16;
	
	//titles & messages
	private final String LOG_FILE_TITLE = Sumo.getProductName() + " - log file viewer"; 
	private final String ERROR_MSG = "Click to view log file";
	
	/**
	 * Builds a two-cell bar: a status text label that fills the width and a network icon label at
	 * its preferred size. Clicking the network label opens the event log window.
	 */
	public StatusBar (JFrame parent)
	{
		//init for logReader
		_parent = parent;
		
		//init labels
		_statusLbl = new JLabel();
		_networkLbl = new JLabel();

		//init icons for network labels
		_iconServerOk = Utility.getStatusIcon("server-connected.gif");
		_iconServerError = Utility.getStatusIcon("server-disconnected.gif" );
		_iconServerOffline = Utility.getStatusIcon("server-offline.gif" );
					
		//set labels sizes
		Dimension size = new Dimension(STATUS_LBL_HEIGHT,STATUS_LBL_WIDTH);
		_statusLbl.setHorizontalAlignment(SwingConstants.LEFT);
		_statusLbl.setPreferredSize(size);

		size = new Dimension(NETWORK_LBL_HEIGHT,NETWORK_LBL_WIDTH);
		_networkLbl.setHorizontalAlignment(SwingConstants.LEFT);
		_networkLbl.setPreferredSize(size);

		//Init table layout
		double gap1 = 2.0;
		double gap2 = 2.0;
		double fixed = -2.0;
		// In TableLayout -2.0 is the preferred-size constant. Columns 1 and 3 hold the labels,
		// column 5 stays empty, and the gap entries are fixed 2-pixel spacers.
		double[][] components = {{gap1, TableLayout.FILL, gap1, fixed, 
			gap1, fixed,gap1}, // columns
			{gap2, fixed, gap2} // rows
			};
		TableLayout layout = new TableLayout(components);

		//setup TableLayout
		setLayout(layout);
		setBorder(BorderFactory.createEmptyBorder(0,4,0,4));

		//add panels to TableLayout
		add(_statusLbl, "1, 1");
		add(_networkLbl, "3, 1");

		//add mouse listener
		MouseListener ml = new MouseListener(){
			public void mouseClicked(MouseEvent e)
			{
				launchLogWindow();
			} 
			public void mouseReleased(MouseEvent e){;} 
			public void mouseEntered(MouseEvent e){;} 
			public void mouseExited(MouseEvent e){;} 
			public void mousePressed(MouseEvent e){;}
		};
						
		// Only the network label reacts to clicks; the status text is not clickable.
		_networkLbl.addMouseListener(ml);
	}

	/**
	 * launch log file reader
	 */
	void launchLogReader()
	{
		// The reader is created once, with the parent frame current at that time, and a later
		// setParent call does not move it. Work restarts only while the dialog is hidden, so a
		// visible dialog never gets a second worker thread.
		if (_reader == null)
		{
			_reader = new LogReader (_parent, LOG_FILE_TITLE);
			_reader.startWork();
			_reader.show();
		} else
		{
			if (!_reader.isVisible())
			{
				//dont launch worker thread if dialog is visible
				_reader.startWork();
			}
			_reader.show();	
		}
	}
	
	/**
	 * launch event log window
	 *
	 */
	private void launchLogWindow()
	{
		LogWindow sumoLogWindow = Sumo.getLogWindow();

		// With no log window yet, the click does nothing.
		if (sumoLogWindow != null)
		{
			sumoLogWindow.setVisible(true);
		}
	}
	
	/**
	 * sets status label to a text message
	 * @param status - text to display on the label
	 */
	public void setStatus (String status)
	{
		// Null or empty text is shown as a single space, so the label is never given empty text.
		String statusText = " ";
		
		if (status != null)
		{
			if (status.length() >= 1)
			{
				statusText = status;
			}
		}
		
		_statusLbl.setText(statusText);
	}
	
	/**
	 * sets status label icon
	 * @param isOk - true - status ok, false - status is not ok
	 */
	public void setStatusIsOk (boolean isOk)
	{
		_networkLbl.setIconTextGap(4);
		if (isOk)
		{
			// Online mode needs a current DFM, whose name goes into the tooltip.
			if (MainWin.isOnlineMode())
			{
				DFM dfm = Sumo.getCurrentDFM();
			
				_networkLbl.setIcon(_iconServerOk);
				_networkLbl.setToolTipText("Online: " + dfm.getName());
			}
			else
			{
				_networkLbl.setIcon(_iconServerOffline);
				_networkLbl.setToolTipText("Offline mode");
			}
		}
		else
		{
			_networkLbl.setIcon(_iconServerError);
			_networkLbl.setToolTipText("Errors");
		}
	}
	
	/**
	 * sets the parent JFrame
	 * @param parent the new parent frame
	 */
	public void setParent(JFrame parent)
	{
		_parent = parent;
	}
}
