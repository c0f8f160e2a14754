package netapp.sumo.cli;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.About;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;
import netapp.sumo.toolkit.zephyr.filer.cifs.Share;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

import org.junit.Before;
import org.junit.Test;

/** C9: the toolkit's mains against the stand-in, with their own logins. */
public class ToolkitMainsTest {
    private static final String D = Standin.DFM, U = Standin.DFM_USER, P = Standin.DFM_PASSWORD;
    private static final String R = Standin.FILER_USER, N = Standin.FILER_PASSWORD;

    @Before
    public void freshStandin() throws Exception {
        Standin.fresh();
        Standin.writeCredentials(); // Disk's main reads the credentials file
        ZephyrServer.setDefaultApiManager(new LoggingApiManager()); // the manager a program starts with
    }

    @Test
    public void dfmMainsPrintTheServerAndItsGroups() throws Exception {
        assertTrue(MainRunner.run(About.class, D, U, P).contains("serial number=DFM-STANDIN-0001"));
        String dfm = MainRunner.run(DFM.class, D, U, P);
        assertTrue(dfm, dfm.contains("version=3.2") && dfm.contains("Time drift: "));
        String groups = MainRunner.run(Group.class, D, U, P);
        assertTrue(groups, groups.contains("Group Name: Global") && groups.contains("Group Name: Sales"));
        // Without -r, the group listing prints no member systems.
        assertFalse(groups, groups.contains("[ Filer"));
        String members = MainRunner.run(Group.class, D, U, P, "-r");
        // With -r, the (?s) pattern requires the line directly after Sales's line to be an
        // indented filer3 entry, so members must print right below their group.
        assertTrue(members, members.matches("(?s).*Group Name: Sales[^\\n]*\\n  \\[ Filer name=filer3.*"));
    }

    @Test
    public void filerMainsListTheirObjects() throws Exception {
        String filers = MainRunner.run(Filer.class, R, N, "filer1", "filer2");
        assertTrue(filers, filers.contains("name=filer2,release=Release 7.1") && filers.contains("zephyr=1.6"));
        assertTrue(MainRunner.run(Share.class, R, N, "filer1").contains("name=eng,mount=/vol/flexvol1/eng"));
        assertTrue(MainRunner.run(Aggregate.class, R, N, "filer1", "filer2").contains("filer2:/aggr0"));
        assertTrue(MainRunner.run(Volume.class, R, N, "filer3").contains("name=sales,state=restricted"));
        // Disk is given only the system name, unlike the other system mains, which take a user and
        // password first.
        assertTrue(MainRunner.run(Disk.class, "filer3").contains("[ Disk name=8.19,type=spare"));
    }

    @Test
    public void missingArgumentsPrintUsageAndAWrongPasswordItsError() throws Exception {
        // Two arguments instead of three make About print its usage.
        assertTrue(MainRunner.run(About.class, D, U).startsWith("usage: About"));
        // The failed login shows in the printed output. The main does not throw, because
        // MainRunner.run would otherwise fail the test.
        assertTrue(MainRunner.run(Filer.class, R, "wrong", "filer1").contains("NaAuthenticationException"));
    }
}
