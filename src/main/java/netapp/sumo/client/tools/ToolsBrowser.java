/*
 * Builds the Tools window around a ToolsViewer and runs it as a standalone program. main installs
 * a dialog-based API manager on ZephyrServer and loads Settings before the window is built and
 * shown.
 */
package netapp.sumo.client.tools;

import java.io.IOException;

import netapp.sumo.client.actions.ClientActionModel;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.SBrowser;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class ToolsBrowser extends SBrowser {
    public ToolsBrowser() {
        super(new ClientActionModel());
        addComponent(new ToolsViewer());

        // pack runs after the viewer is added, so the frame is sized to fit it.
        pack();
    }

    protected String getFrameTitle() {
        return "Tools";
    }

    public static void main(String args[]) {
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        try {
            Settings.load();
        }
        catch (IOException e) {
            SumoLog.logInfo("no settings yet");
        }
        new ToolsBrowser().show();
    }
}
