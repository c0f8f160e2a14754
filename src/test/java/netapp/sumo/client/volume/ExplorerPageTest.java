/*
 * Tests a volumes browser's report page. It moves between the Global group (8 rows) and
 * Engineering (4 rows) with Back and Forward, and sorts on column 3's header. It also switches the
 * Icons and Details views and the Tasks and Groups panes. On the first detail row it checks the
 * double click, the enabled task and the popup menu, then runs Cut and Paste. Browsers.rows both
 * waits for a row count and returns the rows as "a | b | ..." strings.
 */
package netapp.sumo.client.volume;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.TreeNode;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.toolkit.gui.SGroupSelector;
import netapp.sumo.toolkit.gui.node.PresentationNode;

import org.junit.After;
import org.junit.Test;

/**
 * B12: the report page of a browser: Back and Forward between groups, sorting by a column header,
 * Icons and Details views, View > Tasks and Groups panes, the tasks and the popup menu of a
 * selected row (a double click edits no cell), and Edit > Cut and Paste of that row.
 */
public class ExplorerPageTest {

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void explorerPageViewsSortHistoryPanesTasksPopupAndClipboard() throws Exception {
        Browsers.dfm();
        Browsers.start(VolumesBrowser.class, "Volumes");
        // Each rows call waits for the count: 8 for Global, 4 for Engineering, so Back and Forward
        // must restore each group's rows.
        JTree groups = Browsers.groups("dfm1");
        Browsers.select(groups, "Global");
        JTable report = Browsers.report("Volume");
        Browsers.rows(report, 8);
        Browsers.select(groups, "Engineering");
        Browsers.rows(report, 4);
        Gui.click("Back");
        Browsers.rows(report, 8);
        Gui.click("Forward");
        Browsers.rows(report, 4);

        JTableHeader header = report.getTableHeader();
        // Column 3 holds the percentage; the first click puts flexvol1 at 40 % first, and the
        // second reverses the order, putting archive at 20 % first.
        Rectangle used = header.getHeaderRect(3);
        Browsers.click(header, new Point(used.x + 5, used.y + 5), 1, MouseEvent.BUTTON1);
        assertTrue(Browsers.rows(report).get(0).startsWith("filer1 | flexvol1 | online | 40 %"));
        Browsers.click(header, new Point(used.x + 5, used.y + 5), 1, MouseEvent.BUTTON1);
        assertTrue(Browsers.rows(report).get(0).startsWith("filer1 | archive | offline | 20 %"));

        menu("Icons");
        // The Icons view takes the table off the screen; after Details the table is looked up
        // again, not reused.
        Gui.waitUntil("the icons view", () -> !report.isShowing());
        menu("Details");
        JTable details = Browsers.report("Volume");

        // The group pane is the nearest SGroupSelector above the tree; a height of 0 means Tasks
        // took its space.
        Component groupPane = SwingUtilities.getAncestorOfClass(SGroupSelector.class, groups);
        menu("Tasks");
        Gui.waitUntil("the tasks pane alone", () -> groupPane.getHeight() == 0);
        menu("Groups");
        Gui.waitUntil("the groups pane", () -> groupPane.getHeight() > 0);

        Rectangle first = details.getCellRect(0, 1, true);
        Point row = new Point(first.x + 5, first.y + 5);
        // A double click on a cell must not start editing it.
        Browsers.click(details, row, 2, MouseEvent.BUTTON1);
        assertFalse(details.isEditing());
        String volume = Browsers.rows(details).get(0);
        // Waits until a showing task tree lists Offline volume as enabled for the selected row.
        Gui.find(JTree.class, t -> t.isShowing() && enabledTask(t, "Offline volume"));
        Browsers.click(details, row, 1, MouseEvent.BUTTON3);
        JPopupMenu popup = Gui.find(JPopupMenu.class, p -> p.isShowing());
        // The popup's second component must be the Offline volume item.
        assertEquals("Offline volume", ((JMenuItem) popup.getComponent(1)).getText());
        Gui.onEdt(() -> {
            // The popup is hidden before the Cut and Paste menu clicks.
            popup.setVisible(false);
            return null;
        });

        menu("Cut");
        // Cut leaves 3 rows without the volume; Paste brings back 4 rows that hold it.
        assertTrue(!Browsers.rows(details, 3).contains(volume));
        menu("Paste");
        assertTrue(Browsers.rows(details, 4).contains(volume));
    }

    /**
     * Only the root's direct children are checked, by their string value; a missing task gives
     * false.
     */
    private static boolean enabledTask(JTree tasks, String name) {
        TreeNode root = (TreeNode) tasks.getModel().getRoot();
        for (int i = 0; i < root.getChildCount(); i++)
            if (name.equals(String.valueOf(root.getChildAt(i))))
                return ((PresentationNode) root.getChildAt(i)).isEnabled();
        return false;
    }

    /** Clicks the enabled menu item with this text. */
    private static void menu(String text) throws Exception {
        // Only an enabled item with this text matches; the click is posted with Gui.later, so the
        // test does not wait for it to run.
        JMenuItem item = Gui.find(JMenuItem.class, i -> text.equals(i.getText()) && i.isEnabled());
        Gui.later(() -> item.doClick());
    }
}
