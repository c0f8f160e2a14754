package netapp.sumo.toolkit.event;

/**
 * Prints every event it receives to the console.
 */
public class SimpleListener
	implements EventListener
{
	public void receiveEvent(Event e)
	{
		System.out.println(e);
	}
}
