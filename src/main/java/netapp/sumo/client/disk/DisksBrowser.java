package netapp.sumo.client.disk;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class DisksBrowser extends SBrowser {
    
    /**
     * Creating the browser is enough to build, size and show the window.
     */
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

    	// The default API manager is set before the browser is created, so anything the
    	// constructor does already sees it.
    	ZephyrServer.setDefaultApiManager(new DialogApiManager());
    	
        new DisksBrowser();
    }
}
