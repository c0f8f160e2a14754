/*
 * Opens the Volumes browser on the dfm1 server, selects the Sales group and checks that the Volume
 * report lists exactly that group's two volumes, row by row.
 */
package netapp.sumo.client.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTable;
import javax.swing.JTree;

import netapp.sumo.client.Browsers;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/** B3: the Volume Capacity report of the chosen group, from VolumesBrowser's start. */
public class VolumesBrowserTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void volumeCapacityReportShowsTheGroupsVolumes() throws Exception {
        Browsers.dfm();
        Browsers.start(VolumesBrowser.class, "Volumes");
        // The browser's start must leave the default API manager as a DialogApiManager.
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);

        JTree groups = Browsers.groups("dfm1");
        Browsers.select(groups, "Sales");
        JTable report = Browsers.report("Volume");
        // Browsers.rows is asked for 2 rows; the list must match in order, with columns separated
        // by " | ".
        assertEquals(Arrays.asList("filer3 | sales | restricted | 10 % | 10 GB",
                "filer3 | vol0 | online | 10 % | 20 GB"), Browsers.rows(report, 2));
    }
}
