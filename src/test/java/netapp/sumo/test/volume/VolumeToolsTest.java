/*
 * Checks the volume and disk command-line tools against the three systems of the Global group.
 * Before each test, @Before resets the server state, writes the credentials file and sets a
 * FileApiManager, so the tools find their logins in that file. The listing mains are run in
 * separate JVMs or in this one and their output is checked. The offline and online mains change
 * volume states, which states() then reads back through Volume.getVolumes.
 */
package netapp.sumo.test.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

import org.junit.Before;
import org.junit.Test;

/** C4 (DiskSet, VolumeSet), C5 (VolumeFiler), C6 (VolumeOffline, VolumeOnline) with the credentials file. */
public class VolumeToolsTest {

    @Before
    public void freshStandin() throws Exception {
        Standin.fresh();
        Standin.writeCredentials();
        ZephyrServer.setDefaultApiManager(new FileApiManager());
    }

    /** Every volume of the Global group's systems, by full name, with its state. */
    private static Map<String, String> states() throws Exception {
        // The DFM is built without credentials, so the logins come from the credentials file
        // through the FileApiManager.
        TreeSet filers = VolumeSet.getFilers(new DFM(Standin.DFM));
        // Guards the counts below: there must be exactly 3 systems.
        assertEquals(3, filers.size());
        Map<String, String> states = new HashMap<String, String>();
        for (Iterator i = ((TreeSet) Volume.getVolumes(filers).getData()).iterator(); i.hasNext();) {
            Volume volume = (Volume) i.next();
            // Keys are full names in the form "filer1:/flexvol1", while the offline and online
            // mains take "filer1:flexvol1".
            states.put(volume.getFullName(), volume.getState());
        }
        return states;
    }

    /** C4: the DiskSet and VolumeSet mains list the disks and volumes of the server's systems. */
    @Test
    public void diskSetAndVolumeSetListEverySystemsObjects() throws Exception {
        // DiskSet is loaded by name from another package and run in its own JVM with "ends" as
        // input.
        String disks = MainRunner.inJvm(Standin.installDir(), "ends", Class.forName("netapp.sumo.test.disk.DiskSet"),
                Standin.DFM);
        // Expects 3 systems with 24 disks, and 8 volumes below.
        assertTrue(disks, disks.contains("#filers: 3\n#disks:  24\n"));
        String volumes = MainRunner.inJvm(Standin.installDir(), "ends", VolumeSet.class, Standin.DFM);
        assertTrue(volumes, volumes.contains("parent=filer3,name=sales,state=restricted")
                && volumes.contains("#filers: 3\n#vols:   8\n"));
    }

    @Test
    public void volumeFilerPrintsTheVolumesOfOneSystem() throws Exception {
        String printed = MainRunner.printedBy(() -> VolumeFiler.main(new String[] {"filer2"}));
        assertTrue(printed, printed.contains("parent=filer2,name=users,state=online"));
        // Only filer2's volumes may be printed, so no "filer1" text may appear.
        assertTrue(printed, printed.contains("parent=filer2,name=vol0") && !printed.contains("filer1"));
        assertTrue(printed, printed.contains("[ Result Ok ]"));
    }

    @Test
    public void namedVolumesGoOfflineAndOnline() throws Exception {
        // Two volumes on two systems go offline in one call, then archive is put online.
        VolumeOffline.main(new String[] {"filer1:flexvol1", "filer2:users"});
        VolumeOnline.main(new String[] {"filer1:archive"});
        Map<String, String> states = states();
        assertEquals("offline", states.get("filer1:/flexvol1"));
        assertEquals("offline", states.get("filer2:/users"));
        assertEquals("online", states.get("filer1:/archive"));
        // vol0 is in neither call and must stay online.
        assertEquals("online", states.get("filer1:/vol0"));
    }
}
