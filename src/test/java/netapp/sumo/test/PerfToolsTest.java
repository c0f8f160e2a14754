/*
 * Runs the performance command-line pieces against the DFM server named by Standin and checks
 * their printed output. @Before sets up a fresh server state, a LoggingApiManager and an HTTP DFM
 * login before each test, so no test depends on another. The test-suite run counts its Ok results.
 * The counter group and view cycles must end Ok, and the counter group cycle must leave nothing in
 * the view listing. The View main is run with each query flag, and a chart index past the end must
 * be refused.
 */
package netapp.sumo.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.NoSuchElementException;

import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;

import org.junit.Before;
import org.junit.Test;

/** C1 Test, C2 CounterGroupCMD, C3 ViewCMD and the perf View main (C9) against the stand-in. */
public class PerfToolsTest {
    private DFM dfm;

    @Before
    public void freshStandin() throws Exception {
        Standin.fresh();
        ZephyrServer.setDefaultApiManager(new LoggingApiManager()); // what the tools start with
        dfm = new DFM(Standin.DFM, new Credentials(Standin.DFM_USER, Standin.DFM_PASSWORD));
        // The DFM object is switched to HTTP before use.
        dfm.setTransportHTTP();
    }

    @Test
    public void testSuitePrintsEachResult() throws Exception {
        // Static fields of Test are assigned before performTests runs.
        netapp.sumo.test.Test._dfm = dfm;
        netapp.sumo.test.Test._testLatest = false;
        String printed = MainRunner.printedBy(netapp.sumo.test.Test::performTests); // main's body, then it exits
        // Counts the occurrences of "[ Result Ok": split yields one more piece than there are
        // separators, so 6 results give 7 pieces. Trailing empty pieces are dropped, which does
        // not matter here because each result is followed by more text.
        assertEquals(printed, 6, printed.split("\\[ Result Ok").length - 1);
        assertTrue(printed, printed.contains("ViewCreate [ Result Ok, - created view jdoe-autotest-"));
    }

    @Test
    public void counterGroupCycleLeavesNothingBehind() throws Exception {
        // After the cycle, the View main's listing must hold no name with the "jdoe-" prefix that
        // the suite's created views use.
        String printed = MainRunner.printedBy(() -> new CounterGroupCMD().test(dfm));
        assertTrue(printed, printed.endsWith("CounterGroupCMD [ Result Ok ]\n"));
        assertFalse(MainRunner.run(View.class, Standin.DFM, Standin.DFM_USER, Standin.DFM_PASSWORD)
                .contains("jdoe-"));
    }

    @Test
    public void viewCycleEndsOk() throws Exception {
        assertTrue(MainRunner.printedBy(() -> new ViewCMD().test(dfm)).endsWith("ViewCMD [ Result Ok ]\n"));
    }

    @Test
    public void viewMainSendsItsQueryFlags() throws Exception {
        String[] login = {Standin.DFM, Standin.DFM_USER, Standin.DFM_PASSWORD};
        // -g selects a group: the output must name the group and show its Basic counter group.
        String lab = MainRunner.run(View.class, login[0], login[1], login[2], "-g", "Engineering/Lab");
        assertTrue(lab, lab.contains("Group=Engineering/Lab") && lab.contains("Counter Group=Basic [Engineering/Lab]"));
        // -V with -v Basic lists that view's lines, among them cpu_busy.
        String basic = MainRunner.run(View.class, login[0], login[1], login[2], "-V", "-v", "Basic");
        assertTrue(basic, basic.contains("Line Name = cpu_busy"));
        // -a, -o and -i select the system, object type and instance, named in brackets as
        // filer1/flexvol1.
        String instance = MainRunner.run(View.class, login[0], login[1], login[2], "-a", "filer1", "-o",
                "volume", "-i", "flexvol1");
        assertTrue(instance, instance.contains("Counter Group=Volume Throughput [filer1/flexvol1]"));
        assertTrue(MainRunner.run(View.class, login[0], login[1], login[2], "-user").endsWith("User-Defined ]\n"));
        // -g without a value makes View print its usage instead of querying.
        assertTrue(MainRunner.run(View.class, login[0], login[1], login[2], "-g").startsWith("usage: View"));
    }

    @Test
    public void chartIndexPastTheEndIsRefused() {
        // Builds a view with one chart in memory, without calling the server.
        View view = new View("one chart");
        view.addChart(new Chart("only"));
        assertEquals("only", view.getChart(0).getName());
        try {
            view.getChart(1);
            fail();
        } catch (NoSuchElementException e) {
            // The refusal message names the view and its chart count; index 1 is the first index
            // past a single chart.
            assertEquals("view one chart has only 1 charts", e.getMessage());
        }
    }
}
