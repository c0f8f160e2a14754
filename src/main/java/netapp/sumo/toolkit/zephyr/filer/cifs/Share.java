/*
 * Lists a filer's CIFS shares through a three-call iterator API: the start call returns a tag and
 * a record count, the next call fetches records using that tag, and the end call releases the tag.
 * The end call sits in a finally block, so it runs even when fetching or parsing fails. Each
 * returned share element becomes a Share, and the shares are collected in a TreeSet ordered by
 * NameSorter. The main method takes a login, a password and filer names, then prints each filer's
 * shares over HTTPS.
 */
package netapp.sumo.toolkit.zephyr.filer.cifs;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class Share implements NameComparator, ZephyrProducer
{
	// fields
	String _name, _mountPoint;

// constructors
Share()
{
}

Share(NaElement elem)
{
	setName(elem.childGetString("share-name"));
	_mountPoint = elem.childGetString("mount-point");
}

// properties
public void setName(String value)
{
	_name = value;
}

public String getName()
{
	return(_name);
}

public String getMountPoint()
{
	return(_mountPoint);
}

public void setMountPoint(String value)
{
	_mountPoint = value;
}

// static query methods
public static TreeSet getShares(Filer filer) throws NaException
{
	// The no-argument Share exists only to serve as the set's comparator; shares that NameSorter
	// ranks as equal are stored once.
	TreeSet allShares = new TreeSet(new Share());
	
	// start a share list
	NaElement startApi = new NaElement("cifs-share-list-iter-start");
	NaElement startOutput = filer.getResult(startApi);
	// A failed start status is raised before any tag exists, so no end call is attempted.
	if(!startOutput.resultsStatus()) throw new NaException(startOutput.resultsReason());
	
	// get share count and tag
	String tag = startOutput.childGetString("tag");
	// The count arrives as a string; if it does not parse, NumberFormatException leaves the method
	// after the finally block has still ended the iteration.
	String count = startOutput.childGetString("records");
	
	try
	{
	// get shares, if there are any
	if(Integer.parseInt(count) > 0)	
	{
		// build next API, add handle and tag, then call
		NaElement nextApi = new NaElement("cifs-share-list-iter-next");
		// Asking for the full record count as the maximum lets one next call return every share,
		// so there is no fetch loop.
		nextApi.childAddString("maximum",count);
		nextApi.childAddString("tag",tag);
		NaElement nextOutput = filer.getResult(nextApi);
		if(!nextOutput.resultsStatus()) throw new NaException(nextOutput.resultsReason());
		
		// pick out shares and add to list
		Enumeration shareEnum = nextOutput.childGet("cifs-shares").childrenGet().elements();
		while(shareEnum.hasMoreElements())
		{
			NaElement shareElem = (NaElement) shareEnum.nextElement();
			allShares.add(new Share(shareElem));
		}
	}
	
	}
	finally
	{
	// end the list
	NaElement endApi = new NaElement("cifs-share-list-iter-end");
	// If this end call fails, its NaException replaces any exception already thrown from the try
	// block.
	endApi.childAddString("tag",tag);
	NaElement endOutput = filer.getResult(endApi);
	if(!endOutput.resultsStatus()) throw new NaException(endOutput.resultsReason());
	}
	
	return(allShares);
}

// to partially implement the ZephyrProducer interface...
public NaElement toNaElement()
{
	return(null);
}

// toString method
public String toString()
{
	StringBuffer ret = new StringBuffer();
	ret.append("[ Share ");
	ret.append("name="+getName());
	ret.append(",");
	ret.append("mount="+getMountPoint());
	ret.append(" ]");
	return(ret.toString());
}

// name comparator
public int compare(Object object1, Object object2)
{
	return(NameSorter.compare(object1,object2));
}

// main method
public static void main(String[] args)
{
	try
	{
		// Fewer than two arguments jumps to the usage message; with exactly two, the loop has no
		// filers and prints nothing.
		if(args.length < 2) throw new ArrayIndexOutOfBoundsException();

		for(int i=2; i < args.length; i++)
		{
			String filerName = args[i];
			Credentials creds = new Credentials(args[0],args[1]);
			Filer filer = new Filer(filerName,creds);
			filer.setTransportHTTPS();
			System.out.println(filerName);
			try
			{
				Iterator it = getShares(filer).iterator();
				while(it.hasNext())
				{
					Share share = (Share) it.next();
					System.out.println("\t"+share.toString());
				}
			}
			catch(NaException e)
			{
				// A failure on one filer is printed and the loop moves on to the next filer.
				System.out.println(e.getMessage());
			}
			
		}
	}
	catch(ArrayIndexOutOfBoundsException e)
	{
		System.out.println("usage: Share {login} {password} {filer1} [{filer2} ...]");
	}
	catch(Exception e)
	{
		e.printStackTrace();
	}
}



}
