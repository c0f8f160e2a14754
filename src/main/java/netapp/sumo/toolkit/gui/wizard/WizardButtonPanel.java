/*
 * Shows the row of Back, Next and Cancel buttons for a Wizard and forwards each click to it. Every
 * click first disables all three buttons, and the wizard re-enables them from the page it lands
 * on. The Next button's text, set per page, decides whether a click on it means next, commit or
 * finish.
 */
package netapp.sumo.toolkit.gui.wizard;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import netapp.sumo.toolkit.gui.form.ButtonPanel;

/**
 * This class implements the button panel that will be displayed as part
 * of the Wizard dialog. The buttons are <Back >Next Cancel
 *
 */
class WizardButtonPanel extends ButtonPanel implements ActionListener {
	private Wizard _parent;
	public static final String LABEL_BACK = "< Back";
	public static final String LABEL_NEXT = "Next >";
	public static final String LABEL_FINISH = "Finish";
	/**
	 * Finish and Commit are never given to a button here; they only arrive as Next's text through
	 * setNextButtonLabel.
	 */
	public static final String LABEL_COMMIT = "Commit";
	public static final String LABEL_CANCEL = "Cancel";
	
	private static final int BACK_NEXT_PADDING = 2;
	private static final int CANCEL_PADDING = 12;
	private JButton _backBtn;
	private JButton _nextBtn;
	private JButton _cancelBtn;
	
    /**
     * Constructs the wizard button panel.
     * @param wizard the parent wizard this panel will attach to
     */
    public WizardButtonPanel(Wizard wizard) {    	    
    	_parent = wizard;    	
    	setBackground(null);  
    	
    	_backBtn = new JButton(LABEL_BACK);
    	_nextBtn = new JButton(LABEL_NEXT);
    	_cancelBtn = new JButton(LABEL_CANCEL);
    	    	
    	_backBtn.addActionListener(this);
    	_nextBtn.addActionListener(this);
    	_cancelBtn.addActionListener(this);  
    	    	
    	_backBtn.setBackground(null);  
    	_nextBtn.setBackground(null);  
    	_cancelBtn.setBackground(null);    	    
    
    	// Buttons start disabled; the wizard enables them when it sets its first page.
    	disableAllButtons();
    	
    	addButton(_backBtn);
    	addPadding(BACK_NEXT_PADDING);
    	addButton(_nextBtn);
    	addPadding(CANCEL_PADDING);
    	addButton(_cancelBtn);
    	addPadding(CANCEL_PADDING);
    	finish();
    }
    
	public void setBackEnabled(boolean o) {  _backBtn.setEnabled(o); }
	public void setNextEnabled(boolean o) {  _nextBtn.setEnabled(o); }
	public void setCancelEnabled(boolean o) {  _cancelBtn.setEnabled(o); }
	private void disableAllButtons() {	setNextEnabled(false);	setBackEnabled(false);	setCancelEnabled(false);	}
	public boolean isBackEnabled() {  return _backBtn.isEnabled(); }
	public boolean isNextEnabled() {  return _nextBtn.isEnabled(); }
	public boolean isCancelEnabled() {  return _cancelBtn.isEnabled(); }
    public void setNextButtonLabel(String label) { _nextBtn.setText(label); }

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();		
		// Disabling first stops repeat clicks while the wizard handles this one.
		disableAllButtons();	
		// The command is the clicked button's text, so dispatch follows the current label: with
		// Next relabelled "Finish", a click calls onFinish. A label matching none of the five
		// constants leaves every button disabled.
		if (LABEL_NEXT.equals(cmd)) { _parent.onNext(); 
		} else if (LABEL_BACK.equals(cmd)) { _parent.onBack(); 		
		} else if (LABEL_CANCEL.equals(cmd)) { _parent.onCancel();	
		} else if (LABEL_COMMIT.equals(cmd)) { _parent.onCommit();	 
		} else if (LABEL_FINISH.equals(cmd)) { _parent.onFinish();
		}		
	}
	
	/**
	 * Shows the panel alone in a frame with no wizard attached.
	 */
	public static void main(String[] args) {
		JFrame frame = new JFrame();
		frame.setSize(600, 200);
		WizardButtonPanel panel = new WizardButtonPanel(null); 
		frame.getContentPane().add(panel);
		frame.show();
	}
}
