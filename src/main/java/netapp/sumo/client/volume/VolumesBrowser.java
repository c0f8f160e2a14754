package netapp.sumo.client.volume;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.toolkit.gui.SBrowser;

/**
 * Top level browser for volumes.
 */

public class VolumesBrowser extends SBrowser {

	/**
	 * The frame is built, packed and shown inside the constructor, so main only needs to create
	 * the object.
	 */
	public VolumesBrowser() {
		super( new ClientActionModel() );
		
		VolumesViewer volumesViewer = new VolumesViewer();
		addComponent( volumesViewer );
		
		pack();
		show();
	}
	
	protected String getFrameTitle() {
		return "Volumes";
	}
	
	public static void main( String[] args ) { 
		new VolumesBrowser();
	}
}
