package netapp.sumo.toolkit.event;

/**
 * Receives the events an EventDistributor fires.
 */
public interface EventListener
{
	public void receiveEvent(Event e);
}
