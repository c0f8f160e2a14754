package netapp.sumo.client;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import netapp.sumo.MainRunner;
import netapp.sumo.client.filer.volume.create.VolumeCreateWizard;
import netapp.sumo.client.setup.SetupWizard;

import org.junit.Test;

/**
 * B16 and B17 from their mains, which exit once their wizard is done: each runs in a process of
 * its own, on a first run (no settings file yet), and shows its wizard.
 */
public class WizardMainsTest {

    @Test
    public void setupAndVolumeCreateMainsShowTheirWizard() throws Exception {
        File install = Files.createTempDirectory("sumo-first-run").toFile();
        String setup = MainRunner.inJvm(install, "window=Setup Wizard", SetupWizard.class);
        assertTrue(setup, setup.startsWith("exit 0\n") && setup.contains("shown: Setup Wizard"));
        String create = MainRunner.inJvm(install, "window=Volume Creation Wizard", VolumeCreateWizard.class, "filer1");
        assertTrue(create, create.startsWith("exit 0\n") && create.contains("shown: Volume Creation Wizard"));
    }
}
