/*
 * Welcome page of the volume wizard: it shows fixed introductory text and leads on to the volume
 * parameter page.
 */
package netapp.sumo.sample.wizard;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class VolOverviewPage extends WelcomeWizardPage {

    public String getTitle() {
        return "Welcome to the Volume Wizard";
    }

    public JPanel getPageContent() {
        // The text mixes in HTML tags, as the other pages in this wizard do with their text
        // panels.
        StringBuffer sbtmp = new StringBuffer();

        // Simple text on welcome page describing wizard.
        sbtmp.append("Welcome to the volume RAID wizard. This wizard can ");
        sbtmp.append("be used to create, enlarge and mirror volumes.");
        sbtmp.append("<p>");
        sbtmp.append("You have chosen to");
        sbtmp.append("<li>");
        sbtmp.append("Add a new volume");

        // This could also be a FormRowPanel. In this case it is text.
        WizardTextPanel tp = new WizardTextPanel(sbtmp.toString());
        return tp;
    }

    /**
     * Each call creates a new VolTypePage, so the form it shows starts from its defaults.
     */
    public WizardPage onNext() throws ValidationException {
        return new VolTypePage();
    }

}
