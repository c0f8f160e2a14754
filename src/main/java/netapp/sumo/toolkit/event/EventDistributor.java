package netapp.sumo.toolkit.event;

/**
 * Hands each fired event to its listeners.
 */
public interface EventDistributor
{
	public void fireEvent(Event e);

	public void addListener(EventListener listener);

	public void removeListener(EventListener listener);
}
