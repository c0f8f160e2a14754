/*
 * Runs GUI tests of the main window: the log file reader and the event log, the commands that
 * arrange, open and close the inner windows, the menu state after a window closes, the help
 * commands, and exit. Before each test Standin.fresh() runs and Viewer.start opens the main
 * window, and Viewer.close runs after it. The tests act through Gui helpers that click items by
 * their text, find components by a predicate and poll a condition with waitUntil, because the
 * application answers on the event dispatch thread. The item helper picks a menu item by its own
 * text and its menu's text.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ConnectException;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import netapp.sumo.Gui;
import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.Sumo;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.event.io.ConnectionRefusedEvent;
import netapp.sumo.toolkit.event.io.ConnectionResetEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A15-A18: the log viewers, the window commands, help, and exit. */
public class ViewerWindowsTest {
    /**
     * The main window opened for the running test; the toolbar check finds its toolbar through
     * this window.
     */
    private MainWin main;

    @Before
    public void start() throws Exception {
        // Standin.fresh() runs before Viewer.start, so the window opens on the state it sets up.
        Standin.fresh();
        main = Viewer.start("h7.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
    }

    @After
    public void close() throws Exception {
        // Being an @After method, this runs even when the test fails, so the next test does not
        // inherit the open viewer.
        Viewer.close();
    }

    @Test
    public void logViewersShowTheLogFileAndTheEventLog() throws Exception {
        Gui.click("Log File...");
        // The predicate accepts any LogReader, so this depends on the one just opened by Log
        // File... being the only one.
        LogReader reader = Gui.find(LogReader.class, r -> true);
        JTextArea text = Gui.find(JTextArea.class, t -> SwingUtilities.isDescendingFrom(t, reader));
        // The text arrives after the window shows; without this wait the split below could see an
        // empty first line.
        Gui.waitUntil("the log's lines", () -> text.getText().length() > 0);
        String first = Gui.onEdt(() -> text.getText().split("\n")[0]);
        // ISO-8859-1 maps every byte to a character, so reading the log never fails on its
        // encoding; the shown first line must equal one whole line of the file.
        List<String> lines = Files.readAllLines(Paths.get(SumoLog.getLogFilePath()), StandardCharsets.ISO_8859_1);
        assertTrue(first, lines.contains(first)); // a whole line, not the end of the one before
        Gui.onEdt(() -> {
            // A WINDOW_CLOSING event does what the window's close button does.
            reader.dispatchEvent(new WindowEvent(reader, WindowEvent.WINDOW_CLOSING)); // stops reading
            return null;
        });

        // Within the status bar, the label with a tooltip is the one whose click opens the Event
        // Log window.
        JLabel icon = Gui.find(JLabel.class,
                l -> SwingUtilities.isDescendingFrom(l, MainWin.statusBar) && l.getToolTipText() != null);
        // The click is posted with Gui.later, so the test does not wait for it to be handled; the
        // window is then awaited by its title.
        Gui.later(() -> icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
        Window log = Gui.window("Event Log");
        JTable events = Gui.find(JTable.class, t -> SwingUtilities.getWindowAncestor(t) == log);
        JTableHeader header = events.getTableHeader();
        // Column 3's header rectangle is read on the EDT; clicking 5 pixels inside it sorts that
        // column.
        Rectangle triggered = Gui.onEdt(() -> header.getHeaderRect(3));
        Gui.onEdt(() -> { header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0, 0,
                triggered.x + 5, triggered.y + 5, 1, false)); return null; }); // by time, oldest first
        // 200 refused events must fill the table to exactly 200 rows before the newer event is
        // logged.
        for (int i = 0; i < 200; i++)
            SumoLog.log(new ConnectionRefusedEvent(new ConnectException("refused")));
        Gui.waitUntil("a full event log", () -> events.getRowCount() == 200);
        // 1100 ms puts the reset event in a later second than all 200 refused ones, so it sorts
        // after them even when times match to the second.
        Thread.sleep(1100); // a later second than every event before
        SumoLog.log(new ConnectionResetEvent(new SocketException("reset")));
        // Row 199 is the last of 200 rows, and with oldest first the newest event must land there,
        // with its message in column 2.
        Gui.waitUntil("the newest event kept", () -> "Connection with server reset".equals(events.getValueAt(199, 2)));
    }

    @Test
    public void windowCommandsArrangeOpenAndCloseWindows() throws Exception {
        // Two inner windows are opened: filer1 inside the Engineering group, then the Engineering
        // group itself.
        SubWin filer1 = Viewer.open("Engineering", "filer1");
        SubWin engineering = Viewer.open("Engineering");
        JDesktopPane desktop = Gui.find(JDesktopPane.class, d -> true);
        // The desk bounds are read once, before tiling; with a 1001-pixel-wide desk each tiled
        // width must be 1001 / 2 = 500.
        Rectangle area = Gui.onEdt(() -> desktop.getBounds());
        Gui.click("Tile Vertically");
        Gui.waitUntil("side by side", () -> filer1.getWidth() == area.width / 2
                && engineering.getWidth() == area.width / 2 && filer1.getX() != engineering.getX());
        Gui.click("Tile Horizontally");
        Gui.waitUntil("one above the other", () -> filer1.getHeight() == area.height / 2
                && engineering.getHeight() == area.height / 2 && filer1.getY() != engineering.getY());
        Gui.click("Cascade");
        // Cascade is expected to offset one window from the other by exactly 25 pixels across.
        Gui.waitUntil("cascaded", () -> Math.abs(filer1.getX() - engineering.getX()) == 25);

        // New makes a third frame from the selected window; Close then takes the count back to
        // two.
        Gui.later(() -> item("New", "Performance View Window").doClick()); // of the selected one
        Gui.waitUntil("a third window", () -> desktop.getAllFrames().length == 3);
        Gui.later(() -> item("Close", "Performance View Window").doClick());
        Gui.waitUntil("two windows", () -> desktop.getAllFrames().length == 2);

        // The split pane whose left side is the group browser is the one whose divider Hide
        // Navigation moves.
        JSplitPane navigation = Gui.find(JSplitPane.class, p -> p.getLeftComponent() instanceof MainWin.GroupBrowserPanel);
        // filer1's width is recorded first, so the test can show it grows once the navigation is
        // hidden.
        int width = Gui.onEdt(() -> filer1.getWidth());
        Gui.click("Hide Navigation");
        // This is the nearest split pane above filer1's folder tree, inside filer1 itself, not the
        // navigation split.
        JSplitPane views = (JSplitPane) SwingUtilities.getAncestorOfClass(JSplitPane.class, filer1._folderTree);
        // All three conditions are polled together; the widths only change after the divider has
        // moved.
        Gui.waitUntil("hidden", () -> navigation.getDividerLocation() == Constants.NAVIGATION_CLOSED_LOCATION
                && filer1.getWidth() > width && views.getLeftComponent().getWidth() == 0); // once the desk grew
        Gui.click("Show Navigation");
        Gui.waitUntil("shown", () -> navigation.getDividerLocation() > Constants.NAVIGATION_CLOSED_LOCATION);
        // The toolbar is found through its window ancestor, the main window, before the Toolbar
        // command hides it.
        JToolBar toolBar = Gui.find(JToolBar.class, t -> SwingUtilities.getWindowAncestor(t) == main);
        Gui.click("Toolbar");
        Gui.waitUntil("no toolbar", () -> !toolBar.isVisible());
    }

    /** A window that lost the focus no longer drives the menus: closing it leaves the others'. */
    @Test
    public void windowThatLostTheFocusLeavesTheMenusAlone() throws Exception {
        SubWin filer1 = Viewer.open("Engineering", "filer1");
        Viewer.openView(filer1, "Overall Performance", "Basic");
        SubWin engineering = Viewer.open("Engineering");
        Viewer.openView(engineering, "Overall Performance", "Basic");
        // Engineering was opened last, so its view is the one that should enable Save.
        Gui.waitUntil("Save for Engineering's view", () -> item("File", "Save").isEnabled());
        // doDefaultCloseAction runs the same close that the frame's close button runs.
        Gui.onEdt(() -> { filer1.doDefaultCloseAction(); return null; }); // its close button
        Gui.waitUntil("filer1 closed", () -> filer1.isClosed());
        // Both items are read in one EDT call, after filer1 has closed; they stay enabled for
        // Engineering's view.
        assertTrue(Gui.onEdt(() -> item("File", "Save").isEnabled() && item("File", "Export...").isEnabled()));
    }

    @Test
    public void helpShowsTheServersAboutAndStartsTheBrowserOnTheHelpPage() throws Exception {
        Gui.click("About");
        AboutFrame about = Gui.find(AboutFrame.class, f -> true);
        String text = Gui.onEdt(() -> Gui.findAll(JTextArea.class,
                t -> SwingUtilities.isDescendingFrom(t, about)).get(0).getText());
        // The about text must carry the server's serial number and version, so it comes from the
        // server's answer.
        assertTrue(text, text.contains("DFM-STANDIN-0001") && text.contains("version=3.2"));

        // The browser (stubs/bin/netscape on the tests' PATH) adds the page it shows to its history.
        File history = new File(System.getenv("HOME"), ".netscape/history");
        // The history file is deleted first, so a non-empty file can only come from the Contents
        // click below.
        history.delete();
        Gui.click("Contents");
        String page = new File(Standin.installDir(), "help/index.html").getAbsolutePath();
        Gui.waitUntil("the browser's history", () -> history.length() > 0);
        // The exact match means the history holds just one entry: the help page's file URL, a
        // space, its title and a newline.
        assertEquals("file://" + page + " Sumo Help\n", new String(Files.readAllBytes(history.toPath())));
    }

    /** File > Exit saves the settings (their file removed just before) and ends the program with 0. */
    @Test
    public void exitSavesTheSettingsAndEndsTheProgram() throws Exception {
        // A new temporary install directory means sumo.settings can only exist there if exit wrote
        // it.
        File install = Files.createTempDirectory("sumo-exit").toFile();
        // The result of inJvm is checked to start with "exit 0" followed by a newline.
        String exit = MainRunner.inJvm(install, "exit=Exit", Sumo.class, "h7.example", Standin.DFM_USER,
                Standin.DFM_PASSWORD);
        assertTrue(exit, exit.startsWith("exit 0\n") && new File(install, "sumo.settings").isFile());
    }

    /** The menu bar's item of that text in the menu of that name. */
    private static JMenuItem item(String menu, String text) {
        // Requiring the parent popup's invoker to be a JMenu with the given text picks, for
        // example, Save under File and not an item of the same text elsewhere; get(0) takes the
        // first match and throws when there is none.
        return Gui.findAll(JMenuItem.class, i -> text.equals(i.getText()) && i.getParent() instanceof JPopupMenu
                && ((JPopupMenu) i.getParent()).getInvoker() instanceof JMenu
                && menu.equals(((JMenu) ((JPopupMenu) i.getParent()).getInvoker()).getText())).get(0);
    }
}
