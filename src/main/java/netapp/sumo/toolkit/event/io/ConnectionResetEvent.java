/*
 * Wraps a connection that the server reset mid-request into a user log event whose summary,
 * description and corrective action are all fixed strings.
 */
package netapp.sumo.toolkit.event.io;

import netapp.sumo.toolkit.event.UserLogEvent;

public class ConnectionResetEvent extends UserLogEvent
{
	public ConnectionResetEvent( Exception ex )
	{
		super( 5, "Connection with server reset", ex );
	}
	
	public String getDescription()
	{
		return "A connection from the client to the server reset.  " + 
			"This means the server closed the connection during the request.\n";
	}
	
	public String getCorrectiveAction()
	{
		return "Make sure that the server is up and running.";
	}
}
