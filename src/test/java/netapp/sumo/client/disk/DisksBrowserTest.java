/*
 * Starts the Disks browser against the server Browsers.dfm() sets up and checks the default API
 * manager. It then selects Sales and compares the Physical report's four rows of filer3, each
 * joined by " | ". Three disks belong to aggr0, and the spare in Pool1 shows "-" in place of an
 * aggregate.
 */
package netapp.sumo.client.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTree;

import netapp.sumo.client.Browsers;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/** B9: the Disk Details report of the chosen group, from DisksBrowser's start. */
public class DisksBrowserTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void diskDetailsReportShowsTheGroupsDisks() throws Exception {
        Browsers.dfm();
        Browsers.start(DisksBrowser.class, "Disks");
        // Starting the browser leaves DialogApiManager as the default API manager.
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);

        JTree groups = Browsers.groups("dfm1");
        Browsers.select(groups, "Sales");
        // The list follows the report's row order, disk 8.16 through 8.19.
        assertEquals(Arrays.asList(
                "filer3 | 8.16 | parity | zoned | 1 | 0 | FC:A | 33 GB | 34 GB | Pool0 | aggr0",
                "filer3 | 8.17 | data | zoned | 1 | 1 | FC:A | 33 GB | 34 GB | Pool0 | aggr0",
                "filer3 | 8.18 | data | zoned | 1 | 2 | FC:A | 33 GB | 34 GB | Pool0 | aggr0",
                "filer3 | 8.19 | spare | zoned | 1 | 3 | FC:A | 33 GB | 34 GB | Pool1 | -"),
                Browsers.rows(Browsers.report("Physical"), 4));
    }
}
