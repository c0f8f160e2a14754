/*
 * Wraps a timed-out connect attempt into a user log event whose description lists three likely
 * causes and whose corrective action asks to check the server address and availability. All of the
 * text is fixed and does not depend on the exception.
 */
package netapp.sumo.toolkit.event.io;

import netapp.sumo.toolkit.event.UserLogEvent;

public class ConnectionTimedOutEvent extends UserLogEvent 
{
	public ConnectionTimedOutEvent( Exception ex )
	{
		super( 5, "Connection with server timed out", ex );
	}
	
	public String getDescription()
	{
		return "An attempt by the client to connect to the server timed out.  " + 
			"This typically means one of \n1) The server machine is down (or rebooting)\n" +
			"2) The server name/IP address does not map to a live host\n" + 
			"3) The server is too busy to service requests\n";
	}
	
	public String getCorrectiveAction()
	{
		return "Make sure that the name/IP address specified for the server is correct, " +
			"and that the server is available for requests.";
	}
}
