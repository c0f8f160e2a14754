/*
 * Standalone window for the disk tool. main installs a DialogApiManager as the server's default
 * API manager, loads settings and opens the browser, whose constructor adds a DisksViewer under a
 * ClientActionModel, then packs and shows the window.
 */
package netapp.sumo.client.disk;

import java.io.IOException;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class DisksBrowser extends SBrowser {
    
    public DisksBrowser()  {
        super(new ClientActionModel());
        addComponent(new DisksViewer());
        pack();
        show();
    }
    
    protected String getFrameTitle() {
        return "Disks";
    }
    
    
    public static void main(String args[]) {

    	// Installed before any window exists, so every later server call in this run uses it.
    	ZephyrServer.setDefaultApiManager(new DialogApiManager());
    	try {
    	    // A missing or unreadable settings file is only logged, and startup continues.
    	    Settings.load();
    	}
    	catch (IOException e) {
    	    SumoLog.logInfo("no settings yet");
    	}
    	
        new DisksBrowser();
    }
}
