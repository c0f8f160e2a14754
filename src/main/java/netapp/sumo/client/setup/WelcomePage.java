/*
 * First page of the setup wizard: it shows a fixed welcome text naming the product, and Next
 * always leads to ConnectionPage, where the connection mode is chosen.
 */
package netapp.sumo.client.setup;

import javax.swing.JPanel;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends WelcomeWizardPage {
    private static final String PAGE_TITLE = "Welcome to the ";

    /**
     * PAGE_TITLE doubles as the opening words of the summary, giving "Welcome to the <product>
     * setup wizard."
     */
    private static final String PAGE_SUMMARY =
        PAGE_TITLE + Sumo.getProductName() + " setup wizard.<p><p>" +
        "This wizard will help you set up the " + Sumo.getProductName() + " for your environment.";

    public String getTitle() {
        return "Welcome to the " + getWizard().getTitle();
    }

    public JPanel getPageContent() {
        return new WizardTextPanel(PAGE_SUMMARY);
    }

    public WizardPage onNext() throws ValidationException {
        WizardPage nextPage = new ConnectionPage();
        return nextPage;
    }
}
