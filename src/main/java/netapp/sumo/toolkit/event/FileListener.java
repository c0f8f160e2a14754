package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Creates a new file of the given name for logging.
 * Whenever an event arrives it is logged to the file.
 * 
 */
public class FileListener
	extends FileOutputStream
	implements EventListener
{
	public FileListener(String fileName)
		throws FileNotFoundException
	{
		// FileOutputStream truncates an existing file of this name.
		super(fileName);
	}
	
	public void receiveEvent(Event e)
	{
		// Write errors are swallowed, so SumoDistributor never removes this listener over an I/O
		// failure.
		try
		{
			// Each entry ends with CR LF and is flushed immediately.
			write(e.toString().getBytes());
			write((int) '\r');
			write((int) '\n');
			flush();
		}
		catch (IOException t)
		{
		}
	}
}
