/*
 * Tests the User Preferences dialog opened by its own main: that main must install
 * DialogApiManager and show the values from the settings file. The file is written first in
 * management server mode. The setup wizard then switches the connection to standalone with two
 * storage systems. Apply must save the new mode, the storage defaults and the thread count, and
 * keep the management server values too. The saved helper reloads the file as Properties each time
 * it is called.
 */
package netapp.sumo.client.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.ReportActions;
import netapp.sumo.client.WizardSteps;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/**
 * B14: Tools > Options from its own main installs the login prompt and shows the saved settings;
 * Setup... runs the setup wizard (standalone mode here), and Apply saves the settings file under
 * the chosen mode.
 */
public class UserPrefDialogTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    /**
     * Reads the text of the TextField found by this label through ReportActions.field.
     */
    private static String text(String label) throws Exception {
        return ReportActions.field(TextField.class, label).getText();
    }

    @Test
    public void setupSwitchesToStandaloneAndApplySavesItsValues() throws Exception {
        Standin.fresh();
        // A stale login name is committed before the file is written, so the dialog showing
        // "admin" proves it reads the file's value.
        Settings memory = new Settings();
        memory.setDFMLoginName("stale");
        memory.commit();
        File file = new File(Standin.installDir(), "sumo.settings");
        FileWriter writer = new FileWriter(file);
        writer.write("client.connection.mode=dfm\ndfm.default.server=dfm1\ndfm.default.login=admin\n"
                + "dfm.default.port=8088\ndfm.default.protocol=HTTP\nfiler.default.login=root\n"
                + "filer.default.port=443\nfiler.default.protocol=HTTPS\nclient.api.timeout=20000\n");
        writer.close();

        // LoggingApiManager is installed first, so the instanceof check below can show that main
        // replaced it.
        ZephyrServer.setDefaultApiManager(new LoggingApiManager());
        Gui.later(() -> UserPrefDialog.main(new String[0]));
        Window dialog = Gui.window("User Preferences");
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);
        assertEquals("admin", text("User name"));
        assertEquals("8088", text("Port number"));

        Gui.click("Setup...");
        WizardSteps.step("Next >", "Connection Setup");
        WizardSteps.tick("Do not connect to a DFM Server");
        WizardSteps.step("Next >", "Standalone Connection Mode");
        WizardSteps.type("Filer Name 1", "filer1");
        WizardSteps.type("Filer Name 2", "filer2");
        WizardSteps.step("Next >", "Commit Changes");
        WizardSteps.step("Commit", "Completing the");
        Gui.click("Finish");
        // After Finish the dialog must show a Standalone field, and the login fields switch to the
        // file's storage defaults: root, 443, HTTPS.
        ReportActions.field(Field.class, "Standalone");
        assertEquals("root", text("User name"));
        assertEquals("443", text("Port number"));
        assertEquals("HTTPS", ReportActions.field(ComboBoxField.class, "Protocol").getSelectedItem());

        WizardSteps.type("Number of threads", "7");
        ReportActions.click(dialog, "Apply");
        // Apply saves in the background, so the file is polled until its thread pool size reads 7.
        Gui.waitUntil("the settings saved", () -> "7".equals(saved(file).getProperty("client.thread.poolSize")));
        Properties saved = saved(file);
        assertEquals("standalone", saved.getProperty("client.connection.mode"));
        // The list is saved with a trailing comma after the last name.
        assertEquals("filer1,filer2,", saved.getProperty("standalone.filers"));
        assertEquals("root", saved.getProperty("filer.default.login"));
        assertEquals("443", saved.getProperty("filer.default.port"));
        // The management server values stay in the file even though the mode is now standalone.
        assertEquals("admin", saved.getProperty("dfm.default.login"));
        assertEquals("8088", saved.getProperty("dfm.default.port"));
        ReportActions.click(dialog, "OK");
        Gui.waitUntil("the dialog closed", () -> !dialog.isShowing());
    }

    /**
     * Every failure is wrapped in IllegalStateException, so the lambda in waitUntil can call this
     * without a checked exception.
     */
    private static Properties saved(File file) {
        Properties saved = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            saved.load(in);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return saved;
    }
}
