package netapp.sumo.toolkit.event;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.util.Comparator;
import java.util.Date;

/**
 * Base type for Events.
 * 
 * <p>
 * Events can be compared to each other by any of several absolute criteria.
 * </p>
 * <p>
 * By default, events are compared by timestamp.
 * </p>
 * 
 */
public abstract class Event extends Exception implements Comparator
{
	/**
	 * Used in setSortMethod().
	 * Events will be sorted by the time they were created.
	 */
	public static final int SORT_METHOD_TIME = 0x01;
	
	/**
	 * Used in setSortMethod().
	 * Events will be sorted by a unique identifier assigned to the event.
	 */
	public static final int SORT_METHOD_ID = 0x02;
	
	/**
	 * Creation time in whole seconds since the epoch; the milliseconds are discarded.
	 */
	private long _timestamp;
	/**
	 * These are per-instance sort settings. Any event can act as a Comparator, and these fields
	 * configure only that instance, not the events it compares.
	 */
	private int _sortMethod = SORT_METHOD_TIME;
	private boolean _sortMethodReverse = false;
	
	protected Event()
	{
		// Integer division truncates, e.g. 12345678 ms becomes 12345.
		_timestamp = System.currentTimeMillis() / 1000;
	}
	
	/**
	 * Return the unique identifier assigned to this event.
	 * 
	 * @return String Token that identifies this event.
	 */
	public abstract String getID();
	
	/**
	 * Returns the time at which this event was created.
	 * 
	 * @return long Time in seconds.
	 */
	public long getTimeStamp()
	{
		return _timestamp;
	}
	
	public Date getDate()
	{
		// Scales back to milliseconds, so 12345 gives 12345000 and the sub-second part is always
		// zero.
		return new Date(_timestamp * 1000);
	}
	
	/**
	 * Returns a human-readable representation of this event. 
	 * 
	 * @return String Representation of this object.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(getDate());
		buf.append(" [");
		buf.append(getID());
		buf.append("]");
		return buf.toString();
	}
	
	/**
	 * Determines whether sorting should be performed in reverse order.
	 * 
	 * @param b boolean Whether to present events in reverse order.
	 */
	public void setSortMethodReverse(boolean b)
	{
		_sortMethodReverse = b;
	}
	
	/**
	 * Determines the way events are sorted.
	 * 
	 * @param i The sorting method to employ. e.g. SORT_METHOD_TIME.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	public void setSortMethod(int i)
	{
		switch (i)
		{
			case SORT_METHOD_TIME:
			case SORT_METHOD_ID:
				_sortMethod = i;
				break;
			default:
				throw new IllegalArgumentException(
					"unknown sort method: " + i);
		}
	}
	
	/**
	 * Determines the way events are sorted.
	 * 
	 * @param i The sorting method to employ. e.g. SORT_METHOD_TIME.
	 * @param b Whether to sort in reverse.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	public void setSortMethod(int i, boolean b)
	{
		setSortMethod(i);
		setSortMethodReverse(b);
	}

	/**
	 * Base comparison function used when sorting.
	 * 
	 * @param in1 First input event.
	 * @param in2 Second input event.
	 * @return Difference in a form that can be passed on to the
	 * 		implementation's <code>compareAbsolute()</code>
	 * 		method.
	 * @throws IllegalArgumentException
	 * 		Thrown if the sorting method is unknown.
	 */
	protected int compareAbsolute(Event in1,Event in2)
	{
		switch (_sortMethod)
		{
			case SORT_METHOD_TIME:
			{
				// The long delta is reduced to its sign rather than cast to int. Equal keys fall
				// back to hashCode, because a TreeSet drops elements that compare as 0.
				long delta = in1.getTimeStamp() - in2.getTimeStamp();
				return
					(delta < 0) ? -1 :
					(delta > 0) ? 1 :
					(in1.hashCode() - in2.hashCode()); 
			}
			case SORT_METHOD_ID:
			{
				// IDs use String natural order; ties fall back to hashCode as with time.
				int i = in1.getID().compareTo(in2.getID());
				if (i != 0) return i;
				return (in1.hashCode() - in2.hashCode());
			}
			default:
				throw new IllegalArgumentException(
					"unknown sort method: " + _sortMethod);
		}
	}
	
	/**
	 * Print the stack trace from a Throwable into a String.
	 * 
	 * @return The stack trace for the throwable as a String.
	 */
	public static String getStackTraceString(Throwable t)
	{
		// The PrintWriter and new String both use the platform default charset. The first line is
		// t.toString(), which events override.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		PrintWriter pw = new PrintWriter(os);
		t.printStackTrace(pw);
		// Without the flush, output buffered in the writer would be missing from the string.
		pw.flush();
		return new String(os.toByteArray());
	}
	
	/**
	 * Print the stack trace from a Throwable into a String.
	 * Same as getStackTraceString(this).
	 * 
	 * @return The stack trace for this object as a String.
	 */
	public String getStackTraceString()
	{
		return getStackTraceString(this);
	}
	
	/**
	 * Set the Event's stack trace to the same stack trace as this Throwable.
	 * 
	 * @param t The Throwable to get the stack trace from.
	 */
	public void setStackTrace(Throwable t)
	{
		// Copies only the frames; t's message and class are not carried over.
		setStackTrace(t.getStackTrace());
	}
	
	/**
	 * Compares its two events for order.  Returns a negative integer,
	 * zero, or a positive integer as the first argument is less than,
	 * equal to, or greater than the second.
	 * 
	 * @param o1 the first object to be compared.
	 * @param o2 the second object to be compared.
	 *
	 * @return a negative integer, zero, or a positive integer as the
	 * 	       first argument is less than, equal to, or greater than the
	 *	       second.
	 * @throws ClassCastException the arguments' types prevent them from
	 *         being compared by this Comparator.
	 */
	public int compare(Object o1, Object o2)
	{
		// Non-Event arguments throw ClassCastException.
		Event s1 = (Event) o1;
		Event s2 = (Event) o2;
		// Reversal negates the whole result, including the hashCode tie-break.
		if (_sortMethodReverse)
			return -compareAbsolute(s1, s2);
		else
			return compareAbsolute(s1, s2);
	}	
}
