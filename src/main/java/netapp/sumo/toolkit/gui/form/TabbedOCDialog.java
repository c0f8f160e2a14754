package netapp.sumo.toolkit.gui.form;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import netapp.sumo.toolkit.gui.LookAndFeel;

/**
 * This class manages the creation of a GUI dialog that contains 
 * a JTabbedPane as its main component, and Ok and Cancel buttons.
 */
public abstract class TabbedOCDialog 
	extends OCDialog 
{
	public TabbedOCDialog(JFrame frame) {
		super(frame);
		// Runs after the OCDialog constructor has built the top panel, so getTopPanel is valid
		// here.
		layoutTabbedPane();
	}
	
	private void layoutTabbedPane() {
		_tabbedPane = new JTabbedPane();
		_tabbedPane.setBackground(LookAndFeel.getPropertyBackgroundColor());
		_panel  = getTopPanel();
	}

	public void addTab(String title, JComponent component) {
		PaddedPanel pane = new PaddedPanel();
		// Transparent, so the tabbed pane's background shows through the padding.
		pane.setOpaque(false);
		pane.getInnerPanel().add(component);
		_tabbedPane.addTab(title,pane);
		// Adding the same tabbed pane again is harmless, because AWT removes a component from its
		// parent before adding it.
		_panel.add(_tabbedPane);
	}
	
	public abstract void display();
	
	private JTabbedPane _tabbedPane;
	private JPanel      _panel;
}
