/*
 * First wizard page. It shows a greeting built from the product name and always leads to the type
 * page.
 */
package netapp.sumo.client.filer.volume.create;

import javax.swing.JPanel;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class WelcomePage extends WelcomeWizardPage
{
	public String getTitle() { return "Welcome to the Volume Creation Wizard"; }

	//--------------------------------------------------------------------------------
	// WizardPage
	//--------------------------------------------------------------------------------
	public JPanel getPageContent()
	{
		String productName = Sumo.getProductName();

		StringBuffer sb = new StringBuffer();
		
		// The product name appears twice in an HTML fragment, and the two paragraph tags leave a
		// gap between the sentences.
		sb.append("Welcome to the ");
		sb.append(productName);
		sb.append(" setup wizard.");

		sb.append("<p>");
		sb.append("<p>");
		sb.append("This wizard will help you set up the ");
		sb.append(productName);
		sb.append(" for your environment.");

		return new WizardTextPanel(sb.toString());
	}

	/**
	 * A new TypePage is created on each Next, so its buttons start from their defaults.
	 */
	public WizardPage onNext() throws ValidationException { return (new TypePage()); }
}
