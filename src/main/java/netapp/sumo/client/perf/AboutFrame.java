/*
 * Builds a fixed 500 by 350 about window holding only a read-only, gray-bordered text area filled
 * from Sumo.getAbout(); the constructor adds that text and then calls show(), so constructing one
 * displays it.
 */
package netapp.sumo.client.perf;

import java.awt.Color;

import javax.swing.JTextArea;
import javax.swing.border.LineBorder;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.gui.SFrame;

public class AboutFrame extends SFrame {

	/*** Constructor */
	public AboutFrame(Sumo sumoAgent) {
		super();

		// Save fields
		_sumo = sumoAgent;
		
		// Set frame params
		this.setSize(500,350);	    
		this.setResizable(false);
		this.addWindowListener(this);
		
		// Create the about objetc
		addAbout();
		
		// Show the frame
		show();
	}
	
	void addAbout()
	{
		JTextArea aboutText = new JTextArea();
		aboutText.setBorder(new LineBorder(Color.gray, 3));
		aboutText.setEditable(false);
		// The area starts empty, so the about text is its whole content.
		aboutText.append(Sumo.getAbout().toString());
	    getContentPane().add(aboutText);
	}
	
	protected String getFrameTitle()
	{
		return Constants.ABOUT_FRAME_TITLE;
	}
	
	/*** Sumo agent object */
	Sumo _sumo;
}
