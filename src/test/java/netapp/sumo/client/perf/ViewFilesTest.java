/*
 * Checks the viewer's file jobs: saving filer1's Basic view to a .npv file and opening it again
 * with no server reachable, exporting it as CSV and as XML and importing the XML back, and opening
 * a print preview. Each test runs Standin.fresh(), makes a temporary directory under
 * Standin.installDir(), starts a new viewer and opens the Basic view. The close method shuts the
 * viewer and deletes the directory. done waits for the success box and closes it, while opened
 * waits for a file window's view to have points.
 */
package netapp.sumo.client.perf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ilog.views.chart.IlvChart;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import netapp.manage.NaServer;
import netapp.sumo.Gui;
import netapp.sumo.Standin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** A12-A14: a view saved to a .npv file and opened again offline, exported and imported, printed. */
public class ViewFilesTest {
    private File dir;
    private VisualizationPanel basic;

    @Before
    public void openBasic() throws Exception {
        Standin.fresh();
        // Cleanup deletes the files in this directory and then the directory, so tests write only
        // plain files into it.
        dir = Files.createTempDirectory(Standin.installDir().toPath(), "views").toFile();
        Viewer.start("h7.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
        basic = Viewer.openView(Viewer.open("Engineering", "filer1"), "Overall Performance", "Basic");
    }

    @After
    public void close() throws Exception {
        Viewer.close();
        for (File f : dir.listFiles())
            f.delete();
        dir.delete();
    }

    @Test
    public void savedViewOpensAgainOffline() throws Exception {
        Gui.click("Save As...");
        // No filter is picked here and the name has no extension, yet the file that appears is
        // basic.npv.
        Viewer.choose(new File(dir, "basic"), null);
        done("saved to file");
        File saved = new File(dir, "basic.npv");
        assertTrue(saved.isFile());
        Viewer.close();

        String address = System.getProperty(NaServer.STANDIN_ADDRESS);
        // Port 0 gets a free port, which is then closed, so nothing listens at the address the
        // client is pointed to.
        ServerSocket socket = new ServerSocket(0);
        System.setProperty(NaServer.STANDIN_ADDRESS, "127.0.0.1:" + socket.getLocalPort());
        socket.close();
        try {
            // launch rather than start, since start expects no notice and this login cannot reach
            // a server. The finally block restores the address even when the test fails.
            Viewer.launch("h7-none.example", Standin.DFM_USER, Standin.DFM_PASSWORD);
            Gui.click("Performance View File...");
            Viewer.choose(saved, null);
            // All three charts come from the file alone.
            assertEquals(3, opened("basic.npv").m_charts.size());
        } finally {
            System.setProperty(NaServer.STANDIN_ADDRESS, address);
        }
    }

    @Test
    public void exportWritesTheChosenFormatAndImportReadsTheXmlBack() throws Exception {
        // Viewer.choose casts every filter to SimpleFileFilter to read its extension, so this
        // checks that the cast holds for each.
        for (FileFilter filter : MainWin.exportFileChooser.getChoosableFileFilters())
            assertTrue(filter.getDescription(), filter instanceof SimpleFileFilter); // all formats known
        Gui.click("Export...");
        Viewer.choose(new File(dir, "basic"), ".csv");
        done("exported to file");
        String csv = new String(Files.readAllBytes(new File(dir, "basic.csv").toPath()));
        // The CSV opens with a header row naming the time column and then each line's counter and
        // instance.
        assertTrue(csv, csv.startsWith("Time,cpu_busy (filer1/system/system),net_data_recv"));

        Gui.click("Export...");
        Viewer.choose(new File(dir, "basic"), ".xml");
        done("exported to file");
        Gui.click("Import...");
        Viewer.choose(new File(dir, "basic.xml"), null);
        VisualizationPanel imported = opened("basic.xml");
        assertEquals("Basic", imported.getView().getName());
        assertEquals(3, imported.m_charts.size());
        // The imported view's first chart has more than 1000 points, so the XML carries the
        // samples and not only the layout.
        assertTrue(((IlvChart) imported.m_charts.get(0)).getDataSource().getDataSet(0).getDataCount() > 1000);
    }

    @Test
    public void printPreviewShowsTheCharts() throws Exception {
        Gui.click("Print Preview...");
        // Gui.window waits for a window with that title, so the preview opening is the whole
        // check.
        Gui.window("Print Preview");
    }

    /** Waits for the box that tells the file was written, and closes it. */
    private static void done(String text) throws Exception {
        Gui.find(JOptionPane.class, p -> String.valueOf(p.getMessage()).contains(text));
        Gui.click("OK");
        // Polls until no option pane is left, so the next step does not find this box again.
        Gui.waitUntil("the box closed", () -> Gui.findAll(JOptionPane.class, p -> true).isEmpty());
    }

    /** The view of the file window of that name, once its charts have points. */
    private static VisualizationPanel opened(String name) throws Exception {
        SubWin win = Gui.find(SubWin.class, w -> name.equals(w.getName()));
        // m_dataFile is non-null only for a view read from a file, which separates it from server
        // views of the same name.
        return Gui.find(VisualizationPanel.class, p -> SwingUtilities.isDescendingFrom(p, win)
                && p.m_dataFile != null && Viewer.hasPoints(p));
    }
}
