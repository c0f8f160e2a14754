package netapp.sumo.toolkit.event;

import netapp.sumo.Sumo;

/**
 * LogEvent class for logging Events.
 *
 * <p>
 * Events of type LogEvent are those used for logging purposes.
 * </p>
 * <p>
 * Syslog-compatible priority values are used.
 * </p>
 * <p>
 * By default, LogEvent is sorted by time.
 * </p>
 * 
 */
public class LogEvent extends PriorityEvent
{
	/**
	 * Used in setSortMethod().
	 * Log events will be sorted by message.
	 */
	public static final int SORT_METHOD_MESSAGE = 200;
	
	private String _message;
	
	protected LogEvent()
	{
	}
	
	public LogEvent(int priority, String message)
	{
		super(priority);
		_message = message;
	}
	
	/**
	 * Uses PriorityEvent's no-arg constructor, so the priority is PRI_DEBUG.
	 */
	public LogEvent(String message)
	{
		_message = message;
	}
	
	public String getID()
	{
		// Every LogEvent has the same ID, so sorting by ID always ties and falls back to hashCode.
		return Sumo.getShortProductName();
	}
	
	public String getMessage()
	{
		return _message;
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(getDate());
		buf.append(" [");
		buf.append(getID());
		buf.append(":");
		buf.append(getPriorityString());
		buf.append("]: ");
		buf.append(getMessage());
		return buf.toString();
	}
	
	/**
	 * Determines the way events are sorted.
	 * 
	 * @param i The sorting method to employ. e.g. SORT_METHOD_MESSAGE.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	public void setSortMethod(int i)
	{
		// Only the message sort is handled here; other methods go to PriorityEvent.
		switch (i)
		{
			case SORT_METHOD_MESSAGE:
				_sortMethod = i;
				break;
			default:
				super.setSortMethod(i);
				break;
		}
	}

	/**
	 * Base comparison function used when sorting.
	 * 
	 * @param in1 First input LogEvent.
	 * @param in2 Second input LogEvent.
	 * @return Difference in a form that can be passed on to the
	 * 		implementation's <code>compareAbsolute()</code>
	 * 		method.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	protected int compareAbsolute(Event in1,Event in2)
	{
		// Both arguments must be LogEvents, or a ClassCastException is thrown.
		LogEvent le1 = (LogEvent) in1;
		LogEvent le2 = (LogEvent) in2;
		switch (_sortMethod)
		{
			case SORT_METHOD_MESSAGE:
			{
				// Messages must be non-null. Ties fall back to hashCode so the TreeSet keeps both
				// events.
				int i = le1.getMessage().compareTo(le2.getMessage());
				if (i != 0) return i;
				return (in1.hashCode() - in2.hashCode());
			}
			default:
				return super.compareAbsolute(in1, in2);
		}
	}
}
