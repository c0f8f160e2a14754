package netapp.sumo.client;

import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import netapp.sumo.client.filer.volume.create.VolumeCreateWizard;
import netapp.sumo.client.setup.SetupWizard;

import org.junit.Test;

/**
 * B16 and B17 from their mains, which exit once their wizard is done: each runs in a process of
 * its own, on a first run (no settings file yet), and must stay up with its wizard.
 */
public class WizardMainsTest {

    @Test
    public void setupAndVolumeCreateMainsKeepTheirWizardUp() throws Exception {
        File install = Files.createTempDirectory("sumo-first-run").toFile();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        for (Class main : new Class[] { SetupWizard.class, VolumeCreateWizard.class }) {
            Process process = new ProcessBuilder(java, "-Dsumo.install.dir=" + install, "-cp",
                    System.getProperty("java.class.path"), main.getName(), "filer1")
                    .redirectErrorStream(true)
                    .redirectOutput(new File(install, main.getSimpleName() + ".log")).start();
            try {
                assertFalse(main.getSimpleName() + " ended at once", process.waitFor(5, TimeUnit.SECONDS));
            } finally {
                process.destroy();
                process.waitFor();
            }
        }
    }
}
