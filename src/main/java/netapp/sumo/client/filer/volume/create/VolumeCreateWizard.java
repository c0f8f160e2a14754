/*
 * Hosts the volume creation wizard. Its package-visible fields hold the values each page writes
 * and are turned into one volume-create request to the filer. Pages reach it through getWizard and
 * a cast, so the fields are shared state filled in page order: type first, then name, language and
 * parity, then RAID size. The commit page calls createVolume once all of them are set. main starts
 * the wizard on its own for one filer.
 */
package netapp.sumo.client.filer.volume.create;

import java.io.IOException;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.gui.LookAndFeel;
import netapp.sumo.toolkit.gui.SDummyFrame;
import netapp.sumo.toolkit.gui.SFrame;
import netapp.sumo.toolkit.gui.wizard.FinishWizardPage;
import netapp.sumo.toolkit.gui.wizard.WelcomeWizardPage;
import netapp.sumo.toolkit.gui.wizard.Wizard;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.Zephyr;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class VolumeCreateWizard extends Wizard 
{
	// Constants
	static final int TYPE_TRADITIONAL = 1;
	/**
	 * Codes stored in _volumeType. Its default of 0 matches neither, so getVolumeType throws until
	 * TypePage has run.
	 */
	static final int TYPE_FLEXIBLE = 2;	
	static final String NAME = "Volume Creation Wizard";
	
	// Wizard Attributes
	Filer _filer;
	int _volumeType;
	String _volumeName;
	String _language;
	boolean _doubleParity;
	String _raidGroupSize;
	
	//--------------------------------------------------------------------------------
	// Wizard constructor 
	//--------------------------------------------------------------------------------
	public VolumeCreateWizard(SFrame parent, Filer filer)
	{
		super (parent, null, true);
		_filer = filer;
	}
	

	//--------------------------------------------------------------------------------
	// Wizard methods
	//--------------------------------------------------------------------------------
	public String getTitle()
	{
		return NAME;
	}

	public WelcomeWizardPage getWelcomeWizardPage()
	{
		return new WelcomePage();
	}

	public FinishWizardPage getFinishWizardPage()
	{
		return new FinishPage();
	}
	
	//--------------------------------------------------------------------------------
	// Processing methods
	//--------------------------------------------------------------------------------

	String getVolumeType()
	{
		// Turns the stored code into the label used on the summary page.
		switch ( _volumeType )
		{
		case TYPE_TRADITIONAL:	return ("Traditional");
		case TYPE_FLEXIBLE:		return ("Flexible");
		default: throw new IllegalArgumentException("unknown volume type: " + _volumeType);
		}
	}

	/**
	 * Creates the gathered volume on the filer; a traditional volume also takes its RAID group
	 * size and RAID type.
	 */
	void createVolume() throws NaException
	{
		NaElement request = new NaElement(Zephyr.VOLUME_CREATE_API);
		request.childAddString("volume", _volumeName);
		request.childAddString("language", _language);
		// For a traditional volume with size "3" and double parity checked, the request gets
		// raid-size 3 and raid-type raid_dp; unchecked gives raid4. A flexible volume sends only
		// the name and language.
		if ( _volumeType == TYPE_TRADITIONAL )
		{
			request.childAddString("raid-size", _raidGroupSize);
			request.childAddString("raid-type", _doubleParity ? "raid_dp" : "raid4");
		}
		// The filer's reply is not used. A failure surfaces as the NaException declared here.
		_filer.getResult(request);
	}


	
	static public void main(String[] argv) {
		try {
			// Get the parameters
			Filer filer = new Filer(argv[0]);
			ZephyrServer.setDefaultApiManager(new DialogApiManager());
			LookAndFeel.setLookAndFeel();
			try {
				// A missing or unreadable settings file is logged and startup continues.
				Settings.load();
			}
			catch (IOException e) {
				SumoLog.logInfo("no settings yet");
			}
			SDummyFrame frame = new SDummyFrame();
			VolumeCreateWizard wiz = new VolumeCreateWizard(frame, filer);
			// Modal: returns when the wizard is finished, before the exit below.
			wiz.setVisible(true);

		}
		catch (ArrayIndexOutOfBoundsException e) {
			// Reached when no filer argument is given, because argv[0] is read first.
			System.out.println ("usage: VolumeCreateWizard {filer}");
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Runs on every path, including the usage message and errors, and ends the process.
		System.exit(0);
	}
}
