package netapp.sumo.client.perf;

import ilog.views.chart.IlvChart;
import ilog.views.chart.data.IlvDataSource;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.Gui;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.appliance.perf.PerfCapable;

/**
 * Runs the performance viewer the way its users start it (Sumo.main) and works its trees, windows
 * and views. Use a server name of its own per login: the client keeps the first server object of
 * each name, with its credentials, for the rest of the JVM.
 */
public class Viewer {

    /**
     * Starts Sumo.main on a thread of its own, since its notices are modal, and returns that
     * thread. The privileges a login grants stay for the rest of the JVM, as in one program: a
     * start that must see fewer runs in a JVM of its own (MainRunner.inJvm).
     */
    public static Thread launch(final String... args) throws Exception {
        Thread main = new Thread(() -> Sumo.main(args), "Sumo.main");
        main.setDaemon(true);
        main.start();
        return main;
    }

    /** Starts the viewer with no notice expected and waits for its main window and groups. */
    public static MainWin start(String... args) throws Exception {
        Thread main = launch(args);
        main.join(Gui.TIMEOUT_MS);
        MainWin win = Gui.find(MainWin.class, w -> true);
        JTree groups = groups();
        if (Sumo.getCurrentDFM() != null)
            Gui.waitUntil("the groups", () -> groups.getModel() != null);
        return win;
    }

    /** The group tree of the main window. */
    public static JTree groups() throws Exception {
        return Gui.find(MainWin.GroupBrowserPanel.class, p -> true)._groupTree;
    }

    /** The path of the nodes so named from the root down, expanding (and so loading) each. */
    public static TreePath path(final JTree tree, String... names) throws Exception {
        Gui.waitUntil("the tree", () -> tree.getModel() != null);
        TreePath path = Gui.onEdt(() -> new TreePath(tree.getModel().getRoot()));
        for (final String name : names) {
            final TreePath parent = path;
            Gui.onEdt(() -> { tree.expandPath(parent); return null; });
            final TreeNode[] found = new TreeNode[1];
            Gui.waitUntil(name, () -> (found[0] = child(parent, name)) != null);
            path = parent.pathByAddingChild(found[0]);
        }
        return path;
    }

    private static TreeNode child(TreePath parent, String name) {
        TreeNode node = (TreeNode) parent.getLastPathComponent();
        for (int i = 0; i < node.getChildCount(); i++)
            if (name.equals(node.getChildAt(i).toString()))
                return node.getChildAt(i);
        return null;
    }

    /**
     * Clicks the row of the path with the left button (pressed, released), as a user does; later,
     * since a click may open a modal box.
     */
    public static void click(final JTree tree, final TreePath path) throws Exception {
        final Rectangle r = Gui.onEdt(() -> {
            tree.scrollPathToVisible(path);
            return tree.getPathBounds(path);
        });
        Gui.later(() -> {
            for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                tree.dispatchEvent(new MouseEvent(tree, id, System.currentTimeMillis(),
                        MouseEvent.BUTTON1_DOWN_MASK, r.x + r.width / 2, r.y + r.height / 2, 1, false,
                        MouseEvent.BUTTON1));
        });
    }

    /**
     * Opens the window of the group or system at that place of the group tree, once a system's
     * performance status has come (until then it opens the "Data Not Available" box).
     */
    public static SubWin open(String... names) throws Exception {
        final String name = names[names.length - 1];
        final TreePath path = path(groups(), names);
        if (path.getLastPathComponent() instanceof MainApplianceNode) {
            final Appliance system = (Appliance) ((MainApplianceNode) path.getLastPathComponent()).getNodeObject();
            Gui.waitUntil(name + "'s status", () -> system.getPerfCapable().getReason() != PerfCapable.REASON_INITIALIZING);
        }
        click(groups(), path);
        SubWin win = Gui.find(SubWin.class, w -> name.equals(w.getName()));
        Gui.waitUntil("the views tree", () -> win._folderTree.getModel() != null);
        return win;
    }

    /** Opens the view at that place of the window's views tree; waits until every chart has points. */
    public static VisualizationPanel openView(SubWin win, String... names) throws Exception {
        final String name = names[names.length - 1];
        click(win._folderTree, path(win._folderTree, names));
        final VisualizationPanel view = Gui.find(VisualizationPanel.class, p -> p.m_parentPanel == p
                && p.getView() != null && name.equals(p.getView().getName())
                && SwingUtilities.isDescendingFrom(p, win));
        Gui.waitUntil("the charts of " + name, () -> hasPoints(view.m_currentPanel));
        return view;
    }

    /** True when the panel shows its charts and each has points in every data set. */
    public static boolean hasPoints(VisualizationPanel panel) {
        if (panel.m_charts.isEmpty() || !panel.isShowing())
            return false;
        for (Object chart : new ArrayList<Object>(panel.m_charts)) { // a file view's worker may add charts
            if (!((IlvChart) chart).isShowing())
                return false;
            IlvDataSource source = ((IlvChart) chart).getDataSource();
            for (int i = 0; i < source.getDataSetCount(); i++)
                if (source.getDataSet(i).getDataCount() == 0)
                    return false;
        }
        return true;
    }

    /** Picks the file (and the filter of that extension) in the file chooser that is showing. */
    public static void choose(File file, String extension) throws Exception {
        JFileChooser chooser = Gui.find(JFileChooser.class, c -> true);
        Gui.later(() -> {
            if (extension != null)
                for (FileFilter f : chooser.getChoosableFileFilters())
                    if (extension.equals(((SimpleFileFilter) f).getExtension()))
                        chooser.setFileFilter(f);
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    /**
     * Closes what the viewer opened: its windows' views (so their timers and loaders stop), then
     * every window, without the main window's closing event (that path exits).
     */
    public static void close() throws Exception {
        Gui.onEdt(() -> {
            for (JDesktopPane desktop : Gui.findAll(JDesktopPane.class, d -> true))
                for (JInternalFrame f : desktop.getAllFrames())
                    if (f instanceof SubWin)
                        ((SubWin) f).triggerClose();
            for (Window w : Window.getWindows())
                w.dispose();
            return null;
        });
    }
}
