/*
 * Drives the viewer's start through Viewer.launch or Viewer.start. The cases are a login prompt
 * after a wrong password, a privileges notice, a server with no listener and a server reporting an
 * older version. The last two point NaServer.STANDIN_ADDRESS at another address and restore it in
 * a finally block. The privileges case runs in a JVM of its own through MainRunner. Results are
 * read from Sumo.getCurrentDFM(), the status bar icon's tooltip and the enabled state of menu
 * items.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

import netapp.manage.NaServer;
import netapp.sumo.Gui;
import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.util.Settings;
import standin.StandinServer;

import org.junit.After;
import org.junit.Test;

/** A1: the viewer's start: login prompt, privileges notice, server version check, online or offline. */
public class StartTest {

    @After
    public void close() throws Exception {
        // Closes the viewer after each test, so every test starts with a viewer of its own.
        Viewer.close();
    }

    @Test
    public void wrongPasswordBringsTheLoginPromptAndTheRightOneGoesOn() throws Exception {
        Standin.fresh();
        Settings settings = new Settings();
        settings.setAllowCredentialSharing(false);
        // The settings are committed before the launch, so the viewer reads them when it starts.
        settings.commit();
        Thread main = Viewer.launch("h7-login.example", Standin.DFM_USER, "wrong");
        // The only password field showing is the login prompt's, so the first match is taken.
        JPasswordField password = Gui.find(JPasswordField.class, f -> true);
        Gui.onEdt(() -> { password.setText(Standin.DFM_PASSWORD); return null; });
        Gui.click("OK");
        // The join is bounded by Gui.TIMEOUT_MS, and the assertions that follow catch a start that
        // never finished.
        main.join(Gui.TIMEOUT_MS);
        assertNotNull(Sumo.getCurrentDFM());
        // Once connected, the status bar icon's tooltip reads "Online:" followed by the host.
        Gui.waitUntil("online", () -> "Online: h7-login.example".equals(networkTip()));
        Viewer.path(Viewer.groups(), "Engineering", "filer1");
        // The menu item is read on the EDT.
        assertTrue(Gui.onEdt(() -> exit().isEnabled()));
    }

    /** In a JVM of its own, since the privileges of a login here stay for the rest of this one. */
    @Test
    public void missingPrivilegesAreNoticed() throws Exception {
        Standin.fresh();
        String notice = MainRunner.inJvm(Files.createTempDirectory("sumo-guest").toFile(), "notice", Sumo.class,
                "h7-guest.example", "guest", "guest");
        assertTrue(notice, notice.startsWith("exit 0\n") && notice.contains(
                "You do not have global write/delete privileges.\nNot all operations are available."));
    }

    @Test
    public void withNoServerTheViewerOpensOffline() throws Exception {
        Standin.fresh();
        Viewer.start("h7.example", Standin.DFM_USER, Standin.DFM_PASSWORD); // all privileges: no notice
        Viewer.close();
        String address = System.getProperty(NaServer.STANDIN_ADDRESS);
        ServerSocket socket = new ServerSocket(0);
        System.setProperty(NaServer.STANDIN_ADDRESS, "127.0.0.1:" + socket.getLocalPort());
        socket.close();
        try {
            Thread main = Viewer.launch("h7-none.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
            main.join(Gui.TIMEOUT_MS);
        } finally {
            // Restoring the address in finally lets later tests reach the usual server even if the
            // launch throws.
            System.setProperty(NaServer.STANDIN_ADDRESS, address);
        }
        // With no server reached, there is no current DFM.
        assertNull(Sumo.getCurrentDFM());
        assertEquals("Offline mode", Gui.onEdt(() -> networkTip()));
        javax.swing.JTree groups = Viewer.groups();
        Gui.waitUntil("the groups", () -> groups.getModel() != null);
        // Offline, the groups tree has a model but no root, and only file items are left to use.
        assertNull(Gui.onEdt(() -> groups.getModel().getRoot())); // files only
        assertTrue(Gui.onEdt(() -> item("Performance View File...").isEnabled() && exit().isEnabled()));
        // Refresh Groups needs a server, so it is disabled offline.
        assertFalse(Gui.onEdt(() -> item("Refresh Groups").isEnabled()));
    }

    /** A server of version 3.1 is older than 3.2 and brings the upgrade warning. */
    @Test
    public void anOlderServerBringsTheUpgradeWarning() throws Exception {
        Standin.fresh();
        Settings settings = new Settings();
        settings.setConfirmDFMUpgrade(true);
        settings.commit();
        String data = new String(Files.readAllBytes(new File("stubs/standin-data.xml").toPath()),
                StandardCharsets.UTF_8);
        File file = File.createTempFile("standin-3.1", ".xml");
        // Only the version attribute directly before serial is changed from 3.2 to 3.1, and the
        // rest of the data stays as it was.
        Files.write(file.toPath(), data.replace("version=\"3.2\" serial", "version=\"3.1\" serial")
                .getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server take a free port, which getPort reports for the address below.
        StandinServer server = StandinServer.start(file, 0);
        String address = System.getProperty(NaServer.STANDIN_ADDRESS);
        System.setProperty(NaServer.STANDIN_ADDRESS, "127.0.0.1:" + server.getPort());
        try {
            Thread main = Viewer.launch("h7-v3.1.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
            Gui.find(WarningDialog.class, d -> true);
            Gui.click("Yes"); // "No" would exit
            main.join(Gui.TIMEOUT_MS);
            // The main thread has finished after Yes, so start went on past the warning.
            assertFalse(main.isAlive());
        } finally {
            System.setProperty(NaServer.STANDIN_ADDRESS, address);
            server.stop();
            file.delete();
        }
    }

    /** The tooltip of the status bar's connection icon. */
    private static String networkTip() {
        // Returns the tooltip of the first label inside MainWin.statusBar that has one, or null
        // when none does.
        for (JLabel l : Gui.findAll(JLabel.class,
                l -> SwingUtilities.isDescendingFrom(l, MainWin.statusBar) && l.getToolTipText() != null))
            return l.getToolTipText();
        return null;
    }

    private static JMenuItem exit() {
        return item("Exit");
    }

    private static JMenuItem item(String text) {
        // Takes the first menu item with this text, and throws when there is none.
        return Gui.findAll(JMenuItem.class, i -> text.equals(i.getText())).get(0);
    }
}
