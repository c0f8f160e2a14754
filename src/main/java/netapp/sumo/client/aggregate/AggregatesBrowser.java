/*
 * Starts a standalone Aggregates window. main sets the default API manager, tries to load saved
 * settings and then opens a frame holding one AggregatesViewer.
 */
package netapp.sumo.client.aggregate;

import java.io.IOException;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class AggregatesBrowser 
	extends SBrowser 
{

    public AggregatesBrowser() {
        super(new ClientActionModel());
        addComponent(new AggregatesViewer());
        // pack() sizes the frame to fit its viewer before show() makes it visible.
        pack();
        show();
    }

    protected String getFrameTitle() {
        return "Aggregates";
    }

    public static void main(String[] args) {
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        try {
            Settings.load();
        }
        catch (IOException e) {
            // A failed load is not fatal; the browser starts without saved settings.
            SumoLog.logInfo("no settings yet");
        }
        new AggregatesBrowser();
    }

}
