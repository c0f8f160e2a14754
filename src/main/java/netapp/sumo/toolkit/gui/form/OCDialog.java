package netapp.sumo.toolkit.gui.form;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

import netapp.sumo.toolkit.validate.ValidationException;

/**
 * This class is an abstract base class for implementing GUI based
 * dialogs that have Ok and Cancel buttons. Derived classes simply
 * add contents to the top panel and override methods to implement
 * retrieving and saving settings when the buttons are pushed.
 * <p>
 * Derived classes may add more buttons in addition to the Ok and 
 * Cancel buttons.
 */
public abstract class OCDialog 
	extends JDialog 
	implements OCButtonCallback, WindowListener 
{
	/**
	 * Constructor.
	 * @param frame parent window for this dialog
	 */
	public OCDialog(JFrame frame) {
		// The true flag makes the dialog modal, so showing it blocks the caller until it is hidden
		// or disposed.
		super(frame,true);
		
		// getDialogTitle runs inside this constructor, before subclass fields are initialized, so
		// an override must not read its own instance fields.
		setTitle(getDialogTitle());
		setResizable(false);
		// layoutDialog calls the overridable getButtonPanel during construction, so the same rule
		// applies to overrides of that method.
		layoutDialog();
		// The title-bar close button does nothing by itself, so windowClosing is what closes the
		// dialog, through onCancel.
		setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
	}
	
	/** 
	 * Returns the top level panel of the dialog.
	 * This is all of the UI above the button panel.
	 */
	public JPanel getTopPanel() {
		// Content goes into the inner panel so that it sits inside the padding.
		return _topPanel.getInnerPanel();
	}
	
	/** 
	 * Called when the Cancel button is pushed. 
	 * This method can be overridden in order to
	 * provide different actions. For example,
	 * certain user input may want to dispose
	 * of changes made to the UI.
	 */
	public void onCancel() {
		dispose();
	}
	
	/** 
	 * Called when the Ok button is pushed.
	 * This method can be overridden in order to
	 * provide different actions. For example,
	 * certain user input may perform validation,
	 * and prevent the dialog from closing until
	 * the input data can pass validation checks.
	 */	
	public void onOk() 
		throws ValidationException
	{
		try {
			// saveSettings runs before dispose, so a save that throws leaves the dialog open.
			saveSettings();
			dispose();
		} catch (ValidationException ve) { 
			ve.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public abstract void saveSettings()
		throws ValidationException;
	
	/** 
	 * Lays out the top level dialog components: the top panel and
	 * button panel.
	 */
	private void layoutDialog() {
		// add the top panel 
		GridBagLayout tlgb = new GridBagLayout();
	
		getContentPane().setLayout(tlgb);
		_topPanel = new PaddedPanel();
		GridBagConstraints tlgbc = new GridBagConstraints();
		
		tlgbc.fill = GridBagConstraints.BOTH;
		// REMAINDER ends the row, stacking the top panel above the button panel, and the weights
		// give all extra space to the top panel.
		tlgbc.gridwidth = GridBagConstraints.REMAINDER;
		tlgbc.weightx = 1.0d;
		tlgbc.weighty = 1.0d;
		
		tlgb.setConstraints(_topPanel,tlgbc);
		getContentPane().add(_topPanel);
		
		// add the button panel
		_buttonPanel = getButtonPanel();
		
		GridBagConstraints bpgbc = new GridBagConstraints();
		// No weights here, so the button panel keeps its preferred height and only stretches
		// sideways.
		bpgbc.fill = GridBagConstraints.HORIZONTAL;
		bpgbc.gridwidth = GridBagConstraints.REMAINDER;
		  	
		tlgb.setConstraints(_buttonPanel,bpgbc);
		getContentPane().add(_buttonPanel);
	}

	/**
	 * Get a button panel to add to this dialog
	 * By default, always gives a ok + cancel panel.
	 * Over-ride this if you want to add other buttons.
	 */
	protected ButtonPanel getButtonPanel() {
		return new OCButtonPanel(this);
	}
	
	/**
	 * Returns the string displayed in the title bar.
	 */
	protected abstract String getDialogTitle();
	
	/**
	 * Overriden in order to provide key-events for
	 * the Escape (cancel) and Enter (OK) keys.
	 */
	protected JRootPane createRootPane() {
		// Escape goes through onCancel, like the Cancel button and window close.
		ActionListener escapeAction = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				OCDialog.this.onCancel();
			}
		};
		
		ActionListener enterAction = new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				try {
					OCDialog.this.onOk();
				} catch (Exception e) {
					JOptionPane.showMessageDialog(OCDialog.this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		};
		
		KeyStroke escapeKey = KeyStroke.getKeyStroke(
			KeyEvent.VK_ESCAPE,
			0
		);
		
		// JDialog builds its root pane before this class's constructor body runs, so these key
		// bindings exist before layoutDialog. WHEN_IN_FOCUSED_WINDOW fires them whichever child
		// has focus.
		JRootPane jrp = new JRootPane();
		jrp.registerKeyboardAction(
			escapeAction,
			escapeKey,
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
		
		KeyStroke enterKey = KeyStroke.getKeyStroke(
			KeyEvent.VK_ENTER,
			0
		);
		
		jrp.registerKeyboardAction(
			enterAction, 
			enterKey,
			JComponent.WHEN_IN_FOCUSED_WINDOW
		);
			
		return jrp;
	} 	
	
	/**
	 * Calls onCancel in order to provide consistent behavior.
	 */
	public void windowClosing(WindowEvent windowEvent) {
		onCancel();
	}

	public void windowClosed(WindowEvent windowEvent) {}

	public void windowActivated(WindowEvent windowEvent) {}

	public void windowDeactivated(WindowEvent windowEvent) {}

	public void windowDeiconified(WindowEvent windowEvent) {}

	public void windowIconified(WindowEvent windowEvent) {}

	public void windowOpened(WindowEvent windowEvent) {}
	
	/**
	 * Protected so subclasses can cast it to the panel type their getButtonPanel returns.
	 */
	protected ButtonPanel _buttonPanel;
	private PaddedPanel _topPanel;
}
