/*
 * Tests the setup wizard in management server mode. The settings file is deleted, and the server's
 * cached entry is given the login first. The wizard is stepped to Commit, and the summary must
 * list the server. After Finish the saved file must record the mode "dfm" and the server name.
 */
package netapp.sumo.client.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JLabel;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.WizardSteps;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.gui.SDummyFrame;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

import org.junit.After;
import org.junit.Test;

/** B16: the setup wizard checks the management server with dfm-about and writes the settings. */
public class SetupWizardTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void managementServerModeIsCheckedAndSaved() throws Exception {
        Standin.fresh();
        File file = new File(Standin.installDir(), "sumo.settings");
        // Deleting the file means whatever is read back later was written by the wizard.
        file.delete();
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        // The cached server entry gets the login up front, so checking the server with dfm-about
        // has credentials.
        ZephyrServer.getCacheServer(new DFM(Standin.DFM)).setCredentials(
                new Credentials(Standin.DFM_USER, Standin.DFM_PASSWORD));
        // The wizard is built on the EDT; setVisible is then posted with Gui.later, so the test
        // thread is not held while it shows.
        SetupWizard wizard = Gui.onEdt(() -> new SetupWizard(new SDummyFrame(), true));
        Gui.later(() -> wizard.setVisible(true));

        WizardSteps.step("Next >", "Connection Setup");
        WizardSteps.tick("Connect to a DFM Server");
        WizardSteps.step("Next >", "DataFabric Manager Server Information");
        WizardSteps.type("DFM Server Name", Standin.DFM);
        WizardSteps.step("Next >", "Commit Changes");
        // String.valueOf turns a null label text into "null", so labels with no text don't throw
        // in the search.
        String summary = Gui.find(JLabel.class, l -> l.isShowing()
                && String.valueOf(l.getText()).contains("summary of your changes")).getText();
        assertTrue(summary, summary.contains("<li>dfm1"));
        WizardSteps.step("Commit", "Completing the");
        Gui.click("Finish");
        Gui.waitUntil("the wizard closed", () -> !wizard.isShowing());

        Properties saved = new Properties();
        // The file is read only after the wizard has closed.
        FileInputStream in = new FileInputStream(file);
        saved.load(in);
        in.close();
        assertEquals("dfm", saved.getProperty("client.connection.mode"));
        assertEquals(Standin.DFM, saved.getProperty("dfm.default.server"));
    }
}
