package netapp.sumo.client.perf;

/**
 * Pairs a clipboard command code with the object it acts on.
 */
public class ClipboardObject {

	public ClipboardObject(int command, Object payload)
	{
		_command = command;
		_object = payload;
	}
	
	public int getCommand()	
	{
		return _command;
	}
	
	public Object getObject()
	{
		return _object;
	}
	
	/*** Copy, Cut, or Paste */
	private int _command;
	/*** Object to be pasted */
	private Object _object;
}
