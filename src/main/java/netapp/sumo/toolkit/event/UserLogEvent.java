package netapp.sumo.toolkit.event;

/**
 * UserLogEvent for constructing UI-compatible log entries.
 *
 * <p>
 * UserLogEvent adds detail to LogEvent messages, such as a longer
 * description and a set of actions which can be taken to correct
 * the situation that caused the log event to be generated.
 * </p>
 * 
 */
public class UserLogEvent
	extends LogEvent
{
	public static final String NOT_SPECIFIED = "(None specified)";
	
	String _details = null;
	
	protected UserLogEvent()
	{
		super();
	}
	
	protected UserLogEvent(int priority, String message)
	{
		super(priority, message);
	}
	
	protected UserLogEvent(int priority, String message, Throwable cause)
	{
		super(priority, message);
		// The event's own stack trace is replaced by the cause's frames.
		setStackTrace(cause);
	}
	
	/**
	 * Subclasses override these to supply text shown in LogDescWindow.
	 */
	public String getDescription()
	{
		return NOT_SPECIFIED;
	}
	
	public String getCorrectiveAction()
	{
		return NOT_SPECIFIED;
	}
	
	public void setDetails(String details)
	{
		_details = details;
	}
	
	public String getDetails()
	{
		StringBuffer buf = new StringBuffer();
		// Details, if set, come first, followed by a blank line; the stack trace always follows.
		if (_details != null)
		{
			buf.append(_details);
			buf.append("\n");
			buf.append("\n");
		}
		buf.append(getStackTraceString());
		return buf.toString();
	}
}
