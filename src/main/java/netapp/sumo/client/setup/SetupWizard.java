package netapp.sumo.client.setup;

import java.io.IOException;

import netapp.sumo.Sumo;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDummyFrame;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

/**
 * Holds the three settings objects that all pages share, so values survive moving back and forth
 * between pages.
 */
public class SetupWizard extends Wizard {
    private static final String WIZARD_TITLE = 
        Sumo.getProductName() + " Setup Wizard";

    // Stored for persisting of client settings throughout the course
    // of the Wizard.
    private Settings _clientSettings;
    private Settings _dfmSettings;
    private Settings _standAloneSettings; 

    public SetupWizard(SFrame parent, boolean modal) {
        super(parent, null, modal);

        // Each wizard starts with fresh settings; nothing is written until CommitPage.onNext calls
        // commit.
        _clientSettings = new Settings();
        _dfmSettings = new Settings();
        _standAloneSettings = new Settings();
    }

    public Settings getClientSettings() {
        return _clientSettings;
    }

    public Settings getDfmSettings() {
        return _dfmSettings;
    }

    public Settings getStandAloneSettings() {
        return _standAloneSettings;
    }

    /**
     * @return the title of the wizard, the product name followed by "Setup Wizard"
     */
    public String getTitle() {
        return WIZARD_TITLE;
    }

    /**
     * @return the <code>WelcomeWizardPage</code> that will be shown first
     */
    public WelcomeWizardPage getWelcomeWizardPage() {
        return new WelcomePage();
    }

    /**
     * @return the <code>FinishWizardPage</code> that will be shown last
     */
    public FinishWizardPage getFinishWizardPage() {
        return new FinishPage();
    }

    public static void main(final String args[]) {
        // Set the Zephyr ApiManager to use a dialog box (when a
        // password is required)... 
        ZephyrServer.setDefaultApiManager(new DialogApiManager());

        // Paint the API with the look-and-feel...
        LookAndFeel.setLookAndFeel();

        // Load all settings related to this client; on the first run there is no file yet.
        try {
            Settings.load();
        }
        catch (IOException e) {
            SumoLog.logInfo("no settings yet");
        }

        // Modal, so the wizard runs to its end before the exit below.
        SDummyFrame dummyFrame = new SDummyFrame();
        new SetupWizard(dummyFrame, true).setVisible(true);

        System.exit(0);
    }
}
