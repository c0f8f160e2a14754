/*
 * Defines the volume wizard's title, its welcome and finish pages, and a main method that runs it
 * on its own.
 */
package netapp.sumo.sample.wizard;

import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDummyFrame;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;

public class VolWizard extends Wizard {

    // just makes object
    public VolWizard(SFrame sf) {
        super(sf, null, true);
    }

    public String getTitle() {
        return "Prototypical Volume Wizard";
    }

    public WelcomeWizardPage getWelcomeWizardPage() {
        return new VolOverviewPage();
    }

    public FinishWizardPage getFinishWizardPage() {
        return new VolEndPage();
    }

    public static void main(String args[]) {
        LookAndFeel.setLookAndFeel();
        // With no application window, a placeholder frame serves as the wizard's owner; the local
        // reference is dropped once the wizard is built.
        SDummyFrame dummyFrame = new SDummyFrame();
        VolWizard volumeWizard = new VolWizard(dummyFrame);
        dummyFrame = null;
        // Modal: returns when the wizard is finished, before the exit below.
        volumeWizard.setVisible(true);
        // Exiting is needed because Swing's event thread would otherwise keep the JVM running.
        System.exit(0);
    }

}
