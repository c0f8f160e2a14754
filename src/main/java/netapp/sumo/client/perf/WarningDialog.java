/*
 * Shows a modal Yes/No warning with a multi-line message and a "do not show again" checkbox, laid
 * out with TableLayout. Each constructor sets the owner and title, then calls initialize, which
 * builds the message panel and a centered button panel, packs the dialog and places it over its
 * owner. Both buttons report to actionPerformed, which records the answer and the checkbox state
 * and then disposes the dialog. The caller reads isYes and isDisplayWarning after the modal show
 * returns.
 */
package netapp.sumo.client.perf;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import info.clearthought.layout.TableLayout;

public class WarningDialog
	extends JDialog
	implements ActionListener
{
	// ---- instance attributes
	final String DIALOG_TITLE = "Performance Warning";
	final String CHECKBOX_MESSAGE = "Do not show this warning again.";
	final String BTN_YES = "Yes";
	final String BTN_NO = "No";
	JCheckBox _checkBox;
	/**
	 * Set only in actionPerformed, so if the dialog is closed without pressing a button both stay
	 * false: the answer reads as No and the warning as still to be shown.
	 */
	boolean _isYes = false;
	boolean _isChecked = false;
	
	// ---- constructors ----
	public WarningDialog(
		Frame owner,
		String detailMessage) {
		// The true argument makes the dialog modal, so showing it blocks the caller until the
		// dialog is closed.
		super(owner, true);
		this.setTitle(DIALOG_TITLE);
		
		initialize(owner, detailMessage);
	}
	
	public WarningDialog(
		Dialog owner,
		String detailMessage) {
		super(owner, true);
		this.setTitle(DIALOG_TITLE);
		
		initialize(owner, detailMessage);
	}
	
	public WarningDialog(
		Frame owner,
		String title,
		String detailMessage) {
		super(owner, true);
		this.setTitle(title);
		
		initialize(owner, detailMessage);
	}
	
	public WarningDialog(
		Dialog owner,
		String title,
		String detailMessage) {
		super(owner, true);
		this.setTitle(title);
		
		initialize(owner, detailMessage);
	}

	// ---- methods ----
	private void initialize(
		Window owner, 
		String detailMessage) {
		// In TableLayout specs, -2 sizes a row or column to its component's preferred size and -1
		// gives it the leftover space; the positive values are fixed pixel gaps.
		final int HORZ_TOP_GAP = 10;
		final int HORZ_BOTTOM_GAP = 10;
		final int HORZ_INTER_CTRL_GAP = -2;
		final int VERT_TOP_GAP = 10;
		final int VERT_BOTTOM_GAP = 10;
		final int VERT_INTER_CTRL_GAP = -2;
		final int VERT_TOP_MID_GAP = 10;
		
		final int CONTENT_WIDTH = 380;
		final int TXT_LINE_HEIGHT = 25;

		final int BUTTON_WIDTH = 100;
		final int BUTTON_HEIGHT = 25;

		final int DIALOG_DEFAULT_HSIZE=400;
		final int DIALOG_DEFAULT_VSIZE=225;

		Dimension dimenTextLine =
			new Dimension(CONTENT_WIDTH, TXT_LINE_HEIGHT);
			
		Dimension dimenTextLine2 =
				new Dimension(CONTENT_WIDTH, 2*TXT_LINE_HEIGHT);
			
		Dimension dimenDialog =
			new Dimension(
				DIALOG_DEFAULT_HSIZE,
				DIALOG_DEFAULT_VSIZE);

		//--- create the panel
		final int LABEL_HORZ_GAP = HORZ_TOP_GAP;
		// The first array holds columns and the second holds rows: a 10-pixel border surrounds a
		// preferred-size column, with the message in row 1 and the checkbox in row 3 separated by
		// a 10-pixel row, which is why they are added at "1, 1" and "1, 3".
		final double containerPanelRowSpec[][] =
			{
				{
				LABEL_HORZ_GAP, // border btw dialog edge and begining text
				HORZ_INTER_CTRL_GAP,
				LABEL_HORZ_GAP },
				{
				VERT_TOP_GAP,
				/* warning msg */
				HORZ_INTER_CTRL_GAP,
				VERT_TOP_MID_GAP,
				/* checkbox */
				HORZ_INTER_CTRL_GAP,
				VERT_BOTTOM_GAP }
			};
		Dimension actionButonDimen =
		new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
		
		final int VERT_CENTER_INTER_CTRL_GAP = -1;
		
		// Fill columns at both ends push the two preferred-size button columns (1 and 3, with a
		// 10-pixel gap at column 2) to the center of the single row.
		final double actionButtonPanelRowSpec[][] =
			{ { VERT_CENTER_INTER_CTRL_GAP,
            HORZ_INTER_CTRL_GAP,
            VERT_TOP_GAP,
            HORZ_INTER_CTRL_GAP,
            VERT_CENTER_INTER_CTRL_GAP },
            { HORZ_INTER_CTRL_GAP }
        };

		// The content pane uses the same 10-pixel frame: the message panel goes in cell 1,1 and
		// the button panel in cell 1,3.
		final double containerPanelCol[][] =
			{
				{
					HORZ_TOP_GAP,
					/* left border. */
					HORZ_INTER_CTRL_GAP,
					HORZ_BOTTOM_GAP }, /* right border. */
				{
					VERT_TOP_GAP,
					/* top border. */
					VERT_INTER_CTRL_GAP,
					/* message panel */
					VERT_TOP_MID_GAP,
					VERT_INTER_CTRL_GAP,
					/* button panel */
					VERT_BOTTOM_GAP } /*bottom border */
			};
		
		//--- create the panel of actual controls
		JPanel containerPanel = new JPanel();
		//--- set panel storage mechanism
		containerPanel.setLayout(new TableLayout(containerPanelRowSpec));

		JTextArea detailMessageArea = new JTextArea(detailMessage);
		detailMessageArea.setPreferredSize(dimenTextLine2);
		Utility.configureAsLabel(detailMessageArea);		
		containerPanel.add(detailMessageArea,		"1, 1");

		// check box
		_checkBox = new JCheckBox(CHECKBOX_MESSAGE);
		_checkBox.setPreferredSize(dimenTextLine);
		containerPanel.add(_checkBox, "1, 3");

		// --- start action buttons ZONE -------
		JPanel actionButtonPanel = new JPanel();
		// --- set panel storage mechanism

		actionButtonPanel.setPreferredSize(dimenTextLine);
		actionButtonPanel.setLayout(new TableLayout(actionButtonPanelRowSpec));

		JButton yesBtn = new JButton(BTN_YES);
		yesBtn.setPreferredSize(actionButonDimen);
		yesBtn.addActionListener(this);
		actionButtonPanel.add(yesBtn, "1, 0");

		JButton noBtn = new JButton(BTN_NO);
		noBtn.setPreferredSize(actionButonDimen);
		noBtn.addActionListener(this);
		actionButtonPanel.add(noBtn, "3, 0");

		// -------- assemble small panels into dialog -------
		getContentPane().setLayout(new TableLayout(containerPanelCol));
		getContentPane().add(containerPanel, "1,1");
		getContentPane().add(actionButtonPanel, "1,3");

		// pack sizes the dialog from the preferred sizes set above; it must run before
		// setLocationRelativeTo so the placement uses the final size.
		this.pack();
		this.setResizable(false);

		//  Tells the dialog where to position itself relative to
		// its owner.
		this.setLocationRelativeTo(owner);
	}

	// ----actionPerformed ----
	public void actionPerformed(ActionEvent actionEvent) {
		// Both buttons share this listener, and a JButton's action command defaults to its text,
		// so the labels identify which one was pressed.
		if ( BTN_NO.equals(actionEvent.getActionCommand()) ) {
			_isYes = false;						
		} else if ( BTN_YES.equals(actionEvent.getActionCommand()) ) {
			_isYes = true;						
		}
		
		// The checkbox is read only when a button is pressed, and the flag is never cleared once
		// set.
		if ( _checkBox.isSelected() ) {
			_isChecked = true;
		}
			
		// closing the dialog
		this.dispose();
	}

	public boolean isDisplayWarning() {
		return !_isChecked;
	}

	public boolean isYes() {
		return _isYes;
	}	
	
}
