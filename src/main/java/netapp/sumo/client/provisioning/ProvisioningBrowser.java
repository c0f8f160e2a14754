package netapp.sumo.client.provisioning;

import java.io.IOException;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.aggregate.AggregatesViewer;
import netapp.sumo.client.disk.DisksViewer;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.client.volume.VolumesViewer;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class ProvisioningBrowser extends SBrowser {
    /**
     * The tabs are set up before the viewers are added. The constructor packs and shows the window
     * itself, so main only sets up the login prompt and the settings before creating an instance.
     */
    public ProvisioningBrowser() {
        super(new ClientActionModel());
        setupTabs();
        addComponent(new VolumesViewer());
        addComponent(new AggregatesViewer());
        addComponent(new DisksViewer());
        pack();
        show();
    }

    protected String getFrameTitle() {
        return "Storage Provisioning";
    }

    public static void main(String[] args) {
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        try {
            Settings.load();
        }
        catch (IOException e) {
            SumoLog.logInfo("no settings yet");
        }
        new ProvisioningBrowser();
    }
}
