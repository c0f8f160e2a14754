/*
 * Runs the aggregate popup actions of the Aggregate Capacity report for the Global group as one
 * scenario. Three aggregates go offline together, two come back online after one of them was
 * destroyed on its filer, another is destroyed, and the first row's RAID size is changed through
 * Properties. Each action follows the same pattern from ReportActions: select rows, pick the popup
 * item, confirm, then wait on the row text. The order matters, since each step starts from the
 * states and row count the steps before it left.
 */
package netapp.sumo.client.aggregate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.ReportActions;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.aggregate.Aggregate;

import org.junit.After;
import org.junit.Test;

/** B7 and B8: the aggregate actions of the Aggregate Capacity report, from AggregatesBrowser. */
public class AggregateActionsTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void offlineOnSeveralSystemsAFailingOnlineDestroyAndRaidSize() throws Exception {
        Browsers.dfm();
        Browsers.start(AggregatesBrowser.class, "Aggregates");
        Browsers.select(Browsers.groups("dfm1"), "Global");
        JTable report = Browsers.report("Aggregate");
        // The row indices 0 to 3 used below assume this four-row report.
        Browsers.rows(report, 4);

        // Selecting rows 1 to 3 lets one Offline action reach three systems, as the three waits
        // after the confirm check.
        ReportActions.select(report, 1, 2, 3);
        ReportActions.popup(report, 3, "Offline aggregate");
        assertEquals("The operation completed successfully.", ReportActions.confirm());
        // Columns 0, 1 and 2, joined by spaces, read as filer, aggregate and state, e.g. "filer1
        // aggr1 offline".
        ReportActions.waitForRow(report, 1, "filer1 aggr1 offline", 0, 1, 2);
        ReportActions.waitForRow(report, 2, "filer2 aggr0 offline", 0, 1, 2);
        ReportActions.waitForRow(report, 3, "filer3 aggr0 offline", 0, 1, 2);

        // aggr1 goes away behind the report: its call fails, filer2's still goes through.
        Aggregate.destroy((Filer) ZephyrServer.getCacheServer(new Filer("filer1")), "aggr1");
        ReportActions.select(report, 1, 2);
        ReportActions.popup(report, 2, "Online aggregate");
        String outcome = ReportActions.confirm();
        // The outcome names the failure per filer, so filer1's error shows while filer2's row
        // below still turns online.
        assertTrue(outcome, outcome.contains("filer1: No aggregate named 'aggr1' exists"));
        ReportActions.waitForRow(report, 2, "filer2 aggr0 online", 0, 1, 2);

        ReportActions.select(report, 3);
        ReportActions.popup(report, 3, "Destroy aggregate");
        ReportActions.confirm();
        // After the destroy, the report holds three rows and none of them names filer3.
        assertFalse(Browsers.rows(report, 3).toString().contains("filer3"));

        ReportActions.select(report, 0);
        ReportActions.popup(report, 0, "Properties");
        Window dialog = Gui.window("Properties");
        TextField raidSize = ReportActions.field(TextField.class, "Raid Size of the aggregate");
        assertEquals("16", raidSize.getText());
        Gui.onEdt(() -> {
            raidSize.setText("1");
            return null;
        });
        // Apply with raid size 1 is refused and the refusal shows as a message, while the dialog
        // stays open for the value 12 and OK.
        ReportActions.click(dialog, "Apply");
        assertEquals("invalid raidsize: 1", ReportActions.message());
        Gui.onEdt(() -> {
            raidSize.setText("12");
            return null;
        });
        ReportActions.click(dialog, "OK");
        // Waiting for the close makes sure the next Gui.window call finds the reopened dialog and
        // not this one.
        Gui.waitUntil("the dialog closed", () -> !dialog.isShowing());

        ReportActions.popup(report, 0, "Properties");
        Window again = Gui.window("Properties");
        // Reopening Properties reads the value back from the aggregate, which shows that 12 was
        // stored.
        assertEquals("12", ReportActions.field(TextField.class, "Raid Size of the aggregate").getText());
        ReportActions.click(again, "Cancel");
    }
}
