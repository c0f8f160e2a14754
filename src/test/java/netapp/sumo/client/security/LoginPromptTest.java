/*
 * Tests the login prompt raised through DialogApiManager. Requests to management servers and to a
 * storage system run on their own threads as FutureTasks, while the test thread fills in and
 * confirms the LoginDialog they raise. Credential sharing is turned on and committed first, so one
 * accepted login must answer a second server without a prompt. A fresh DialogApiManager is
 * installed before the refused and the cancelled parts. The second test runs the mains of
 * LoginDialog and VolumeCreateWizard on a written settings file and reads the file back after each
 * exits.
 */
package netapp.sumo.client.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.KeyStroke;

import netapp.sumo.Gui;
import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.filer.volume.create.VolumeCreateWizard;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

import org.junit.After;
import org.junit.Test;

/**
 * B13: on a wrong password the login prompt asks again, three times at most; the right login goes
 * on and, shared, answers the next server without a prompt.
 */
public class LoginPromptTest {

    @After
    public void close() throws Exception {
        // Any browser windows the test left open are closed after it.
        Browsers.closeAll();
    }

    @Test
    public void wrongPasswordAsksAgainAndTheRightLoginIsShared() throws Exception {
        Standin.fresh();
        // Sharing is committed to the settings before the manager is installed and any server is
        // asked.
        Settings settings = new Settings();
        settings.setAllowCredentialSharing(true);
        settings.commit();
        ZephyrServer.setDefaultApiManager(new DialogApiManager());

        FutureTask<About> about = about("prompted.example");
        // The listener is added after the first showing, so the count is of re-shows only; one
        // wrong password makes it 1.
        AtomicInteger shown = prompt();
        login("admin", "wrong");
        Gui.waitUntil("the prompt again", () -> shown.get() == 1);
        login(Standin.DFM_USER, Standin.DFM_PASSWORD);
        // get waits at most 20 seconds, and rethrows a failure of the request as
        // ExecutionException.
        assertEquals("DFM-STANDIN-0001", about.get(20, TimeUnit.SECONDS).getSerialNumber());
        assertEquals("DFM-STANDIN-0001", about("shared.example").get(20, TimeUnit.SECONDS)
                .getSerialNumber());
        // shown is still 1, so the shared.example request did not bring the prompt back.
        assertEquals(1, shown.get());

        // A storage system that no shared login opens brings the prompt too (FILER2: a name no
        // earlier test gave a login).
        FutureTask<ResultSet> volumes = new FutureTask<ResultSet>(() -> Volume.getVolumes(new Filer("FILER2")));
        // The volume request runs on its own thread, so this thread stays free to answer the
        // prompt it raises.
        new Thread(volumes).start();
        login(Standin.FILER_USER, Standin.FILER_PASSWORD);
        // The result's data is cast to a raw Set; the storage system reports 2 volumes.
        assertEquals(2, ((Set) volumes.get(20, TimeUnit.SECONDS).getData()).size());

        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        FutureTask<About> refused = about("refused.example");
        AtomicInteger tries = prompt();
        // The loop runs for i = 1 and 2: each wrong try must show the prompt once more, and the
        // counter is reset so the next wait needs a new showing.
        for (int i = 1; i < 3; i++) {
            login("admin", "wrong");
            Gui.waitUntil("another try", () -> tries.get() == 1);
            tries.set(0);
        }
        // The third wrong password gets no further prompt; the request fails with a message
        // containing "3 times".
        login("admin", "wrong");
        try {
            refused.get(20, TimeUnit.SECONDS);
            throw new AssertionError("no login, yet an answer");
        } catch (ExecutionException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("3 times"));
        }

        // Escape cancels the prompt, as its Cancel button does.
        ZephyrServer.setDefaultApiManager(new DialogApiManager());
        FutureTask<About> escaped = about("escaped.example");
        LoginDialog dialog = Gui.find(LoginDialog.class, d -> d.isShowing());
        Gui.onEdt(() -> {
            // The action bound to Escape in the root pane is run directly, with a null event.
            dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
                    .actionPerformed(null);
            return null;
        });
        try {
            escaped.get(20, TimeUnit.SECONDS);
            throw new AssertionError("no login, yet an answer");
        } catch (ExecutionException e) {
            assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("cancelled"));
        }
    }

    /** B13, B17: OK in the login prompt of LoginDialog's and VolumeCreateWizard's mains keeps the settings. */
    @Test
    public void loginDialogAndVolumeCreateMainsKeepTheSavedSettings() throws Exception {
        Standin.fresh();
        File install = Files.createTempDirectory("sumo-saved").toFile();
        File file = new File(install, "sumo.settings");
        // Run 0 starts LoginDialog's main with "login"; run 1 starts VolumeCreateWizard's main
        // with "commit=vol9" for filer1.
        for (int run = 0; run < 2; run++) {
            // The file is rewritten before each run, so both runs start from the same two lines,
            // neither of which sets the share key.
            FileWriter writer = new FileWriter(file);
            writer.write("client.connection.mode=standalone\nstandalone.filers=filer1,filer2\n");
            writer.close();
            String exit = run == 0 ? MainRunner.inJvm(install, "login", LoginDialog.class)
                    : MainRunner.inJvm(install, "commit=vol9", VolumeCreateWizard.class, "filer1");
            assertTrue(exit, exit.startsWith("exit 0\n"));
            Properties saved = new Properties();
            try (FileInputStream in = new FileInputStream(file)) {
                saved.load(in);
            }
            // The written file has no share key, so this "false" was saved by the program itself.
            assertEquals("false", saved.getProperty("client.credentials.share"));
            assertEquals("filer1,filer2", saved.getProperty("standalone.filers"));
        }
    }

    /** Asks the management server under that name for dfm-about on a thread of its own. */
    private static FutureTask<About> about(String server) {
        // The FutureTask keeps any failure of getAbout, and get rethrows it wrapped in
        // ExecutionException.
        FutureTask<About> task = new FutureTask<About>(() -> About.getAbout(new DFM(server)));
        new Thread(task).start();
        return task;
    }

    /** Waits for the login prompt and counts how often it shows again. */
    private static AtomicInteger prompt() throws Exception {
        // Only the dialog that is showing right now is taken; showings before the listener is
        // added are not counted.
        LoginDialog dialog = Gui.find(LoginDialog.class, d -> d.isShowing());
        AtomicInteger shown = new AtomicInteger();
        dialog.addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                shown.incrementAndGet();
            }
        });
        return shown;
    }

    /**
     * The fields are set on the EDT before OK is clicked, so OK submits these values.
     */
    public static void login(String user, String password) throws Exception {
        LoginDialog dialog = Gui.find(LoginDialog.class, d -> d.isShowing());
        Gui.onEdt(() -> {
            dialog.setUsername(user);
            dialog.setPassword(password);
            return null;
        });
        Gui.click("OK");
    }
}
