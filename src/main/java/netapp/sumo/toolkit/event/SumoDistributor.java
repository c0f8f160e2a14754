/*
 * Keeps a set of EventListeners and delivers each fired event to them synchronously on the
 * caller's thread; all three methods lock the set itself.
 */
package netapp.sumo.toolkit.event;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Distributes events to interested listeners
 * 
 */
public class SumoDistributor
	implements EventDistributor
{
	/**
	 * Being a HashSet, adding a listener already present by equals changes nothing, and delivery
	 * order is unspecified.
	 */
	private HashSet _listeners = new HashSet();

	public SumoDistributor()
	{
	}

	public void fireEvent(Event e)
	{
		synchronized(_listeners)
		{
			// Iterate over a copy so failing listeners can be removed safely.
			for (Iterator it = new HashSet(_listeners).iterator(); it.hasNext();)
			{
				EventListener listener = (EventListener) it.next();
				try
				{
					listener.receiveEvent(e);
				}
				catch (Throwable t)
				{
					// A listener that throws anything is dropped and gets no later events; the
					// lock is reentrant, so this nested call cannot deadlock.
					removeListener(listener);
					SumoLog.log(
						new LogEvent(
							"removed listener: " + t.getMessage()));
				}
			}
		}
	}
	
	public void addListener(EventListener listener)
	{
		synchronized(_listeners)
		{
			try
			{
				_listeners.add(listener);
			}
			catch (Throwable t)
			{
				SumoLog.log(
					new LogEvent(
						"could not add listener: " + t.getMessage()));
			}
		}
	}
	
	public void removeListener(EventListener listener)
	{
		synchronized(_listeners)
		{
			try
			{
				_listeners.remove(listener);
			}
			catch (Throwable t)
			{
				SumoLog.log(
					new LogEvent(
						"could not remove listener: " + t.getMessage()));
			}
		}
	}	
}
