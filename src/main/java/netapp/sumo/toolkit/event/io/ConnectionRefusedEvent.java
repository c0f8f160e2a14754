/*
 * Wraps a refused connection attempt into a user log event with fixed summary, description and
 * corrective-action text; none of the text depends on the wrapped exception.
 */
package netapp.sumo.toolkit.event.io;

import netapp.sumo.toolkit.event.UserLogEvent;

public class ConnectionRefusedEvent extends UserLogEvent 
{
	public ConnectionRefusedEvent( Exception ex )
	{
		super( 5, "Connection refused by server", ex );
	}
	
	public String getDescription()
	{
		return "The server refused a connection request from the client. " +
			"This typically means that the server did not have a TCP listener " +
			"on the port requested by the client.";
	}
	
	public String getCorrectiveAction()
	{
		return "Restart the server process on the server host, or change the client " +
			"configuration so that it makes requests on the correct port number.";
	}
}
