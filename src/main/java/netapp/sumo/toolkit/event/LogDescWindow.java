/*
 * Shows one UserLogEvent in a modal dialog: its message, severity icon and text, then description,
 * corrective action and details, each in a read-only scrolling text area. The constructor hands
 * off to initialize, which builds a TableLayout grid, fills its cells top to bottom, then packs,
 * fixes the size and centers the dialog on the parent. configureAsLabel is public and static and
 * needs no dialog instance.
 */
package netapp.sumo.toolkit.event;

import java.awt.Color;
import java.awt.Font;
import java.net.ConnectException;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

import info.clearthought.layout.TableLayout;

import netapp.sumo.toolkit.event.io.ConnectionRefusedEvent;

public class LogDescWindow
	extends JDialog
{
	static final String TITLE = "Error Log Description";

	public LogDescWindow(JFrame parent, UserLogEvent e)
	{
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is closed.
		super(parent, TITLE, true);
		initialize(parent, e);
	}
	
	private JTextArea createTextArea(String text, String layout)
	{
		// Seven rows by eighty columns is the preferred size the scroll pane reports to pack;
		// longer text scrolls inside it.
		JTextArea area = new JTextArea(7, 80);
		configureAsLabel(area);
		area.setText(text);
		JScrollPane pane = new JScrollPane();
		// Matching the viewport background keeps the area looking like a label where the text does
		// not fill it.
		pane.getViewport().setBackground(area.getBackground());
		pane.getViewport().add(area);
		getContentPane().add(pane, layout);
		// Putting the caret at 0 makes the view open at the first line, which matters for long
		// text such as a stack trace.
		area.setCaretPosition(0);
		return area;
	}
	
	private void initialize(JFrame parent, UserLogEvent e)
	{
		final double b = 10; // border size
		final double w = TableLayout.FILL; // fill remaining space
		final double h = TableLayout.PREFERRED; // preferred size

		// Every component goes in column 1; in the rows, even indices are 10-pixel gaps and odd
		// indices hold content, so "1, 7" is the first text area and the three FILL rows share any
		// extra height.
		double size[][] =
		{
			{ b, h, w, b },
			{ b, h, b, h, b, h, b, w, b, h, b, w, b, h, b, w, b }
		};

		Font boldFont = UIManager.getFont("Label.font");
		// A bold copy of the look-and-feel label font, same face and size, used for the three
		// section headings.
		boldFont = new Font(
			boldFont.getName(), Font.BOLD, boldFont.getSize());

		getContentPane().setLayout(new TableLayout(size));
		
		// Display the message being logged.
		JLabel msgLabel = new JLabel("Message: ");
		getContentPane().add(msgLabel, "1, 1");
		msgLabel.setText("Message: " + e.getMessage());

		// Display the severity of the error.
		ImageIcon icon = LogWindow.getIcon(e.getPriority());
		String severity = LogWindow.getText(e.getPriority());
		JLabel sevLabel = new JLabel();
		getContentPane().add(sevLabel, "1, 3");
		sevLabel.setIcon(icon);
		sevLabel.setText(severity);

		// Description
		JLabel descLabel = new JLabel("Description:");
		descLabel.setFont(boldFont);
		getContentPane().add(descLabel, "1, 5");
		createTextArea(e.getDescription(), "1, 7");

		// Corrective action
		JLabel repairLabel = new JLabel("Corrective Action:");
		repairLabel.setFont(boldFont);
		getContentPane().add(repairLabel, "1, 9");
		createTextArea(e.getCorrectiveAction(), "1, 11");

		// Details
		JLabel detailsLabel = new JLabel("Details:");
		detailsLabel.setFont(boldFont);
		getContentPane().add(detailsLabel, "1, 13");
		createTextArea(e.getDetails(), "1, 15");
		
		// Packing first gives the final size, so setLocationRelativeTo centers the finished
		// dialog; with a null parent it is centered on the screen.
		pack();
		setResizable(false);
		setLocationRelativeTo(parent);
	}
	
	protected String getFrameTitle()
	{
		return TITLE;
	}
	
	public static void configureAsLabel(JTextArea area)
	{
		area.setLineWrap(true);
		area.setWrapStyleWord(true);
		area.setEditable(false);
		area.setBackground((Color) UIManager.get("Label.background"));
		area.setForeground((Color) UIManager.get("Label.foreground"));
		area.setFont(UIManager.getFont("Label.font"));
		area.setBorder(BorderFactory.createLineBorder(Color.black));
	}
	
	public static void main(String[] args)
	{
		// Standalone preview with no parent frame, using a connection-refused event as sample
		// data.
		LogDescWindow delwin = new LogDescWindow(null,
			new ConnectionRefusedEvent(new ConnectException("Connection refused")));
		delwin.setVisible(true);
	}
}
