/*
 * Client for a DataFabric Manager server built on a throttled server connection. The constructors
 * set server type 4 with HTTPS on port 8488. Every API call goes through the private getResult,
 * which passes a priority flag to getResultThrottled and, when a GUI exists, marks the status bar
 * OK or failed. setDefault saves connection settings and getDefault rebuilds a DFM from Sumo
 * values and those settings. There are also helpers for groups, performance objects, error logging
 * by message text and clock drift.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaIOException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.MainWin;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.event.io.AddressInUseEvent;
import netapp.sumo.toolkit.event.io.ConnectionRefusedEvent;
import netapp.sumo.toolkit.event.io.ConnectionResetEvent;
import netapp.sumo.toolkit.event.io.ConnectionTimedOutEvent;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.zephyr.ThrottledZephyrServer;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

public class DFM extends ThrottledZephyrServer
{
    public static final String DFM_NAME = "DataFabric Manager";
    public static final String DFM_NAME_SHORT = "DFM";

    /**
     * getResult passes the negation, false, for normal calls; only getResultLowPriority passes
     * true.
     */
    static final boolean API_IS_LOW_PRIORITY = true;
    
    public static final int DEFAULT_HTTP_PORT	= 8088;
	public static final int DEFAULT_HTTPS_PORT	= 8488;
    
	public DFM(String server)
	{
		super(server);
		setDefaultZephyr();
	}

	public DFM(String server, Credentials credentials)
	{
		super(server, credentials);
		setDefaultZephyr();
	}
	
	/**
	 * Both constructors call this after super, so a new DFM uses HTTPS on 8488 unless the
	 * transport is changed afterwards.
	 */
	void setDefaultZephyr()
	{
		// server type 4 is DFM
		setServerType(4);
		setTransportHTTPS();
	}
	
	/**
	 * Sets the port along with the transport, so a custom port must be set after this call.
	 */
	public void setTransportHTTP()
	{
	    setTransportType(1);
	    setPort(DEFAULT_HTTP_PORT);
	}
	
	public void setTransportHTTPS()
	{
	    setTransportType(2);
	    setPort(DEFAULT_HTTPS_PORT);
	}
    
    public TreeSet getGroups()
    	throws NaException
    {
        // Without an argument, groups are listed with showChildLevel false.
        return(getGroups(false));
    }
    
    public TreeSet getGroups(boolean showChildLevel)
    	throws NaException
	{
	    return Group.getGroups(this, showChildLevel);
	}
    
    public TreeSet getPerformanceObjects(Appliance appliance)
    	throws NaException
    {
    	return(PerfObject.getObjects(this, appliance));
    }
	
	/**
	 * Saves server name, username (null when there are no credentials), port and protocol string,
	 * then commits them. The password is not saved, so getDefault takes it only from Sumo.
	 */
	public static void setDefault(DFM dfm)
	{
		Settings s = new Settings();
		s.setDFMServerName(dfm.getName());
		Credentials creds = dfm.getCredentials();
		String username = null;
		if (creds != null)
			username = creds.getUsername();
		s.setLogin(username);
		s.setPort(dfm.getPort());
		s.setProtocol(dfm.getTransportTypeString());
		s.commit();
	}
	
	/**
	 * Sumo values take precedence over saved Settings, and "" is the fallback. A saved port of -1
	 * means none, which keeps the constructor's 8488. A saved protocol is applied after the port.
	 */
	public static DFM getDefault()
	{
		String server = Sumo.getServer();
		if (server == null)
			server = Settings.getDefault().getDFMServerName("");

		String login = Sumo.getLogin();
		if (login == null)
			login = Settings.getDefault().getLogin("");

		String password = Sumo.getPassword();
		if (password == null)
			password = "";

		DFM dfm = new DFM(server, new Credentials(login, password));
		int port = Settings.getDefault().getPort(-1);
		if (port != -1)
			dfm.setPort(port);
		
		String protocol = Settings.getDefault().getProtocol(null);
		if (protocol != null)
			dfm.setTransportType(protocol);
		
		SumoLog.logInfo("Default DataFabric Manager server is " + dfm.toString());
		return(dfm);
	}

	public NaElement getResult(NaElement request)
		throws NaException
	{
		return getResult(request, !API_IS_LOW_PRIORITY);
	}

	public NaElement getResultLowPriority(NaElement request)
		throws NaException
	{
		return getResult(request, API_IS_LOW_PRIORITY);
	}

	/**
	 * Both catch blocks mark the GUI status as failed and rethrow the same exception, so callers
	 * see exactly what getResultThrottled threw.
	 */
	private NaElement getResult(NaElement request, boolean lowPriority)
		throws NaException
	{
	    try
	    {
	        NaElement output = getResultThrottled(request, lowPriority);
			if (Sumo.isThereAGUI())
				MainWin.statusBar.setStatusIsOk(true);
			
			return(output);
	    }
	    
		catch(NaIOException e)
	    {
	        if (Sumo.isThereAGUI())
	            MainWin.statusBar.setStatusIsOk(false);
	        throw(e);
	    }
	    
	    catch(NaException e)
	    {
	        if (Sumo.isThereAGUI())
	            MainWin.statusBar.setStatusIsOk(false);
	        throw(e);
	    }
	}
	
	/**
	 * Matches substrings of the message in order and logs an event for the first match; any other
	 * message is logged as a plain error.
	 */
	public static void logNaException(NaException e)
	{
		String msg = e.getMessage();
		
        if (msg.indexOf("Connection refused") != -1)
        {
            SumoLog.log(new ConnectionRefusedEvent(e));
        }
        
        else if (msg.indexOf("Connection timed out") != -1)
        {
            SumoLog.log(new ConnectionTimedOutEvent(e));
        }
        
        else if (msg.indexOf("Connection reset") != -1)
        {
        	SumoLog.log(new ConnectionResetEvent(e));
        }
        
        else if (msg.indexOf("Address already in use") != -1)
        {
            SumoLog.log(new AddressInUseEvent(e));
        }
        
        else
        {
			SumoLog.logError(e.toString());                                                    
        }
	}
	
    // request the "about" info from the server and compute the time delta between the
	// client and the server (in seconds)
	public long getTimeDrift()
		throws NaException
	{
		// measure the request round trip time
		long start = System.currentTimeMillis();
		About about = About.getAbout(this);
		long end = System.currentTimeMillis();
		// With start 1,000,000 ms and end 1,000,400 ms, (end + start) / 2000 gives the midpoint in
		// whole seconds: 1000.
		long rtt = end - start;
		SumoLog.logDebug("During server time drift calculation, round trip time to server was " + rtt + " ms");
		// A slow round trip only logs a warning; the drift is still computed.
		if (rtt > 2000)
			SumoLog.logWarning("During server time drift calculation, round trip time to server exceeded 2000 ms");

		// use the mid-point of the request round trip as the time at which the server
		// returned the about information
		long time = (end + start) / 2000;
		
		// substract the known time on the client from the time on the server to get the time delta
	    long delta = Long.parseLong(about.getSystemTime()) - time;
	    // Positive when the server clock is ahead: server time 1010 against a midpoint of 1000
	    // gives 10. Long.parseLong throws NumberFormatException if system-time is not numeric.
	    return(delta);
	}
	
	/**
	 * Uses the default HTTPS transport and prints five drift samples so their spread can be
	 * compared.
	 */
	public static void main(String[] args)
	{
		try
		{
			DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
			System.out.println(dfm);
			About about = About.getAbout(dfm);
			System.out.println(about);

			for (int i = 0; i < 5; i++)
				System.out.println("Time drift: " + dfm.getTimeDrift() + " (sec)");
		}
		
		catch(ArrayIndexOutOfBoundsException e)
		{
			System.out.println("usage: DFM {dfm-server} {login} {password}");
		}
		catch(Exception e)
		{
			System.out.println(e);
			e.printStackTrace();
		}
	}
}
