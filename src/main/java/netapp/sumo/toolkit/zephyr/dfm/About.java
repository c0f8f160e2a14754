/*
 * Holds the answer to a DFM server's dfm-about request. getAbout sends the request through
 * DFM.getResult, throws NaException when the result status fails, and copies nine child values as
 * raw strings. compareVersions is a standalone static helper for dotted version strings. main
 * queries a server over HTTP and prints the result.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;

public class About
{
    String _version;
    String _serialNumber;
    String _hostName;
    String _nodeLimit;
    String _operatingSystem;
    String _cpuCount;
    String _systemMemory;
    String _installDir;
    String _systemTime;
    
    /**
     * Values are kept unparsed; DFM.getTimeDrift, for one, parses system-time itself.
     */
    public About(NaElement dfm)
    {
        _version = dfm.childGetString("version");
        _serialNumber = dfm.childGetString("serial-number");
        _hostName = dfm.childGetString("host-name");
        _nodeLimit = dfm.childGetString("node-limit");
        _operatingSystem = dfm.childGetString("operating-system");
        _cpuCount = dfm.childGetString("cpu-count");
        _systemMemory = dfm.childGetString("system-memory");
        _installDir = dfm.childGetString("install-dir");
        _systemTime = dfm.childGetString("system-time");
    }
    
    public static About getAbout(DFM dfm)
    	throws NaException
    {
        NaElement request = new NaElement("dfm-about");
		// Uses normal priority, so in the GUI the status bar reflects whether the call succeeded.
		NaElement response = dfm.getResult(request);
		if (!response.resultsStatus())
			throw new NaException(response.resultsReason());
		
		About about = new About(response);
		return(about);
    }
    
    public String getVersion()
    {
        return(_version);
    }

    /**
     * Compares two dotted versions part by part as numbers, so "3.10" and "10.0" both come after
     * "3.2". Each part counts its leading digits only.
     */
    public static int compareVersions(String a, String b)
    {
        // Missing trailing parts count as 0, so "6.5" equals "6.5.0" and "7.3" against "7.3.1"
        // compares 0 with 1 and returns -1.
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? leadingInt(pa[i]) : 0;
            int nb = i < pb.length ? leadingInt(pb[i]) : 0;
            if (na != nb)
                return(na < nb ? -1 : 1);
        }
        return(0);
    }

    /**
     * Reads only the digits before the first non-digit: "5RC1" gives 5, and "" or "RC1" gives 0.
     */
    private static int leadingInt(String s)
    {
        int n = 0;
        for (int i = 0; i < s.length() && Character.isDigit(s.charAt(i)); i++)
            n = n * 10 + Character.digit(s.charAt(i), 10);
        return(n);
    }
    
    public String getSerialNumber()
    {
        return(_serialNumber);
    }
    
    public String getHostName()
    {
        return(_hostName);
    }
    
    public String getNodeLimit()
    {
        return(_nodeLimit);
    }
    
    public String getOperatingSystem()
    {
        return(_operatingSystem);
    }
    
    public String getCpuCount()
    {
        return(_cpuCount);
    }
    
    public String getSystemMemory()
    {
        return(_systemMemory);
    }
    
    public String getInstallDir()
    {
        return(_installDir);
    }
    
    public String getSystemTime()
    {
        return(_systemTime);
    }

    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("[ ");
        buf.append("version=" + _version);
        buf.append(",");
        buf.append("serial number=" + _serialNumber);
        buf.append(",");
        buf.append("host name=" + _hostName);
        buf.append(",");
        buf.append("node limit=" + _nodeLimit);
        buf.append(",");
        buf.append("os=" + _operatingSystem);
        buf.append(",");
        buf.append("cpu count=" + _cpuCount);
        buf.append(",");
        buf.append("system memory=" + _systemMemory);
        buf.append(",");
        buf.append("install dir=" + _installDir);
        buf.append(",");
        buf.append("system time=" + _systemTime);
        buf.append(" ]");
        
        return(buf.toString());
    }
    
	/**
	 * Expects server, login and password; too few arguments print usage. HTTP is forced, which
	 * also sets port 8088.
	 */
	public static void main(String[] args)
	{
		try
		{
			DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
			dfm.setTransportHTTP();
			About about = About.getAbout(dfm);
			System.out.println(about);
		}
		
		catch(ArrayIndexOutOfBoundsException e)
		{
			System.out.println("usage: About {dfm} {login} {password}");
		}
		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}    
}
