/*
 * Tests the volume creation wizard on filer1 directly, without a browser. open() resets Standin,
 * sets a LoggingApiManager, takes filer1 from the cache with credentials, shows the wizard and
 * steps it to Volume Parameters. One test gathers a traditional double-parity volume and checks
 * its type, RAID status, RAID size and language on the filer after Commit. The other commits an
 * existing name and checks that the error shows, the wizard stays on Commit Changes and the volume
 * count is unchanged. Each test must call open() first, since it sets _filer1, which created() and
 * the count check read.
 */
package netapp.sumo.client.filer.volume.create;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Iterator;
import java.util.Set;

import javax.swing.JLabel;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.Browsers;
import netapp.sumo.client.ReportActions;
import netapp.sumo.client.WizardSteps;
import netapp.sumo.toolkit.gui.SDummyFrame;
import netapp.sumo.toolkit.gui.form.field.CheckBoxField;
import netapp.sumo.toolkit.gui.form.field.ComboBoxField;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

import org.junit.After;
import org.junit.Test;

/** B17: the volume create wizard gathers a volume and its Commit creates it on its system. */
public class VolumeCreateWizardTest {

    /**
     * Set by open(), then passed to the wizard and read back by created() and the volume count.
     */
    private Filer _filer1;

    @After
    public void close() throws Exception {
        Browsers.closeAll();
    }

    /** Opens the wizard on filer1 of a fresh stand-in and goes to the Volume Parameters page. */
    private VolumeCreateWizard open() throws Exception {
        Standin.fresh();
        ZephyrServer.setDefaultApiManager(new LoggingApiManager());
        // The Filer comes from ZephyrServer's cache, and the same object goes to the wizard and to
        // the later volume reads, so the credentials set next serve both.
        _filer1 = (Filer) ZephyrServer.getCacheServer(new Filer("filer1"));
        _filer1.setCredentials(new Credentials(Standin.FILER_USER, Standin.FILER_PASSWORD));
        // The wizard is built on the EDT and shown through Gui.later, which leaves this thread
        // free to drive its pages.
        VolumeCreateWizard wizard = Gui.onEdt(() -> new VolumeCreateWizard(new SDummyFrame(), _filer1));
        Gui.later(() -> wizard.setVisible(true));
        // The two Next clicks pass the first page and the type page, and each waits for the next
        // page's title label.
        WizardSteps.step("Next >", "Volume Type Selection");
        WizardSteps.step("Next >", "Volume Parameters");
        return wizard;
    }

    /**
     * Sets the combo box of the field with this label on the EDT.
     */
    private static void choose(String label, String item) throws Exception {
        ComboBoxField field = ReportActions.field(ComboBoxField.class, label);
        Gui.onEdt(() -> {
            field.setSelectedItem(item);
            return null;
        });
    }

    /**
     * Walks the filer's volume set, read fresh through getData, and returns the first volume whose
     * name matches, or null when none does.
     */
    private Volume created(String name) throws Exception {
        for (Iterator i = ((Set) Volume.getVolumes(_filer1).getData()).iterator(); i.hasNext(); ) {
            Volume volume = (Volume) i.next();
            if (volume.getName().equals(name))
                return volume;
        }
        return null;
    }

    @Test
    public void commitCreatesTheTraditionalVolumeGathered() throws Exception {
        VolumeCreateWizard wizard = open();
        CheckBoxField parity = ReportActions.field(CheckBoxField.class, "Double Parity");
        // The Double Parity field exists while the default type is chosen but is hidden, and it
        // shows only after Traditional is ticked on the type page.
        assertFalse(parity.isShowing());
        WizardSteps.step("< Back", "Volume Type Selection");
        WizardSteps.tick("Traditional");
        WizardSteps.step("Next >", "Volume Parameters");
        assertTrue(parity.isShowing());
        WizardSteps.type("Volume Name", "tradvol2");
        choose("Language", "English");
        WizardSteps.tick("Double Parity");
        WizardSteps.step("Next >", "RAID Parameters");
        // Group size 4 chosen here comes back as the volume's raid size "4".
        choose("RAID Group Size", "4");
        WizardSteps.step("Next >", "Commit Changes");
        WizardSteps.step("Commit", "Completing the Volume Creation Wizard");
        Gui.click("Finish");
        Gui.waitUntil("the wizard closed", () -> !wizard.isShowing());

        // A missing volume makes created() return null, so the test then fails at the first
        // getter.
        Volume volume = created("tradvol2");
        assertEquals("trad", volume.getType());
        assertEquals("raid_dp", volume.getRaidStatus());
        assertEquals("4", volume.getRaidSize());
        // The volume's options are loaded first, and the language is read after that.
        volume.loadOptions();
        assertEquals("English", volume.getLanguage());
    }

    @Test
    public void aRefusedCreateShowsTheErrorAndStaysOnCommit() throws Exception {
        open();
        // vol0 already exists on filer1 after Standin.fresh(), so the Commit below is refused.
        WizardSteps.type("Volume Name", "vol0");
        WizardSteps.step("Next >", "RAID Parameters");
        WizardSteps.step("Next >", "Commit Changes");
        Gui.click("Commit");
        assertEquals("Volume 'vol0' already exists", ReportActions.message());
        // After the refusal the wizard stays on the Commit Changes page.
        Gui.find(JLabel.class, l -> l.isShowing() && "Commit Changes".equals(l.getText()));
        // Four volumes remain, so the refused create added none.
        assertEquals(4, ((Set) Volume.getVolumes(_filer1).getData()).size());
    }
}
