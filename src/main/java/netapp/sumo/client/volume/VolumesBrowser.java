package netapp.sumo.client.volume;

import java.io.IOException;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Top level browser for volumes.
 */

public class VolumesBrowser extends SBrowser {

	/**
	 * The frame is built, packed and shown inside the constructor, so main only sets up the login
	 * prompt and the settings before creating the object.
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
		ZephyrServer.setDefaultApiManager(new DialogApiManager());
		try {
			Settings.load();
		}
		catch (IOException e) {
			SumoLog.logInfo("no settings yet");
		}
		new VolumesBrowser();
	}
}
