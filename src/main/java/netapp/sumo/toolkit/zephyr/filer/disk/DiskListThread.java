/*
 * Fetches one server's disk list as an ApiThread with a 3000 timeout: it sends disk-list-info,
 * builds a Disk for each disk-details child and marks it with this server as parent. The disks are
 * collected locally, then added to the set shared with the other threads while holding that set's
 * lock. The thread starts itself in its constructor.
 */
package netapp.sumo.toolkit.zephyr.filer.disk;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

class DiskListThread extends ApiThread
{
	TreeSet _disks;
	
protected DiskListThread(ZephyrServer server, TreeSet disks, ResultSet resultSet)
{
	super(server,resultSet);
	_disks = disks;
	// The thread starts only after _disks is assigned, so handleOutput always has the shared set
	// to write into.
	this.start();
}

// abstract method overrides
protected long getTimeout()
{
	return(3000);
}

protected String getApiName()
{
	return("disk list query for "+getServer().getName());
}

protected NaElement getInput()
{
	return(new NaElement("disk-list-info"));
}

protected void handleOutput(NaElement output)
{
	Vector disks = new Vector();
	Enumeration diskEnum = output.childGet("disk-details").childrenGet().elements();
	while(diskEnum.hasMoreElements())
	{
		NaElement diskElem = (NaElement) diskEnum.nextElement();
		Disk disk = new Disk(diskElem);
		// The parent lets getDisks' comparator keep same-named disks from different filers apart,
		// and lets fail and remove reach the filer.
		disk.setParentServer(getServer());
		disks.add(disk);
	}

	// thread-safe addAll into the shared disk set
	synchronized(_disks)
	{
		_disks.addAll(disks);
	}
}
}
