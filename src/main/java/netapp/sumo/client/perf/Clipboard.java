/*
 * Holds a single ClipboardObject in a static field for the whole process; setting replaces the
 * previous contents, and null means empty.
 */
package netapp.sumo.client.perf;

public class Clipboard {

	public static void setContents(ClipboardObject contents)
	{
		_object = contents;
	}

	public static ClipboardObject getContents()
	{
		return _object;
	}

	public static boolean isEmpty()
	{
		return ((_object == null));
	}
	
	/*** Storage place for Clipboard */
	private static ClipboardObject _object;
}
