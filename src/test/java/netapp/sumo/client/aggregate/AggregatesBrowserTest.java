/*
 * Connects in standalone mode to filer1 and filer2, opens the Aggregates browser and selects
 * Global. It then checks that the report lists the three aggregates of both systems, each row
 * joined by " | " as filer, aggregate, state and two capacity columns.
 */
package netapp.sumo.client.aggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import javax.swing.JTree;

import netapp.sumo.client.Browsers;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/** B6: the Aggregate Capacity report, here of the systems a standalone connection names. */
public class AggregatesBrowserTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void aggregateCapacityReportShowsTheSystemsAggregates() throws Exception {
        Browsers.standalone("filer1,filer2");
        Browsers.start(AggregatesBrowser.class, "Aggregates");
        // A standalone connection also leaves DialogApiManager as the default API manager.
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);

        JTree groups = Browsers.groups("Standalone Mode");
        Browsers.select(groups, "Global");
        assertEquals(Arrays.asList("filer1 | aggr0 | online | 58 % | 34 GB",
                "filer1 | aggr1 | online | 73 % | 68 GB", "filer2 | aggr0 | online | 88 % | 68 GB"),
                Browsers.rows(Browsers.report("Aggregate"), 3));
    }
}
