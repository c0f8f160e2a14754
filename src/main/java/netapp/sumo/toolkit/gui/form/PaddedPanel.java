package netapp.sumo.toolkit.gui.form;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JPanel;

//
// PaddedPanel is a panel that has a colored background
// that is visible through a surrounding whitespace of a predefined
// padding. PaddedPanel is useful for generating spacing between 
// components. A PaddedPanel should have a component added to its
// getInnerPanel surface.
//
public class PaddedPanel
	extends JPanel 
{
	/**
	 * The outer panel shows its background as a frame around the inner panel. With PADDING 6 the
	 * inner panel is 12 pixels narrower and 12 shorter.
	 */
	public PaddedPanel() {
		// the PaddedPanel consists of one GridBagLayout component that
		// fills as much space as it can. 
		GridBagLayout    ppgb  = new GridBagLayout();
		setLayout(ppgb);
		GridBagConstraints ppgbc = new GridBagConstraints();
		ppgbc.fill    = GridBagConstraints.BOTH;
		ppgbc.weightx = 1.0;
		ppgbc.weighty = 1.0;
		// PADDING is read here, so changing it affects only panels built afterwards.
		ppgbc.insets  = new Insets(PADDING,PADDING,PADDING,PADDING);
		
		// add the inner JPanel, exposed only through getInnerPanel
		_innerPanel = new JPanel();
		// A default GridLayout is one row, so several added components share the width side by
		// side.
		_innerPanel.setLayout(new GridLayout());
	
		ppgb.setConstraints(_innerPanel,ppgbc);
		add(_innerPanel);
	}
	
	public JPanel getInnerPanel() {
		return _innerPanel;
	}
	
	/**
	 * Demo: the light outer background shows as a 6-pixel border around the gray inner panel.
	 */
	public static void main(String args[]) {
		JFrame frame = new JFrame();
		frame.setSize(200,200);
		PaddedPanel pp = new PaddedPanel();
		pp.setBackground(new Color(250,250,250));
		pp.getInnerPanel().setBackground(new Color(128,128,128));
		frame.getContentPane().add(pp);
		frame.setVisible(true);
	}
	
	// this the private panel that's exposed only through getInnerPanel
	private JPanel _innerPanel;
	// this constant is the whitespace spacing between this panel and its
	// contained panel, _innerPanel
	static int PADDING = 6;
}
