/*
 * Shows a summary of the gathered volume choices and, on Next, asks the wizard to create the
 * volume before moving to the finish page. Creation happens only here, after the earlier pages
 * have stored their values in the wizard.
 */
package netapp.sumo.client.filer.volume.create;

import javax.swing.JPanel;

import netapp.sumo.toolkit.gui.wizard.CommitWizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardPage;
import netapp.sumo.toolkit.gui.wizard.WizardTextPanel;
import netapp.sumo.toolkit.validate.ValidationException;

public class CommitPage extends CommitWizardPage
{
	WizardTextPanel _textPanel;
	
	//--------------------------------------------------------------------------------
	// WizardPage
	//--------------------------------------------------------------------------------
	public JPanel getPageContent() {
		_textPanel = new WizardTextPanel("");
		return _textPanel;
	}
	
	/**
	 * Runs each time the page is shown and rebuilds the HTML summary from the wizard's current
	 * type. getVolumeType throws if no type was stored.
	 */
	public void onEntry() {
		VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
		StringBuffer sb = new StringBuffer();
		sb.append("Below is a summary of your changes.");
		sb.append("<br>");
		sb.append("Volume Creation values:" );
		sb.append("<ul>");
		sb.append("<li> Volume Type "  + wizard.getVolumeType() );	
		sb.append("</ul>");
		_textPanel.setText(sb.toString());
	}
	
	public WizardPage onNext() throws ValidationException {
		try {
			VolumeCreateWizard wizard = (VolumeCreateWizard)getWizard();
			wizard.createVolume();
		}
		catch (Exception e) {
			// Any failure from createVolume, NaException included, is rethrown as the only checked
			// type onNext declares, keeping the original message and stack trace. FinishPage is
			// returned only when creation completes normally.
			ValidationException ve = new ValidationException(e.getMessage());
			ve.setStackTrace(e.getStackTrace());
			throw ve;
		}
		return new FinishPage();
	}
	

	
}
