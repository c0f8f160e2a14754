/*
 * Turns a connect failure whose exception reports the local address as already in use into a user
 * log event. The event has a fixed summary, a description of likely causes (the client running out
 * of local TCP ports) and a suggested corrective action.
 */
package netapp.sumo.toolkit.event.io;

import netapp.sumo.toolkit.event.UserLogEvent;

public class AddressInUseEvent extends UserLogEvent
{
	/**
	 * The summary matches the text of the socket error this event stands for, and the caught
	 * exception is handed to the superclass with it.
	 */
	public AddressInUseEvent( Exception ex )
	{
		super( 5, "Address already in use: connect", ex );
	}
	
	public String getDescription()
	{
		return "Client ran out of TCP ports. " +
            "We have seen this happen when dfm server and client " + 
            "are run on same Windows machine (certain versions). " +
            "We have also seen this happen when client tries to open " +
            "large number of real time views.\n" +
            "It may happen because of following reasons:\n " +
            "Dfm client trying to open large number of connections to the server.\n " +
            "TCP connections from port 5000 above error out on certain " +
            "versions of Windows.\n " +
            "It takes four minutes for a connection to be released in TCP/IP " +
            "on certain version of Windows. ";
	}
	
	public String getCorrectiveAction()
	{
		return "Try to avoid running dfm server and client on the same windows machine. " +
            "In case, you decide to run dfm server and client on same windows machine, " +
            "try  to tweak windows registry to enable port connections above 5000 and " +
            "reduce connection release period from 4 minutes. See Microsoft Knowledge Base " +
            "article 196271 for more information.\n" +
            "Also, try to avoid opening large number of real time views on a Dfm client. ";
	}
}
