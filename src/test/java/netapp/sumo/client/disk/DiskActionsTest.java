/*
 * Runs the disk popup actions of the Disk Details report for the Engineering group, whose report
 * has 14 rows. A disk in use is refused removal, then failed, two disks are unfailed together, a
 * disk is removed, and the Properties dialog's values and placement are checked. The steps share
 * one report, so each starts from the rows and states left by the one before.
 */
package netapp.sumo.client.disk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JLabel;
import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.ReportActions;
import netapp.sumo.toolkit.gui.form.field.LabelField;

import org.junit.After;
import org.junit.Test;

/** B10 and B11: the disk actions of the Disk Details report, from DisksBrowser's start. */
public class DiskActionsTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void failUnfailRemoveAndProperties() throws Exception {
        Browsers.dfm();
        Browsers.start(DisksBrowser.class, "Disks");
        Browsers.select(Browsers.groups("dfm1"), "Engineering");
        JTable report = Browsers.report("Physical");
        Browsers.rows(report, 14);

        // A disk in use cannot be removed: the filer's error shows.
        ReportActions.select(report, 2);
        // Row 2 stays selected after this refused removal, so the Fail popup below acts on the
        // same disk without selecting it again.
        ReportActions.popup(report, 2, "Remove disk");
        String refused = ReportActions.confirm();
        assertTrue(refused, refused.contains("filer1: disk 0a.18 is in use"));

        ReportActions.popup(report, 2, "Fail disk");
        // A single Fail returns the filer's own text with a trailing newline, not the generic
        // success message.
        assertEquals("disk fail: Disk 0a.18 failed.\n", ReportActions.confirm());
        // Columns 1 and 2 hold the disk name and its state.
        ReportActions.waitForRow(report, 2, "0a.18 broken", 1, 2);

        // Selecting rows 2 and 11 lets one Unfail action reach both broken disks.
        ReportActions.select(report, 2, 11);
        ReportActions.popup(report, 11, "Unfail disk");
        assertEquals("The operation completed successfully.", ReportActions.confirm());
        ReportActions.waitForRow(report, 2, "0a.18 spare", 1, 2);
        ReportActions.waitForRow(report, 11, "0a.27 spare", 1, 2);

        ReportActions.select(report, 13);
        ReportActions.popup(report, 13, "Remove disk");
        ReportActions.confirm();
        // Disk 0b.33 sat in row 13, and after the removal none of the 13 rows names it.
        assertFalse(Browsers.rows(report, 13).toString().contains("0b.33"));

        ReportActions.select(report, 0);
        ReportActions.popup(report, 0, "Properties");
        Window dialog = Gui.window("Disk Properties");
        // A LabelField shows its value in a JLabel, so the text is read from its component.
        assertEquals("3HZ0A016", ((JLabel) ReportActions.field(LabelField.class,
                "Serial number of the disk").getComponent()).getText());
        assertEquals("rg0", ((JLabel) ReportActions.field(LabelField.class,
                "RAID group to which the disk belongs").getComponent()).getText());
        // The dialog must lie wholly within the bounds of the screen it is shown on.
        Rectangle screen = dialog.getGraphicsConfiguration().getBounds();
        assertTrue(dialog.getBounds().toString(), screen.contains(dialog.getBounds()));
        ReportActions.click(dialog, "OK");
        Gui.waitUntil("the dialog closed", () -> !dialog.isShowing());
    }
}
