/*
 * Error-priority UserLogEvent with a fixed message and description; the Throwable form copies that
 * stack trace for getDetails.
 */
package netapp.sumo.toolkit.event;

/**
 * UnknownEvent for errors of unknown origin.
 * 
 */
public class UnknownEvent extends UserLogEvent
{
	public UnknownEvent()
	{
		super(PRI_ERROR, "Unknown error");
	}
	
	public UnknownEvent(Throwable t)
	{
		this();
		setStackTrace(t);
	}

	public String getDescription()
	{
		return "An error of unknown origin occurred.  "
			+ "Please report the detalis of this error to "
			+ "Acme Systems Customer Support.\n";
	}
}
