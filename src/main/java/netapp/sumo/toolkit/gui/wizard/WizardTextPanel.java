package netapp.sumo.toolkit.gui.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class implements a simple html page that can be positioned onto a wizard
 * dialog.
 *
 */
public class WizardTextPanel extends JPanel { 	
	private JLabel _label;

	/**
     * Constructor.
     */
	public WizardTextPanel() {
		GridBagLayout layout = new GridBagLayout();
		setLayout(layout);	
			
		_label = new JLabel();
		
		GridBagConstraints rowConstraints = new GridBagConstraints();
		// Insets: 7 above, 15 on each side, and 40 below the text.
		rowConstraints.insets = new Insets(7, 15, 40, 15);
		rowConstraints.weightx = 1.0;
		rowConstraints.weighty = 1.0;
		rowConstraints.fill = GridBagConstraints.BOTH;
		layout.setConstraints(_label, rowConstraints);
		add(_label);
	}

	/**
	 * Constructor.
	 * @param str
	 */
	public WizardTextPanel(String str) {
		this();
		setText(str);
	}
		
	/**
	 * Set the actual content to be displayed on this page
	 * @param str text to be displayed on the page
	 */
	public void setText(String str) {
		// The html wrapper makes JLabel wrap long lines and render markup. str is not escaped, and
		// a null str displays as "null".
		_label.setText("<html>"+ str + "</html>");
	}
}
