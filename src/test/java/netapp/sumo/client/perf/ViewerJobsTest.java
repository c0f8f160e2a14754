/*
 * Checks what a user sees in the performance viewer before any editing: the group tree with its
 * unreachable system and refresh, the view folders of a group window and a system window, the
 * charts drawn from the server's samples, and the chart controls. Each test runs Standin.fresh()
 * and starts a new viewer, and closes it after. The children helper expands a node and waits for a
 * LazyTreeNode to fill before reading child names. cell renders a tree row to read its tooltip and
 * colour, while press, button and span drive toolbar buttons and measure a chart's visible x
 * range.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.renderer.IlvPolylineChartRenderer;

import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.perf.tree.LazyTreeNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A2-A5: the group tree, a system's or group's window, a view's charts and their controls. */
public class ViewerJobsTest {

    @Before
    public void start() throws Exception {
        Standin.fresh();
        Viewer.start("h7.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
    }

    @After
    public void close() throws Exception {
        Viewer.close();
    }

    @Test
    public void groupTreeShowsGroupsSystemsAndWhichHaveNoData() throws Exception {
        JTree groups = Viewer.groups();
        TreePath engineering = Viewer.path(groups, "Engineering");
        // The children are listed in model order, so the expected list also fixes their order.
        assertEquals("[filer1, Lab]", children(groups, engineering));
        // filer2 sits under the nested group Lab, which Viewer.path expands on the way down.
        assertTrue(Viewer.path(groups, "Engineering", "Lab", "filer2") != null);

        TreePath filer3 = Viewer.path(groups, "Sales", "filer3");
        // filer3's status comes in after the tree is drawn, so its tooltip is polled. Once it
        // arrives, the row is drawn in the inactive text colour.
        Gui.waitUntil("filer3's status", () -> "DFM can not reach this host.".equals(cell(groups, filer3)
                .getToolTipText()));
        assertEquals(SystemColor.textInactiveText, Gui.onEdt(() -> cell(groups, filer3).getForeground()));
        // Clicking the unreachable system shows that message in a box and opens no window.
        Viewer.click(groups, filer3);
        JOptionPane box = Gui.find(JOptionPane.class, p -> true);
        assertEquals("DFM can not reach this host.", box.getMessage());
        Gui.click("OK");
        assertTrue(Gui.findAll(SubWin.class, w -> true).isEmpty());

        // Refresh builds a new root, so a change of identity shows that the groups were reloaded.
        // The expanded Sales node must still be expanded afterwards.
        Object root = Gui.onEdt(() -> groups.getModel().getRoot());
        Gui.click("Refresh Groups");
        Gui.waitUntil("new groups", () -> groups.getModel().getRoot() != root);
        TreePath sales = Viewer.path(groups, "Sales");
        assertTrue("Sales kept open", Gui.onEdt(() -> groups.isExpanded(sales)));
    }

    @Test
    public void windowsShowTheirViewFolders() throws Exception {
        SubWin engineering = Viewer.open("Engineering");
        // A group window has two folders; a system window adds Subsystems.
        assertEquals("[User Defined, Overall Performance]", children(engineering._folderTree, root(engineering._folderTree)));
        assertTrue(Viewer.path(engineering._folderTree, "Overall Performance", "Top CPUs") != null);

        SubWin filer1 = Viewer.open("Engineering", "filer1");
        assertEquals("[User Defined, Overall Performance, Subsystems]", children(filer1._folderTree, root(filer1._folderTree)));
        TreePath volume = Viewer.path(filer1._folderTree, "Subsystems", "volume");
        assertEquals("[flexvol1, tradvol1, vol0]", children(filer1._folderTree, volume));
        Viewer.path(filer1._folderTree, "Subsystems", "volume", "vol0", "Volume Throughput");
        Viewer.path(filer1._folderTree, "Subsystems", "system", "System Protocols"); // no instance node
    }

    @Test
    public void viewDrawsOneChartPerChartFromTheServersSamples() throws Exception {
        SubWin filer1 = Viewer.open("Engineering", "filer1");
        VisualizationPanel basic = Viewer.openView(filer1, "Overall Performance", "Basic").m_currentPanel;
        List<String> titles = Gui.onEdt(() -> {
            String[] t = new String[basic.m_charts.size()];
            for (int i = 0; i < t.length; i++)
                t[i] = ((IlvChart) basic.m_charts.get(i)).getHeaderText();
            return Arrays.asList(t);
        });
        assertEquals("[Basic - CPU Busy, Basic - Network Throughput, Basic - Operations]", titles.toString());
        // The ten CPU busy values the server serves; every point of the line must be one of them.
        List<Double> cpuBusy = Arrays.asList(12.0, 18.0, 25.0, 31.0, 22.0, 15.0, 40.0, 55.0, 35.0, 20.0);
        IlvDataSet line = ((IlvChart) basic.m_charts.get(0)).getDataSource().getDataSet(0);
        // One sample a minute over a day is 1440, and at least 1439 must be present.
        assertTrue(line.getDataCount() >= 1439); // a day's samples, one a minute
        for (int i = 0; i < line.getDataCount(); i++)
            assertTrue(cpuBusy.contains(line.getYData(i)));

        long max = basic.m_dataModel.getMaxX();
        // Fetching once more adds one sample, which moves the data's max x by 60 seconds.
        Gui.onEdt(() -> { basic.getNewDataFromServer.actionPerformed(null); return null; });
        assertEquals(max + 60, basic.m_dataModel.getMaxX());
    }

    @Test
    public void chartControlsMoveZoomAndRestyleTheCharts() throws Exception {
        SubWin filer1 = Viewer.open("Engineering", "filer1");
        VisualizationPanel basic = Viewer.openView(filer1, "Overall Performance", "Basic").m_currentPanel;
        IlvChart cpu = (IlvChart) basic.m_charts.get(0);
        IlvChart ops = (IlvChart) basic.m_charts.get(2);

        press(button("Toggle Legend"));
        // One toggle shows the legend on both charts checked, so it applies to every chart of the
        // view.
        assertTrue(Gui.onEdt(() -> cpu.isLegendVisible() && ops.isLegendVisible()));

        double wide = span(cpu);
        press(button("Zoom In"));
        // Zoom in narrows the visible range. Two zoom outs then widen it past the start, and the
        // equal spans show the charts share one time range.
        Gui.waitUntil("zoomed in", () -> span(cpu) < wide);
        press(button("Zoom Out"));
        press(button("Zoom Out"));
        Gui.waitUntil("zoomed out", () -> span(cpu) > wide && span(ops) == span(cpu));

        // The time scroll bar is found by its model, the data model's scroll bar model. Setting it
        // to 0 moves the charts' visible min to the data's min x.
        JScrollBar time = Gui.find(JScrollBar.class, b -> b.getModel() == basic.m_dataModel.getScrollBarModel());
        Gui.onEdt(() -> { time.setValue(0); return null; });
        assertEquals(basic.m_dataModel.getMinX(), Gui.onEdt(() -> ops.getXAxis().getVisibleRange().min), 0);

        AbstractButton pause = Gui.find(AbstractButton.class, b -> "Play/Pause".equals(b.getToolTipText()));
        press(pause);
        // The icon's description names the image it shows, so the toggle is followed by which
        // image the button has.
        Gui.waitUntil("paused", () -> ((ImageIcon) pause.getIcon()).getDescription().endsWith("Play24.gif"));
        press(pause);
        Gui.waitUntil("playing", () -> ((ImageIcon) pause.getIcon()).getDescription().endsWith("Pause24.gif"));

        Gui.onEdt(() -> {
            // A right-button press with popupTrigger true at (50, 30) in the chart area opens the
            // chart's popup menu, from which Polyline Chart is picked.
            cpu.getChartArea().dispatchEvent(new MouseEvent(cpu.getChartArea(), MouseEvent.MOUSE_PRESSED,
                    0, MouseEvent.BUTTON3_DOWN_MASK, 50, 30, 1, true, MouseEvent.BUTTON3));
            return null;
        });
        Gui.click("Polyline Chart");
        Gui.waitUntil("polylines", () -> cpu.getRenderer(0) instanceof IlvPolylineChartRenderer);
        // The renderer change keeps a single data set in the chart.
        assertEquals(1, cpu.getDataSource().getDataSetCount());
    }

    private static void press(AbstractButton button) {
        // Clicked later so that a box opened by the button does not block the caller.
        Gui.later(() -> button.doClick());
    }

    private static double span(IlvChart chart) {
        IlvDataInterval range = chart.getXAxis().getVisibleRange();
        return range.max - range.min;
    }

    private static AbstractButton button(String tip) throws Exception {
        return Gui.find(AbstractButton.class, b -> tip.equals(b.getToolTipText()));
    }

    private static TreePath root(JTree tree) throws Exception {
        // The model is set asynchronously after the window opens, so it is waited for before the
        // root is read.
        Gui.waitUntil("the tree", () -> tree.getModel() != null);
        return Gui.onEdt(() -> new TreePath(tree.getModel().getRoot()));
    }

    /** The names of the node's children, once it has been expanded and so filled. */
    private static String children(JTree tree, TreePath path) throws Exception {
        // Expanding a node fills it. A LazyTreeNode fills asynchronously and is polled until
        // filled, while any other node is read at once.
        Gui.onEdt(() -> { tree.expandPath(path); return null; });
        Object last = path.getLastPathComponent();
        Gui.waitUntil("the children", () -> !(last instanceof LazyTreeNode) || ((LazyTreeNode) last).isFilled());
        return Gui.onEdt(() -> {
            TreeNode node = (TreeNode) path.getLastPathComponent();
            String[] names = new String[node.getChildCount()];
            for (int i = 0; i < names.length; i++)
                names[i] = node.getChildAt(i).toString();
            return Arrays.asList(names).toString();
        });
    }

    /** The tree's cell as drawn for that path. */
    private static JLabel cell(JTree tree, TreePath path) {
        // Renders the row as an unselected, collapsed leaf without focus, which is enough to read
        // the tooltip and foreground it gets.
        return (JLabel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                path.getLastPathComponent(), false, false, true, tree.getRowForPath(path), false);
    }
}
