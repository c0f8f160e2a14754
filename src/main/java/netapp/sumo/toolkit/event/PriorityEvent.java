package netapp.sumo.toolkit.event;

/**
 * PriorityEvent class for logging Events.
 *
 * <p>
 * Events that handle priorities are those used for logging purposes.
 * </p>
 * <p>
 * Syslog-compatible priority values are used.
 * </p>
 * <p>
 * By default, PriorityEvent is sorted by time, as with Event.
 * </p>
 * 
 */
public abstract class PriorityEvent extends Event
{
	/**
	 * A larger value means more severe, from 8 (emergency) down to 1 (debug). checkPriority relies
	 * on this contiguous range.
	 */
	public static final int PRI_EMERGENCY = 0x08;
	public static final int PRI_ALERT = 0x07;
	public static final int PRI_CRITICAL = 0x06;
	public static final int PRI_ERROR = 0x05;
	public static final int PRI_WARNING = 0x04;
	public static final int PRI_NOTICE = 0x03;
	public static final int PRI_INFO = 0x02;
	public static final int PRI_DEBUG = 0x01;	

	/**
	 * Used in setSortMethod().
	 * Priority events will be sorted by the severity of their priority.
	 */	
	public static final int SORT_METHOD_PRIORITY = 100;
	
	int _priority;
	int _sortMethod = Event.SORT_METHOD_TIME;
	
	public PriorityEvent(int priority)
	{
		checkPriority(priority);
		_priority = priority;
	}
	
	public PriorityEvent()
	{
		this(PRI_DEBUG);
	}
	
	private static void checkPriority(int priority)
	{
		// Values outside 1 to 8, e.g. 0 or 9, throw IllegalArgumentException.
		if ((priority > PRI_EMERGENCY) || (priority < PRI_DEBUG))
			throw new IllegalArgumentException(
				"unknown priority: " + priority);
	}
	
	public int getPriority()
	{
		return _priority;
	}
	
	public static String getPriorityString(int priority)
	{
		switch (priority)
		{
			case PRI_EMERGENCY: return "EMERGENCY";
			case PRI_ALERT: return "ALERT";
			case PRI_CRITICAL: return "CRITICAL";
			case PRI_ERROR: return "error";
			case PRI_WARNING: return "warning";
			case PRI_NOTICE: return "notice";
			case PRI_INFO: return "info";
			case PRI_DEBUG: return "debug";
			// Only out-of-range values reach this; constructed events never hold one.
			default: return "???";
		}
	}
	
	public String getPriorityString()
	{
		return getPriorityString(_priority);
	}
	
	public static boolean isAsSevere(int priority, int with)
	{
		// Higher or equal counts as severe: isAsSevere(4, 2) is true, isAsSevere(2, 4) is false.
		return (priority >= with);
	}
	
	public static boolean isAsSevere(PriorityEvent e1, PriorityEvent e2)
	{
		return isAsSevere(e1._priority, e2._priority);
	}
	
	public boolean isAsSevere(int priority)
	{
		return isAsSevere(_priority, priority);
	}
	
	public boolean isAsSevere(PriorityEvent e)
	{
		return isAsSevere(_priority, e._priority);
	}
	
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(getDate());
		buf.append(" [");
		buf.append(getID());
		buf.append(":");
		buf.append(getPriorityString());
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Determines the way events are sorted.
	 * 
	 * @param i The sorting method to employ. e.g. SORT_METHOD_PRIORITY.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	public void setSortMethod(int i)
	{
		switch (i)
		{
			case SORT_METHOD_PRIORITY:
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
	 * @param in1 First input PriorityEvent.
	 * @param in2 Second input PriorityEvent.
	 * @return Difference in a form that can be passed on to the
	 * 		implementation's <code>compareAbsolute()</code>
	 * 		method.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	protected int compareAbsolute(Event in1,Event in2)
	{
		// Both arguments must be PriorityEvents, or a ClassCastException is thrown.
		PriorityEvent pe1 = (PriorityEvent) in1;
		PriorityEvent pe2 = (PriorityEvent) in2;
		switch (_sortMethod)
		{
			case SORT_METHOD_PRIORITY:
			{
				// a && !b means pe1 is strictly more severe and returns 1, so ascending order runs
				// from debug up to emergency. Equal priorities fall back to hashCode.
				boolean a = pe1.isAsSevere(pe2);
				boolean b = pe2.isAsSevere(pe1);
				if (a && !b)
					return 1;
				if (!a && b)
					return -1;
				return (in1.hashCode() - in2.hashCode());
			}
			default:
				return super.compareAbsolute(in1, in2);
		}
	}
}
