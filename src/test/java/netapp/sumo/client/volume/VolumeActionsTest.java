/*
 * Drives the volume actions of a group's Volume report through the GUI, then checks what the
 * report shows and what the server's cached volume data holds. Both tests build the same four-row
 * Engineering report through engineering(). They then select rows by index, pick a popup item and
 * confirm, and wait for the changed rows before asserting. The first test chains restrict, destroy
 * and offline, so each step depends on the rows the previous one left. The second test round-trips
 * values through the Properties dialog: it checks that a refused value comes back as an error,
 * then that accepted values reappear when the dialog is reopened.
 */
package netapp.sumo.client.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.ReportActions;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.LabelField;
import netapp.sumo.toolkit.gui.form.field.TextField;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

import org.junit.After;
import org.junit.Test;

/** B4 and B5: the volume actions of the Volume Capacity report, from VolumesBrowser's start. */
public class VolumeActionsTest {

    /**
     * Runs after every test, failed ones included, so windows a test leaves open do not carry into
     * the next test.
     */
    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    /**
     * Common setup. It opens the Volumes browser on the dfm1 server, selects the Engineering group
     * and takes the Volume report. The row indices the tests use depend on this group: row 0 is
     * archive, row 1 flexvol1 and row 2 vol0 (shown by the waits below).
     */
    private static JTable engineering() throws Exception {
        Browsers.dfm();
        Browsers.start(VolumesBrowser.class, "Volumes");
        Browsers.select(Browsers.groups("dfm1"), "Engineering");
        JTable report = Browsers.report("Volume");
        // Expects four rows before any action picks rows by index.
        Browsers.rows(report, 4);
        return report;
    }

    @Test
    public void restrictDestroyAndAFailingOfflineShowInTheReport() throws Exception {
        JTable report = engineering();
        // Selects rows 0 and 1 (archive and flexvol1), so a single popup action applies to both.
        ReportActions.select(report, 0, 1);
        ReportActions.popup(report, 1, "Restrict volume");
        assertEquals("The operation completed successfully.", ReportActions.confirm());
        // The trailing 1, 2 select the name and state columns, as in a row text such as "filer3 |
        // sales | restricted | 10 % | 10 GB".
        ReportActions.waitForRow(report, 0, "archive restricted", 1, 2);
        ReportActions.waitForRow(report, 1, "flexvol1 restricted", 1, 2);

        ReportActions.select(report, 0);
        ReportActions.popup(report, 0, "Destroy volume");
        ReportActions.confirm();
        // After the destroy the report must drop to three rows with no archive row. The remaining
        // rows move up, so flexvol1 becomes row 0 and vol0 stays at row 2.
        assertFalse(Browsers.rows(report, 3).toString().contains("archive"));
        // Checks that the server-side cache agrees with the report: filer1's volume set now holds
        // 3 volumes.
        Filer filer1 = (Filer) ZephyrServer.getCacheServer(new Filer("filer1"));
        assertEquals(3, ((Set) Volume.getVolumes(filer1).getData()).size());

        // flexvol1 goes away behind the report: its call fails, vol0's still goes through.
        assertTrue(Volume.destroy(filer1, "flexvol1").isCompletelySuccessful());
        // Rows 0 and 2 are flexvol1 and vol0. flexvol1 was just destroyed directly on filer1, so
        // the report still lists a volume that no longer exists.
        ReportActions.select(report, 0, 2);
        ReportActions.popup(report, 2, "Offline volume");
        String outcome = ReportActions.confirm();
        // The confirmation text must name flexvol1's failure; passing outcome as the message shows
        // the full text if the check fails.
        assertTrue(outcome, outcome.contains("filer1: No volume named 'flexvol1' exists"));
        // vol0 must still go offline even though the other volume in the same action failed.
        ReportActions.waitForRow(report, 2, "vol0 offline", 1, 2);
    }

    @Test
    public void propertiesApplyTotalFilesAndOptionsAndShowThemAgain() throws Exception {
        JTable report = engineering();
        ReportActions.select(report, 1);
        ReportActions.popup(report, 1, "Properties");
        Window dialog = Gui.window("Properties");
        // Checks that the dialog first shows the volume's language as read-only label text.
        assertEquals("en_US", ((JLabel) ReportActions.field(LabelField.class,
                "Language of the volume").getComponent()).getText());
        TextField maxFiles = ReportActions.field(TextField.class, "Maximum files allowed in this volume");
        // The text field is a Swing component, so it is changed on the event thread.
        Gui.onEdt(() -> {
            maxFiles.setText("100");
            return null;
        });
        // Apply with 100 must be refused: the error says the maximum must be above the files used,
        // so the volume already uses more than 100 files.
        ReportActions.click(dialog, "Apply");
        String error = ReportActions.message();
        assertTrue(error, error.contains("must be above the files used"));
        // 1400000 is accepted. Clicking the Minimal Read Ahead check box flips its current state,
        // so the check after reopening assumes it started unselected.
        Gui.onEdt(() -> {
            maxFiles.setText("1400000");
            ((JCheckBox) ReportActions.field(CheckBoxField.class, "Minimal Read Ahead ?").getComponent()).doClick();
            return null;
        });
        // OK applies and closes the dialog; the wait keeps the reopen below from finding the old
        // window.
        ReportActions.click(dialog, "OK");
        Gui.waitUntil("the dialog closed", () -> !dialog.isShowing());

        // Reopening the dialog reads the values again, so the checks below show the applied values
        // were kept.
        ReportActions.popup(report, 1, "Properties");
        Window again = Gui.window("Properties");
        assertEquals("1400000", ReportActions.field(TextField.class, "Maximum files allowed in this volume").getText());
        assertTrue(ReportActions.field(CheckBoxField.class, "Minimal Read Ahead ?").isSelected());
        // Cancel closes the second dialog without applying anything before close() runs.
        ReportActions.click(again, "Cancel");
    }
}
