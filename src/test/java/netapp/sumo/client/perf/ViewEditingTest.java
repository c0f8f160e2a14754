/*
 * Drives the performance viewer's view-editing actions through Swing on filer1's window, then
 * checks the result on the server through View and CounterGroup queries. The class setup runs
 * Standin.fresh() once and turns both confirmations on before the viewer starts, so rate and
 * real-time changes raise a WarningDialog that the tests answer. Before each test filer1's window
 * is opened, and after each test every dialog is disposed and that window is closed. Most tests
 * create their own server view through userView, open it with select, and press menu items or
 * buttons found by text and owning window. The exists, cgExists, counterGroup and temporaryView
 * helpers read server state back, and Gui.waitUntil polls them where the viewer works
 * asynchronously.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ilog.views.chart.IlvChart;
import ilog.views.chart.IlvDoublePoints;
import ilog.views.chart.data.IlvDataSet;
import ilog.views.chart.data.lod.IlvDataTileController;
import ilog.views.chart.data.lod.IlvLODDataSet;

import java.awt.Color;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import netapp.manage.NaException;
import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Chart;
import netapp.sumo.toolkit.zephyr.dfm.perf.Counter;
import netapp.sumo.toolkit.zephyr.dfm.perf.CounterGroup;
import netapp.sumo.toolkit.zephyr.dfm.perf.DataSource;
import netapp.sumo.toolkit.zephyr.dfm.perf.Instance;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;
import netapp.sumo.toolkit.zephyr.dfm.perf.View;
import netapp.sumo.toolkit.zephyr.dfm.perf.ViewQuery;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A6-A11: the viewer's view-editing jobs on filer1's window, checked on the stand-in. One stand-in
 * for the class (a restart under the running viewer would fail its background calls), so each test
 * works on views of its own name.
 */
public class ViewEditingTest {
    /**
     * The window that openFiler1 opens for each test; tests open views in it and closeFiler1
     * closes it.
     */
    private SubWin filer1;

    @BeforeClass
    public static void startViewer() throws Exception {
        Standin.fresh();
        // The settings are committed before Viewer.start, so the confirmation boxes are already on
        // when the viewer runs.
        Settings settings = new Settings();
        settings.setConfirmSampleRate(true);
        settings.setConfirmRealTime(true);
        settings.commit();
        // Viewer.start returns once the main window exists and, when a DFM is current, its group
        // tree has a model.
        Viewer.start("h8.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
    }

    @AfterClass
    public static void closeViewer() throws Exception {
        // Viewer.close triggers every SubWin's close first, then disposes every window without
        // sending the main window a closing event.
        Viewer.close();
    }

    @Before
    public void openFiler1() throws Exception {
        // Walks Engineering then filer1 in the group tree and waits until filer1's performance
        // status has come and its views tree has a model.
        filer1 = Viewer.open("Engineering", "filer1");
    }

    @After
    public void closeFiler1() throws Exception {
        // Dialogs left by a test that stopped midway are disposed, so that a later Gui.find of a
        // dialog class cannot match them. filer1 stays null when openFiler1 failed, which is why
        // it is checked.
        Gui.onEdt(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog)
                    w.dispose();
            if (filer1 != null)
                filer1.triggerClose();
            return null;
        });
    }

    @Test
    public void newViewIsCreatedWithItsChartsColoursAndRate() throws Exception {
        // With no view selected, this menu item opens the main dialog for a new view.
        Gui.click("Performance View...");
        PerfViewMainDlg main = Gui.find(PerfViewMainDlg.class, d -> true);
        click(main, "Add...");
        PerfViewAddDlg add = Gui.find(PerfViewAddDlg.class, d -> true);
        JTree counters = in(add, JTree.class);
        JTable table = in(add, JTable.class);
        for (String counter : new String[] {"processor_busy", "processor_elapsed_time"}) {
            // Each counter is picked in the add dialog's tree under filer1, processor, processor0,
            // and its Add adds one table row, so the loop makes two rows.
            TreePath path = Viewer.path(counters, "filer1", "processor", "processor0", counter);
            Gui.onEdt(() -> { counters.setSelectionPath(path); return null; });
            click(add, "Add");
        }
        // Rows come in asynchronously after the clicks, so the count is polled rather than read
        // once.
        Gui.waitUntil("two rows", () -> table.getRowCount() == 2);
        assertEquals(1, (int) Gui.onEdt(() -> table.getSelectedRow())); // the row just added
        String colour = Gui.onEdt(() -> {
            table.setRowSelectionInterval(0, 0);
            table.editCellAt(0, 1);
            JComboBox combo = (JComboBox) table.getEditorComponent();
            combo.setSelectedIndex(2); // the choice ends the edit
            return Colors.getColorName((Color) combo.getSelectedItem());
        });
        click(add, "Ok");
        Gui.waitUntil("chart added", () -> !add.isShowing());
        Gui.onEdt(() -> {
            // The fields are found by their current text: the default name "View-1" and the
            // default rate "1".
            field(main, "View-1").setText("CPU view");
            field(main, "1").setText("30");
            // setSelectedItem on a non-editable JComboBox leaves the selection as it was when the
            // item is not in its list, so setting "second" on every combo in the dialog changes
            // only the ones that contain it.
            for (JComboBox c : Gui.findAll(JComboBox.class, c -> SwingUtilities.getWindowAncestor(c) == main))
                c.setSelectedItem("second"); // only the rate units have it
            return null;
        });
        click(main, "Ok");
        // The rate change raises the sample-rate confirmation enabled in startViewer; Yes lets the
        // view be created.
        click(Gui.find(WarningDialog.class, d -> true), "Yes");
        Gui.click("OK"); // "added to the User Defined folder"
        View created = (View) View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View("CPU view"))).first();
        Chart chart = (Chart) created.getCharts().first();
        assertEquals(colour, ((Line) chart.getLines().get(0)).getColor());
        assertEquals("auto", ((Line) chart.getLines().get(1)).getColor());
        // The "30" typed with "second" as the unit gives a sample rate of 30.
        assertEquals(30, counterGroup("CPU view").getSampleRate());
        // Viewer.openView returns only when every chart has points in every data set, so this
        // checks that the new view draws data.
        Viewer.openView(filer1, "User Defined", "CPU view"); // with data
    }

    @Test
    public void propertiesRenameTheViewAndItsCounterGroup() throws Exception {
        select(userView("Props view"));
        // This second view exists only so that the first rename attempt hits a name that is taken.
        userView("Props other");
        Gui.click("Properties...");
        PerfViewMainDlg main = Gui.find(PerfViewMainDlg.class, d -> true);
        Gui.onEdt(() -> { field(main, "Props view").setText("Props other"); return null; });
        click(main, "Ok");
        // After the error box the main dialog stays open with the rejected text, so the field is
        // found again by "Props other".
        Gui.click("OK"); // "View modify failed": the name is taken
        Gui.onEdt(() -> { field(main, "Props other").setText("Props renamed"); return null; });
        click(main, "Ok");
        Gui.waitUntil("dialog closed", () -> !main.isShowing());
        // The rename leaves exactly one view with the new name and renames its counter group,
        // while the other view and its group stay.
        assertEquals(1, View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View("Props renamed"))).size());
        assertEquals("Props renamed", counterGroup("Props renamed").getName());
        assertFalse(exists("Props view"));
        assertTrue(exists("Props other") && cgExists("Props other"));
    }

    @Test
    public void propertiesOfAViewWhoseCounterGroupIsGoneOpenNoDialog() throws Exception {
        select(userView("Lost view"));
        // The counter group is destroyed only after the view is open, so the window still lists
        // the view whose group is gone.
        counterGroup("Lost view").destroy(Sumo.getCurrentDFM());
        JMenuItem properties = Gui.find(JMenuItem.class, m -> "Properties...".equals(m.getText()) && m.isEnabled());
        // Gui.onEdt returns the lambda's result, so it waits for the click to run, and the check
        // below sees what the click left.
        Gui.onEdt(() -> { properties.doClick(); return null; });
        assertTrue(Gui.findAll(PerfViewMainDlg.class, d -> true).isEmpty());
        assertTrue(exists("Lost view"));
    }

    @Test
    public void deleteRemovesTheViewOnlyWhenConfirmed() throws Exception {
        select(userView("Delete view"));
        Gui.click("Delete");
        JDialog confirm = Gui.find(JDialog.class, d -> Constants.CONFIRM_DELETE_TITLE.equals(d.getTitle()));
        // A WINDOW_CLOSING event closes the box as the title bar would, without pressing either
        // button.
        Gui.onEdt(() -> { confirm.dispatchEvent(new WindowEvent(confirm, WindowEvent.WINDOW_CLOSING)); return null; });
        Gui.waitUntil("confirm closed", () -> !confirm.isShowing());
        assertTrue(exists("Delete view")); // closing the box is no
        Gui.click("Delete");
        Gui.click("Yes");
        // Deletion happens asynchronously after Yes, so the view's absence is polled; its counter
        // group must then be gone too.
        Gui.waitUntil("view deleted", () -> !exists("Delete view"));
        assertFalse(cgExists("Delete view"));
    }

    @Test
    public void closingTheExportOverwriteBoxKeepsTheFile() throws Exception {
        File kept = new File(Standin.installDir(), "kept.csv");
        // The file holds "kept" so that any overwrite shows in its content at the end.
        java.nio.file.Files.write(kept.toPath(), "kept".getBytes());
        select(userView("Export view"));
        Gui.click("Export...");
        // Choosing an existing file makes the viewer ask about replacing it, in a box whose window
        // is titled "Export".
        Viewer.choose(kept, null);
        // The option pane is found by its window's title, and that window is the dialog closed
        // below.
        JDialog replace = (JDialog) SwingUtilities.getWindowAncestor(Gui.find(JOptionPane.class,
                p -> "Export".equals(Gui.titleOf(SwingUtilities.getWindowAncestor(p)))));
        Gui.onEdt(() -> { replace.dispatchEvent(new WindowEvent(replace, WindowEvent.WINDOW_CLOSING)); return null; });
        // an export ends with its box: had the closed box let one run, its box would come first
        File other = new File(Standin.installDir(), "other.csv");
        // Deleting other.csv first keeps the second export from hitting a replace box.
        other.delete();
        Gui.click("Export...");
        Viewer.choose(other, null);
        String done = String.valueOf(Gui.find(JOptionPane.class,
                p -> String.valueOf(p.getMessage()).contains("exported to file")).getMessage());
        // The success message must end with the quoted name other.csv.
        assertTrue(done, done.endsWith("\"other.csv\""));
        assertEquals("kept", new String(java.nio.file.Files.readAllBytes(kept.toPath())));
    }

    @Test
    public void copyAndCutPasteUnderANewName() throws Exception {
        select(userView("Paste view"));
        // Pasting into the window the view came from gives the copy a " (2)" suffix, and OK closes
        // the notice that follows.
        Gui.click("Copy Performance View");
        Gui.click("Paste Performance View");
        Gui.click("OK");
        Viewer.openView(filer1, "User Defined", "Paste view (2)");
        assertTrue(exists("Paste view") && exists("Paste view (2)"));
        // The open view is now "Paste view (2)", so the cut takes that one. Its paste becomes
        // "(3)", and once done the source view and its counter group are deleted.
        Gui.click("Cut Performance View");
        Gui.click("Paste Performance View");
        Gui.click("OK");
        Gui.waitUntil("cut source deleted", () -> !exists("Paste view (2)"));
        assertTrue(exists("Paste view (3)") && cgExists("Paste view (3)") && !cgExists("Paste view (2)"));

        // a window opened from a .npv file has no user defined folder to paste or apply into
        File saved = new File(Standin.installDir(), "paste.npv");
        // Deleted first so that Save As does not hit a replace box.
        saved.delete();
        // Reopening "(3)" makes it the view that Save As writes.
        Viewer.openView(filer1, "User Defined", "Paste view (3)");
        Gui.click("Save As...");
        Viewer.choose(saved, null);
        Gui.click("OK"); // "saved to file"
        Gui.click("Performance View File...");
        Viewer.choose(saved, null);
        // The window for the file is named after it and must be the selected window.
        SubWin file = Gui.find(SubWin.class, w -> "paste.npv".equals(w.getName()) && w.isSelected());
        // Waits until the file window's charts have points before the menu state is read.
        Gui.find(VisualizationPanel.class, p -> SwingUtilities.isDescendingFrom(p, file) && Viewer.hasPoints(p));
        assertFalse(menuItem("Paste Performance View").isEnabled());
        assertFalse(menuItem("Apply Performance View").isEnabled());
        // The file window is closed here because closeFiler1 closes only filer1 and dialogs.
        Gui.onEdt(() -> { file.triggerClose(); return null; });
    }

    @Test
    public void applyBindsACopyToAnotherInstance() throws Exception {
        select(userView("Apply view"));
        Gui.click("Copy Performance View");
        Gui.click("Apply Performance View");
        PerfViewApplyDlg apply = Gui.find(PerfViewApplyDlg.class, d -> true);
        JTree instances = in(apply, JTree.class);
        // Selects processor1 in the apply dialog's instance tree, the instance the applied copy
        // must be bound to.
        TreePath path = Viewer.path(instances, "filer1", "processor", "processor1");
        Gui.onEdt(() -> { instances.setSelectionPath(path); return null; });
        click(apply, "Ok");
        Gui.click("OK");
        // The applied copy takes the " (2)" name, and its object instance reference names filer1's
        // processor1.
        View applied = (View) View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View("Apply view (2)"))).first();
        assertEquals("filer1/processor/processor1", applied.getObjectInstanceReference());
    }

    @Test
    public void realTimeRunsOnATemporaryViewThatClosingRemoves() throws Exception {
        select(userView("RT view"));
        // The data source combo is the showing, enabled one whose first item is "Real-time".
        JComboBox source = Gui.find(JComboBox.class, c -> c.isShowing() && c.isEnabled()
                && "Real-time".equals(c.getItemAt(0)));
        // The selection is made later because it opens the modal real-time WarningDialog, which
        // would block a call that waits on the EDT.
        Gui.later(() -> source.setSelectedIndex(0));
        click(Gui.find(WarningDialog.class, d -> true), "Yes");
        // Switching to real-time creates a server view whose name starts with
        // REALTIME_VIEW_PREFIX, polled until it shows up.
        Gui.waitUntil("temporary view", () -> temporaryView() != null);
        String name = temporaryView();
        // The temporary view's counter group samples every 2 seconds when real-time starts.
        assertEquals(2, counterGroup(name).getSampleRate());
        // The rate combo is the one with "10 sec" at index 5, and the buffer combo the one with "1
        // day" at index 2.
        JComboBox rate = Gui.find(JComboBox.class, c -> c.isShowing() && "10 sec".equals(c.getItemAt(5)));
        JComboBox buffer = Gui.find(JComboBox.class, c -> c.isShowing() && "1 day".equals(c.getItemAt(2)));
        Gui.onEdt(() -> { rate.setSelectedItem("10 sec"); return null; });
        Gui.waitUntil("rate modified", () -> counterGroup(name).getSampleRate() == 10);
        Gui.onEdt(() -> { buffer.setSelectedItem("1 day"); return null; });
        // One day is 86400 seconds, so the buffer change reaches the server as that number.
        Gui.waitUntil("buffer modified", () -> counterGroup(name).getSampleBuffer() == 86400);
        // Closing the window removes the temporary view and its counter group. closeFiler1 later
        // triggers the close again on the same window.
        Gui.onEdt(() -> { filer1.triggerClose(); return null; });
        Gui.waitUntil("temporary view removed", () -> temporaryView() == null);
        assertFalse(cgExists(name));
    }

    /** A group's default view: the lines take each member's data, newest first; closing cleans up. */
    @Test
    public void realTimeOnAGroupsDefaultViewDrawsItsMembersAtOnce() throws Exception {
        SubWin engineering = Viewer.open("Engineering");
        // The Engineering group window's Basic view, whose source combo is the one inside that
        // window.
        VisualizationPanel basic = Viewer.openView(engineering, "Overall Performance", "Basic");
        JComboBox source = Gui.find(JComboBox.class, c -> c.isShowing() && c.isEnabled()
                && "Real-time".equals(c.getItemAt(0)) && SwingUtilities.isDescendingFrom(c, engineering));
        Gui.later(() -> source.setSelectedIndex(0));
        click(Gui.find(WarningDialog.class, d -> true), "Yes");
        // Polls until the temporary view exists and the first chart's first data set has points,
        // with the x of its last point inside the visible x range, so the newest sample is in
        // view.
        Gui.waitUntil("the newest samples in view", () -> {
            IlvChart cpu = (IlvChart) basic.m_currentPanel.m_charts.get(0);
            IlvDataSet line = cpu.getDataSource().getDataSet(0);
            return temporaryView() != null && line.getDataCount() > 0
                    && cpu.getXAxis().getVisibleRange().isInside(line.getXData(line.getDataCount() - 1));
        });
        Gui.onEdt(() -> { engineering.triggerClose(); return null; });
        Gui.waitUntil("temporary view removed", () -> temporaryView() == null);
    }

    @Test
    public void pasteIntoAnotherWindowPassesOverTheServersCounterGroupNames() throws Exception {
        // The view is created and opened in filer1's window, and the copy is pasted into the
        // Engineering window.
        select(userView("Other window view"));
        Gui.click("Copy Performance View");
        SubWin engineering = Viewer.open("Engineering");
        Gui.click("Paste Performance View");
        Gui.click("OK");
        Gui.waitUntil("pasted", () -> exists("Other window view (2)"));
        // The pasted view gets the " (2)" suffix and is bound to the Engineering group rather than
        // to filer1.
        View pasted = (View) View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View("Other window view (2)"))).first();
        assertEquals("Engineering", pasted.getGroupNameOrId());
        Gui.onEdt(() -> { engineering.triggerClose(); return null; });
    }

    /**
     * A line whose slot of the view's file is empty fetches its points, though another line's
     * points made that file tile first and the loader was made while the file was a placeholder.
     */
    @Test
    public void lineFetchesItsPointsIntoATileAnotherLineMade() throws Exception {
        // Only the server view is needed here; no window opens it.
        userView("Tile view");
        View view = (View) View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View("Tile view"))).first();
        Chart chart = (Chart) view.getCharts().iterator().next();
        Line line = (Line) chart.getLines().elementAt(0);
        // The second line is added to the local chart only, so the view on the server still has
        // one line.
        chart.addLine(new Line("second")); // the loader below fills its slot, line 1, with processor_busy
        PerfViewFile file = new PerfViewFile();
        IlvChart drawn = new IlvChart();
        new JPanel().add(drawn); // the charts panel, whose first chart's margin fits the y range
        // The loader is made before file.initialize runs on the file.
        DataTileLoader loader = new DataTileLoader(file, drawn, 0, line, 1, true);
        // Seconds since the epoch; the file below covers the 86400 seconds up to this moment.
        long now = System.currentTimeMillis() / 1000;
        file.initialize(File.createTempFile("tiles", ".npv"), view, Constants.TILE_CAPACITY, now - 86400, now, 60, 86400);
        file.setDeleteOnClose(true);
        IlvDoublePoints other = new IlvDoublePoints();
        other.add(now - 60, 1);
        file.setPoints(0, other); // line 0's points make the file's tile
        IlvLODDataSet set = new IlvLODDataSet(new IlvDataTileController(loader, null, now - 86400,
                Constants.TILE_CAPACITY * 60, Constants.TILE_CAPACITY));
        // Setting the visible range to the last 600 seconds makes the controller ask the loader
        // for the tile covering it.
        Gui.onEdt(() -> { set.getController().setVisibleRange(now - 600, now); return null; });
        Gui.waitUntil("line 1's points", () -> set.getDataCount() > 0);
        // The loader is closed before the file, and the file deletes itself on close because of
        // setDeleteOnClose.
        loader.close();
        file.close();
    }

    // ------------------------------------------------------------------ helpers

    /** A view of one chart and line on filer1's processor0, with its counter group, on the server. */
    private static View userView(String name) throws NaException {
        // filer1's processor_busy counter on instance processor0, shared by the counter group and
        // the view's only line.
        DataSource source = new DataSource(new Appliance("filer1"), new PerfObject("processor"),
                new Counter("processor_busy"), new Instance("processor0"));
        // The counter group takes the same name as the view and is created first; tests rely on
        // this when they call counterGroup with a view name.
        CounterGroup cg = new CounterGroup(name);
        cg.setApplianceNameOrId("filer1");
        cg.addDataSource(source);
        cg.create(Sumo.getCurrentDFM());
        View view = new View(name, name);
        view.setApplianceNameOrId("filer1");
        Chart chart = new Chart("Chart-1");
        chart.setType(ChartRenderers.POLYLINE_SUPERIMPOSED);
        Line line = new Line("processor_busy");
        line.setColor("blue");
        line.addDataSource(source);
        chart.addLine(line);
        view.addChart(chart);
        view.create(Sumo.getCurrentDFM());
        return view;
    }

    /** As a user does: clicks the view in the User Defined folder, which opens it. */
    private void select(View view) throws Exception {
        // Viewer.openView also waits until the view's charts have points.
        Viewer.openView(filer1, "User Defined", view.getName());
    }

    private static <T extends java.awt.Component> T in(Window window, Class<T> type) throws Exception {
        // Gui.find matches the first component of that type whose window ancestor is the given
        // window.
        return Gui.find(type, c -> SwingUtilities.getWindowAncestor(c) == window);
    }

    private static JTextField field(Window window, String text) {
        // The field is found by its current text, so after setText the same field is found by the
        // new text. get(0) throws when no field matches.
        return Gui.findAll(JTextField.class, f -> SwingUtilities.getWindowAncestor(f) == window
                && text.equals(f.getText())).get(0);
    }

    private static void click(Window window, String text) throws Exception {
        // Only an enabled button with that text in that window matches.
        AbstractButton button = Gui.find(AbstractButton.class, b -> text.equals(b.getText())
                && b.isEnabled() && SwingUtilities.getWindowAncestor(b) == window);
        // Clicked later, so a modal box the button opens does not block the test thread.
        Gui.later(() -> button.doClick());
    }

    private static JMenuItem menuItem(String text) throws Exception {
        return Gui.find(JMenuItem.class, m -> text.equals(m.getText()));
    }

    private static CounterGroup counterGroup(String name) {
        try {
            // iterator().next() throws NoSuchElementException when no group has the name. A server
            // error becomes an AssertionError that fails the test.
            return (CounterGroup) CounterGroup.getCounterGroups(Sumo.getCurrentDFM(), name).iterator().next();
        } catch (NaException e) {
            throw new AssertionError(e.getMessage());
        }
    }

    private static boolean cgExists(String name) {
        try {
            // Any NaException counts as absence, so this also returns false when the lookup itself
            // fails.
            return !CounterGroup.getCounterGroups(Sumo.getCurrentDFM(), name).isEmpty();
        } catch (NaException e) {
            return false; // "no such counter group"
        }
    }

    private static boolean exists(String viewName) {
        try {
            // As in cgExists, a failed lookup counts as no such view.
            return !View.getViews(Sumo.getCurrentDFM(), new ViewQuery(new View(viewName))).isEmpty();
        } catch (NaException e) {
            return false; // "no such view"
        }
    }

    private static String temporaryView() {
        try {
            // Scans every view on the server and returns the first name starting with
            // REALTIME_VIEW_PREFIX, or null when none does.
            for (Iterator it = View.getViews(Sumo.getCurrentDFM()).iterator(); it.hasNext();) {
                String name = ((View) it.next()).getName();
                if (name.startsWith(VisualizationPanel.REALTIME_VIEW_PREFIX))
                    return name;
            }
            return null;
        } catch (NaException e) {
            throw new AssertionError(e.getMessage());
        }
    }
}
