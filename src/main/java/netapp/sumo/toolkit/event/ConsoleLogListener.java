package netapp.sumo.toolkit.event;

/**
 * Console for logging Events.
 * Only log events at least as severe as the current debug level
 * are passed on.
 * 
 * @see SimpleListener
 */
public class ConsoleLogListener
	extends SimpleListener
{
	public void receiveEvent(Event e)
	{
		// Non-LogEvents are dropped here and never reach the superclass.
		if (!(e instanceof LogEvent)) return;
		// Passes only priority >= debug level; e.g. at level 2, debug (1) is dropped.
		if (!((LogEvent) e).isAsSevere(SumoLog.getDebugLevel()))
			return;
		super.receiveEvent(e);
	}
}
