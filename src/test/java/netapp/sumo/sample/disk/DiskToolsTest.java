/*
 * Runs the disk fail, unfail, replace-start and remove tools, each in a separate JVM against
 * filer1. For each tool it checks the printed request and reply, and reads the disk states back
 * through Disk.getDisks. run() builds each tool's arguments with the filer name first, and
 * raidStates() maps each disk name to its RAID state. The steps share one disk set and depend on
 * their order: 0a.25 is failed and restored before it serves as the replacement for 0a.21, and
 * 0a.21 is removed last.
 */
package netapp.sumo.sample.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;

import org.junit.Test;

/**
 * C8: each tool's main, in a JVM of its own with the login typed into its prompt, prints the
 * request and the reply and changes the disk; the disk listings read the credentials file.
 */
public class DiskToolsTest {

    /**
     * A new Filer with the user and password taken from Standin, used only for the state reads in
     * this JVM.
     */
    private static Filer filer() {
        return new Filer("filer1", new Credentials(Standin.FILER_USER, Standin.FILER_PASSWORD));
    }

    /**
     * Puts "filer1" before the tool's arguments: run(X, "0a.21", "0a.25") runs X with {"filer1",
     * "0a.21", "0a.25"}.
     */
    private static String run(Class tool, String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = "filer1";
        System.arraycopy(args, 0, command, 1, args.length);
        return MainRunner.inJvm(Standin.installDir(), "login", tool, command);
    }

    /**
     * Maps each disk name to its RAID state. getData is cast to a raw TreeSet, and if a name
     * occurred twice the later disk would win.
     */
    private static Map<String, String> raidStates() {
        Map<String, String> states = new HashMap<String, String>();
        for (Iterator i = ((TreeSet) Disk.getDisks(filer()).getData()).iterator(); i.hasNext();) {
            Disk disk = (Disk) i.next();
            states.put(disk.getName(), disk.getRAIDState());
        }
        return states;
    }

    @Test
    public void toolsPrintTheRequestAndReplyAndChangeTheDisks() throws Exception {
        Standin.fresh();
        Standin.writeCredentials();
        // The tools run in their own JVMs, so this default manager serves only this JVM's reads
        // through raidStates().
        ZephyrServer.setDefaultApiManager(new FileApiManager());
        String printed = run(DiskFailTest.class, "0a.25");
        assertTrue(printed, printed.contains("The filer is filer1"));
        assertTrue(printed, printed.contains(
                "The input is <disk-fail><disk>0a.25</disk><is-immediate>true</is-immediate>"));
        assertTrue(printed, printed.contains("The result is <results status=\"passed\""));
        // Failing the disk leaves 0a.25 broken.
        assertEquals("broken", raidStates().get("0a.25"));

        printed = run(DiskUnfailTest.class, "0a.25");
        assertTrue(printed, printed.contains("The input is <disk-unfail><disk>0a.25</disk>"));
        // Unfailing the disk brings 0a.25 back as a spare, so it can serve as the replacement in
        // the next step.
        assertEquals("spare", raidStates().get("0a.25"));

        // Replacing 0a.21 with 0a.25 leaves 0a.21 as a spare and 0a.25 present.
        printed = run(DiskReplaceStartTest.class, "0a.21", "0a.25");
        assertTrue(printed, printed.contains("<replacement-disk>0a.25</replacement-disk>"));
        Map<String, String> states = raidStates();
        assertEquals("spare", states.get("0a.21"));
        assertEquals("present", states.get("0a.25"));

        printed = run(DiskRemoveTest.class, "0a.21");
        assertTrue(printed, printed.contains("The input is <disk-remove><disk>0a.21</disk>"));
        assertTrue(printed, printed.contains("The result is <results status=\"passed\""));
        // A removed disk no longer appears in the listing at all.
        assertTrue(!raidStates().containsKey("0a.21"));
    }
}
