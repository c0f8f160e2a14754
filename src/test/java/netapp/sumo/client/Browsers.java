package netapp.sumo.client;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.Gui;
import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 * Starts the storage client's browsers as a user does, against a fresh stand-in: the settings file
 * holds the connection (as the setup wizard writes it), the servers already have their logins (so
 * no login prompt comes up), then the browser's main runs. Also clicks and reads their windows.
 */
public class Browsers {

    /** A fresh stand-in and the settings file of a connection to its management server. */
    public static void dfm() throws Exception {
        connect("client.connection.mode=dfm", "dfm.default.server=" + Standin.DFM,
                "dfm.default.login=" + Standin.DFM_USER);
    }

    /** A fresh stand-in and the settings file of a standalone connection to these systems. */
    public static void standalone(String filers) throws Exception {
        connect("client.connection.mode=standalone", "standalone.filers=" + filers);
    }

    /**
     * Writes only the file: memory keeps an older connection (standalone, system "stale"), so a
     * start that does not load the settings shows that one. Then gives the cached servers their
     * logins.
     */
    private static void connect(String... lines) throws Exception {
        Standin.fresh();
        Settings old = new Settings();
        old.setConnectionMode(Settings.STANDALONE_CONNECTION_MODE);
        old.setFilers(new String[] { "stale" });
        old.commit();
        FileWriter writer = new FileWriter(new File(Standin.installDir(), "sumo.settings"));
        for (String line : lines)
            writer.write(line + "\n");
        writer.close();
        ZephyrServer.getCacheServer(new DFM(Standin.DFM)).setCredentials(
                new Credentials(Standin.DFM_USER, Standin.DFM_PASSWORD));
        for (String filer : new String[] { "filer1", "filer2", "filer3" })
            ZephyrServer.getCacheServer(new Filer(filer)).setCredentials(
                    new Credentials(Standin.FILER_USER, Standin.FILER_PASSWORD));
    }

    /**
     * Runs the start's main, after putting back the plain API manager that the main must replace
     * with the login prompt, and returns its window.
     */
    public static Window start(Class program, String title) throws Exception {
        ZephyrServer.setDefaultApiManager(new LoggingApiManager());
        MainRunner.run(program);
        return Gui.window(title);
    }

    /** Disposes every window the test left. */
    public static void closeAll() throws Exception {
        Gui.onEdt(() -> {
            for (Window window : Window.getWindows())
                window.dispose();
            return null;
        });
    }

    /** The showing group tree (the tree whose root has the given name). */
    public static JTree groups(String root) throws Exception {
        return Gui.find(JTree.class, t -> t.isShowing() && root.equals(String.valueOf(t.getModel().getRoot())));
    }

    /** The tree node of that path of names below the root, e.g. "Engineering", "filer1". */
    public static TreePath path(JTree tree, String... names) throws Exception {
        return Gui.onEdt(() -> {
            TreeNode node = (TreeNode) tree.getModel().getRoot();
            TreePath path = new TreePath(node);
            for (String name : names) {
                TreeNode next = null;
                for (int i = 0; i < node.getChildCount(); i++)
                    if (name.equals(String.valueOf(node.getChildAt(i))))
                        next = node.getChildAt(i);
                if (next == null)
                    return null;
                node = next;
                path = path.pathByAddingChild(node);
            }
            return path;
        });
    }

    /** Waits for a node to be in the tree and returns its path. */
    public static TreePath waitFor(JTree tree, String... names) throws Exception {
        Gui.waitUntil(String.join("/", names), () -> {
            try {
                return path(tree, names) != null;
            } catch (Exception e) {
                return false;
            }
        });
        return path(tree, names);
    }

    /** Clicks a node of the tree, waiting first for it to be there. */
    public static void select(JTree tree, String... names) throws Exception {
        TreePath path = waitFor(tree, names);
        Rectangle r = Gui.onEdt(() -> {
            tree.makeVisible(path);
            return tree.getPathBounds(path);
        });
        click(tree, new Point(r.x + 5, r.y + r.height / 2), 1, MouseEvent.BUTTON1);
    }

    /** The showing report table with this column. */
    public static JTable report(String column) throws Exception {
        return Gui.find(JTable.class, t -> t.isShowing() && hasColumn(t, column));
    }

    private static boolean hasColumn(JTable table, String column) {
        for (int i = 0; i < table.getColumnCount(); i++)
            if (column.equals(table.getColumnModel().getColumn(i).getHeaderValue()))
                return true;
        return false;
    }

    /** The rows of the table as its cells read, joined by " | ". */
    public static List<String> rows(JTable table) throws Exception {
        return Gui.onEdt(() -> {
            List<String> rows = new ArrayList<String>();
            for (int r = 0; r < table.getRowCount(); r++) {
                StringBuilder row = new StringBuilder();
                for (int c = 0; c < table.getColumnCount(); c++)
                    row.append(c == 0 ? "" : " | ").append(table.getValueAt(r, c));
                rows.add(row.toString());
            }
            return rows;
        });
    }

    /** Waits until the table shows this many rows. */
    public static List<String> rows(JTable table, int count) throws Exception {
        Gui.waitUntil(count + " rows", () -> table.getRowCount() == count);
        return rows(table);
    }

    /** Presses and releases a mouse button at the point, clicks times (2 = double click). */
    public static void click(Component c, Point p, int clicks, int button) throws Exception {
        int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_MASK : InputEvent.BUTTON3_MASK;
        for (int n = 1; n <= clicks; n++) {
            final int count = n;
            Gui.onEdt(() -> {
                long now = System.currentTimeMillis();
                boolean popup = button != MouseEvent.BUTTON1;
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, p.x, p.y,
                        count, false, button));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, mask, p.x, p.y,
                        count, popup, button));
                c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, now, mask, p.x, p.y,
                        count, false, button));
                return null;
            });
        }
    }
}
