/*
 * Sends disk-unfail, naming one disk, to that disk's parent server as an ApiThread that starts
 * itself when constructed; any output of the call is discarded.
 */
package netapp.sumo.toolkit.zephyr.filer.disk;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;

class DiskUnfailThread extends ApiThread
{
	Disk _disk;

DiskUnfailThread(Disk disk, ResultSet resultSet)
{
	// The disk's parent server must already be set, because it is passed to the superclass
	// constructor.
	super(disk.getParentServer(),resultSet);
	_disk = disk;
	this.start();
}

// abstract method overrides
protected NaElement getInput()
{
	NaElement input = new NaElement("disk-unfail");
	input.childAddString("disk",_disk.getName());
	return(input);
}

protected String getApiName()
{
	return("Disk Unfail"+getServer().getName());
}

protected void handleOutput(NaElement output)
{
	
}
}
