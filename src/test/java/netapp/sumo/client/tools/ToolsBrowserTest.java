/*
 * Tests the Tools page of ToolsBrowser under the management server setup. It selects the Storage
 * Provisioning tile, copies it, selects Data Backup and pastes, then checks that the tile's cell
 * has not moved. Then it double-clicks the tile and checks the opened window's first three tabs.
 * The cell helper finds a tile's rectangle by its text.
 */
package netapp.sumo.client.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JTabbedPane;
import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.After;
import org.junit.Test;

/**
 * B1: double-clicking Storage Provisioning on the Tools page opens the provisioning browser; B12:
 * a copy of it pasted into Data Backup leaves it on the page.
 */
public class ToolsBrowserTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void storageProvisioningOpensTheProvisioningBrowser() throws Exception {
        // The management server setup comes before the browser starts; the started browser must
        // have installed DialogApiManager.
        Browsers.dfm();
        Browsers.start(ToolsBrowser.class, "Tools");
        assertTrue(ZephyrServer.getDefaultApiManager() instanceof DialogApiManager);

        // The search matches only a showing table that already holds the tile.
        JTable tiles = Gui.find(JTable.class, t -> t.isShowing() && cell(t, "Storage Provisioning") != null);
        // The rectangle is kept so the paste check can compare the tile's cell with it.
        Rectangle cell = Gui.onEdt(() -> cell(tiles, "Storage Provisioning"));
        Browsers.click(tiles, new Point(cell.x + 10, cell.y + 10), 1, MouseEvent.BUTTON1);
        Gui.click("Copy");
        Rectangle backup = Gui.onEdt(() -> cell(tiles, "Data Backup"));
        Browsers.click(tiles, new Point(backup.x + 10, backup.y + 10), 1, MouseEvent.BUTTON1);
        Gui.click("Paste");
        // The tile counts as in its place only if its cell rectangle is exactly the one recorded
        // before the copy.
        Gui.waitUntil("Storage Provisioning still in its place",
                () -> cell.equals(cell(tiles, "Storage Provisioning")));
        Browsers.click(tiles, new Point(cell.x + 10, cell.y + 10), 2, MouseEvent.BUTTON1);

        Gui.window("Storage Provisioning");
        JTabbedPane tabs = Gui.find(JTabbedPane.class, p -> p.isShowing());
        assertEquals("Volumes Aggregates Disks", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " "
                + tabs.getTitleAt(2));
        // The provisioning window must show the group tree of dfm1.
        Browsers.groups("dfm1");
    }

    /**
     * Scans row by row and returns the first cell whose value's toString equals the name, or null;
     * a null cell value is skipped.
     */
    private static Rectangle cell(JTable table, String name) {
        for (int r = 0; r < table.getRowCount(); r++)
            for (int c = 0; c < table.getColumnCount(); c++)
                if (table.getValueAt(r, c) != null && name.equals(table.getValueAt(r, c).toString()))
                    return table.getCellRect(r, c, true);
        return null;
    }
}
