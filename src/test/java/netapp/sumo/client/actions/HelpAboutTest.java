/*
 * Starts the Tools browser against the server Browsers.dfm() sets up and clicks About. It then
 * checks that the first showing text area of the About window holds both expected strings, one of
 * them the version.
 */
package netapp.sumo.client.actions;

import static org.junit.Assert.assertTrue;

import javax.swing.JTextArea;

import netapp.sumo.Gui;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.tools.ToolsBrowser;

import org.junit.After;
import org.junit.Test;

/** B15: Help > About shows the management server's dfm-about. */
public class HelpAboutTest {

    /**
     * Closing every browser after each test keeps windows of one test out of the next test's Gui
     * searches.
     */
    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    @Test
    public void helpAboutShowsTheServersAbout() throws Exception {
        Browsers.dfm();
        Browsers.start(ToolsBrowser.class, "Tools");
        Gui.click("About");
        Gui.window("About");
        String about = Gui.find(JTextArea.class, t -> t.isShowing()).getText();
        assertTrue(about, about.contains("version=3.2") && about.contains("DFM-STANDIN-0001"));
    }
}
