/*
 * Represents a storage appliance known to a DFM server, with an id, an OS revision and a
 * performance-capability status. fetchPerfCapable sends perf-status-get for getID(), so the id
 * must be set first. It replaces the status with OK or UNKNOWN and then passes each reported
 * reason to PerfCapable, whose ranking decides which reason is kept. compare orders by the
 * superclass comparison first and then by id.
 */
package netapp.sumo.toolkit.zephyr.appliance;

import java.util.Enumeration;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.appliance.perf.PerfCapable;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

public class Appliance extends ZephyrServer
{
	/**
	 * compare calls compareTo on this, so it has to stay non-null for ordering to work.
	 */
	String _id = "";
	
	/**
	 * Stays -1 until setOsRevision is called.
	 */
	int _osRevision = -1;

	/**
	 * Starting at INITIALIZING keeps isPerfCapable false until fetchPerfCapable replaces this
	 * object.
	 */
	protected PerfCapable _perfCapable = new PerfCapable(PerfCapable.REASON_INITIALIZING);

    protected Appliance() {}
    public Appliance(String hostNameOrId)
    {
        super(hostNameOrId);
    }
    
	public Appliance(String hostNameOrId, Credentials credentials)
	{
	    super(hostNameOrId, credentials);
	}

	public void setID(String id)
	{
		_id = id;
	}
	
	public String getID()
	{
		return(_id);
	}
	
	public void setOsRevision(int rev)
	{
		_osRevision = rev;
	}
	
	public int getOsRevision()
	{
		return(_osRevision);
	}

	public boolean isPerfCapable()
	{
		return(_perfCapable.isPerfCapable());
	}

	public PerfCapable getPerfCapable()
	{
		return(_perfCapable);
	}
	
	public void fetchPerfCapable(DFM dfm)
		throws NaException
	{
		NaElement getStatus = new NaElement("perf-status-get");
		getStatus.childAddString("host-name-or-id", getID());
		NaElement getStatusOutput = dfm.getResult(getStatus);
		if (!getStatusOutput.resultsStatus())
			throw new NaException(getStatusOutput.resultsReason());

		// Boolean.valueOf is true only for "true" in any case, so a missing or other value gives
		// UNKNOWN.
		if (Boolean.valueOf(getStatusOutput.childGetString("is-data-available")).booleanValue())
			_perfCapable = new PerfCapable(PerfCapable.REASON_OK);
		else
			_perfCapable = new PerfCapable(PerfCapable.REASON_UNKNOWN);
		
		// Each child's error string goes through setReason(String), which throws on unrecognised
		// text and leaves the reasons already applied in place.
		NaElement getUnavailable = getStatusOutput.childGet("data-unavailable-reason");
		if (getUnavailable == null)
			return;
		
		for (Enumeration e = getUnavailable.childrenGet().elements(); e.hasMoreElements(); )
		{
			NaElement reason = (NaElement)e.nextElement();
			String value = reason.childGetString("error");
			_perfCapable.setReason(value);
		}
	}

    public String toString()
	{
		StringBuffer buf = new StringBuffer();
      	buf.append("[ ");            
    	buf.append("Appliance name = " + getName());
    	buf.append(",");
		buf.append("ID = " + getID());
		buf.append(" ]");
		
		return(buf.toString());
	}
    
    public int compare(Object o1, Object o2)
    {
        // Id breaks ties only when the superclass ordering finds the two equal.
        int diff = super.compare(o1, o2);
        if (diff != 0)
            return(diff);
        
        Appliance a1 = (Appliance)o1;
        Appliance a2 = (Appliance)o2;
        
        return(a1._id.compareTo(a2._id));
    }
}
