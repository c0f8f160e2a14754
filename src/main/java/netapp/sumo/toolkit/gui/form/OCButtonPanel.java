/*
 * Builds a bottom row of OK and Cancel buttons and routes their clicks to a callback. The
 * constructor runs a fixed sequence of building the buttons, queuing them with padding, and
 * calling finish. Subclasses extend the row by overriding constructButtons and addButtons, which
 * run before layout. Clicks are told apart by their action command, which is the button label.
 */
package netapp.sumo.toolkit.gui.form;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class is used to place OK and Cancel buttons on the bottom of controller dialogs.
 * The buttons are constructed, added and laid out when the panel is created.
 */
class OCButtonPanel extends ButtonPanel implements ActionListener
{
    protected OCButtonCallback _callback;

	private static final String LABEL_OK = "OK";
	private static final String LABEL_CANCEL = "Cancel";
    protected static final int PADDING = 6;
    
    protected JButton _okButton;
    protected JButton _cancelButton;
    
    public OCButtonPanel(OCButtonCallback callback) 
    {
    	_callback = callback;
    	// The order matters: the buttons must exist before addButtons queues them, and finish must
    	// come last because addComponent throws once it has run.
    	constructButtons();
    	addButtons();
    	finish();
    }
    
    protected void constructButtons() 
    {
    	_okButton = new JButton(LABEL_OK);
    	_cancelButton = new JButton(LABEL_CANCEL);
		_okButton.addActionListener(this);
		_cancelButton.addActionListener(this);
		setEnabledOk(true);
		setEnabledCancel(true);
    }
    
	protected void addButtons() 
	{
	    addButton(_okButton);
	    // ButtonPanel places a wide filler before the queued items, so this button and padding
	    // sequence ends up aligned to the right edge.
	    addPadding(PADDING);
	    addButton(_cancelButton);
	    addPadding(PADDING);
	}

	void setEnabledOk(boolean enabled) 
	{
	    _okButton.setEnabled(enabled);
	}
	
	void setEnabledCancel(boolean enabled) 
	{
	    _cancelButton.setEnabled(enabled);
	}
	
	public void actionPerformed(ActionEvent event) 
	{
	    if (LABEL_OK.equals(event.getActionCommand())) 
		{
		    try 
			{
			    _callback.onOk();
			} 
			catch (Exception e) 
			{
			    // Any exception from onOk, such as a ValidationException, is shown as an error
			    // dialog with its message. The dialog stays open, because OCADialog disposes only
			    // after saveSettings returns.
			    JOptionPane.showMessageDialog(this, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
			}
    }
    else if (LABEL_CANCEL.equals(event.getActionCommand())) 
	{
	    // onCancel declares no checked exception, so no catch is needed here.
	    _callback.onCancel();
	}
	
    }
    
    public static void main(String[] args) 
    {
	JFrame frame = new JFrame();
	
	frame.setSize(600,200);
	OCButtonPanel bp = new OCButtonPanel(null);
	frame.getContentPane().add(bp);
	frame.show();
    }
}
