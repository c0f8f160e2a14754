/*
 * Last page of the volume wizard. On entry it sets the wizard title and shows a single line whose
 * text depends on whether the wizard was cancelled.
 */
package netapp.sumo.client.filer.volume.create;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;

public class FinishPage extends FinishWizardPage
{
	WizardTextPanel _textPanel;

	//--------------------------------------------------------------------------------
	// WizardPage
	//--------------------------------------------------------------------------------
	public String getTitle()
	{
		return ("Completing the Volume Creation Wizard");
	}

	public JPanel getPageContent()
	{
		_textPanel = new WizardTextPanel();
		return _textPanel;
	}

	public void onEntry()
	{
	Wizard wizard = getWizard();
		StringBuffer sb = new StringBuffer();

		// Both branches set the same title, so only the message tells a cancelled run from a
		// completed one.
		if (wizard.isCancelled())
		{
			wizard.setTitle(getTitle());
			sb.append("Your changes have been cancelled.");
		}
		else
		{
			wizard.setTitle(getTitle());
			sb.append ("Click Finish to complete setup.");
		}

		_textPanel.setText(sb.toString());
	}
}
