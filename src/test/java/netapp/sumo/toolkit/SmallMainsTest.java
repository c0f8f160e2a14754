/*
 * Runs small mains of the toolkit and the version classes, and checks that their printed output
 * contains what each computes. The second test also writes a temporary credentials file, runs
 * FileApiManager's main on its path, then compares versions through ZephyrVersion's main.
 */
package netapp.sumo.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import netapp.sumo.MainRunner;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Timer;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrVersion;
import netapp.sumo.version.Build;
import netapp.sumo.version.Version;

import org.junit.Test;

/** C10 and the toolkit part of C9: the small mains print what they compute. */
public class SmallMainsTest {

    @Test
    public void smallMainsPrintTheirResults() throws Exception {
        // Version prints four dotted parts and Build two; trim drops the line end.
        assertEquals("1.2.0.0025", MainRunner.run(Version.class).trim());
        assertEquals("1.2", MainRunner.run(Build.class).trim());
        // Result's main must print a failed result with its extra output text.
        assertTrue(MainRunner.run(Result.class).contains("[ Result Failed,some more output ]"));
        assertTrue(MainRunner.run(ResultSet.class).contains("ooops"));
        String log = MainRunner.run(SumoLog.class);
        assertTrue(log, log.contains("this is a warning") && log.contains("this is an error"));
        String timer = MainRunner.run(Timer.class);
        assertTrue(timer, timer.contains("calling start()"));
    }

    @Test
    public void credentialsFileAndVersionsAreRead() throws Exception {
        File creds = File.createTempFile("sumo", ".creds");
        FileWriter writer = new FileWriter(creds);
        // Indices 1, 2 and 4 are given, with 3 missing; the test expects the entries up to the gap
        // to be printed and entry 4 ("lost") not to be.
        writer.write("username.1=root\npassword.1=netapp1\nusername.2=admin\npassword.2=admin\n"
                + "username.4=lost\npassword.4=gap\n");
        writer.close();
        String printed = MainRunner.run(FileApiManager.class, creds.getPath());
        assertTrue(printed, printed.contains("root") && printed.contains("admin"));
        assertTrue(printed, !printed.contains("lost"));

        String versions = MainRunner.run(ZephyrVersion.class);
        // ZephyrVersion's main must order 1.1 above 1.0 and below 1.2.
        assertTrue(versions, versions.contains("1.1 is greater than 1.0"));
        assertTrue(versions, versions.contains("1.1 is less than 1.2"));
        creds.delete();
    }
}
