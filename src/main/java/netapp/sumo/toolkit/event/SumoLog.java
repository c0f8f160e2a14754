/*
 * Process-wide logger: one static instance, created at class load with a console listener,
 * receives every LogEvent built by the static log methods through log(LogEvent). Error level and
 * above are logged as the stack trace of a Throwable, lower levels as plain text. File output
 * starts only once addEventListeners is called.
 */
package netapp.sumo.toolkit.event;

import java.io.FileNotFoundException;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.util.Settings;

/**
 * Primary logger
 * 
 */
public class SumoLog
	extends SumoDistributor
{
	private static final String LOG_FILE_NAME = Sumo.getShortProductName() + ".log";
	
	static SumoLog _sumoLog;
	
	static
	{
		_sumoLog = new SumoLog();
	}
	
	private SumoLog()
	{
		addConsoleListener(this);
	}
	
	public static void addEventListener(EventListener l)
	{
		_sumoLog.addListener(l);
	}
	
	private void addConsoleListener(SumoLog sl)
	{
		sl.addListener(new ConsoleLogListener());
	}
	
	public static void addEventListeners()
	{
		String fileName = getLogFilePath();
		try
		{
			// FileOutputStream opens the file for overwrite, so earlier log contents are lost;
			// each call adds another listener on the same path.
			_sumoLog.addListener(new FileListener(fileName));
			logDebug("added listener to " + fileName);
		}
		catch (FileNotFoundException t)
		{
			// Reaches only listeners already registered, which includes the console one.
			logError("could not log to " + fileName);
			logException(t);
		}
	}
	
	public static void setDebugLevel(int level)
	{
		Settings s = new Settings();
		s.setDebugLevel(level);
		s.commit();
	}
	
	public static int getDebugLevel()
	{
		// ConsoleLogListener calls this for each event it receives, so the level is not cached
		// here.
		return Settings.getDefault().getDebugLevel(PriorityEvent.PRI_INFO);
	}
	
	public static String getLogFilePath()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(Sumo.getInstallDir());
		buf.append(Sumo.getSeparator());
		buf.append(LOG_FILE_NAME);
		return buf.toString();
	}
	
	public static void log(LogEvent e)
	{
		_sumoLog.fireEvent(e);
	}
	
	public static void logDebug(String message)
	{
		log(PriorityEvent.PRI_DEBUG, message);
	}
	
	public static void logInfo(String message)
	{
		log(PriorityEvent.PRI_INFO, message);
	}
	
	public static void logNotice(String message)
	{
		log(PriorityEvent.PRI_NOTICE, message);
	}
	
	public static void logWarning(String message)
	{
		log(PriorityEvent.PRI_WARNING, message);
	}
	
	public static void logError(Throwable t)
	{
		logException(PriorityEvent.PRI_ERROR, t);
	}
	
	public static void logError(String message)
	{
		// Wrapping the message in an Exception means the logged text is its stack trace, starting
		// with the message and listing the frames of this call.
		logError(new Exception(message));
	}
	
	public static void logCritical(Throwable t)
	{
		logException(PriorityEvent.PRI_CRITICAL, t);
	}
	
	public static void logCritical(String t)
	{
		logCritical(new Exception(t));
	}

	public static void logAlert(Throwable t)
	{
		logException(PriorityEvent.PRI_ALERT, t);
	}
	
	public static void logAlert(String message)
	{
		logAlert(new Exception(message));
	}
	
	public static void logEmergency(Throwable t)
	{
		logException(PriorityEvent.PRI_EMERGENCY, t);
	}
	
	public static void logEmergency(String t)
	{
		logEmergency(new Exception(t));
	}
	
	public static void log(int priority, String message)
	{
		log(new LogEvent(priority, message));
	}
	
	public static void logException(int priority, Throwable t)
	{
		log(priority, Event.getStackTraceString(t));
	}

	public static void logException(Throwable t)
	{
		logException(PriorityEvent.PRI_ERROR, t);
	}

	public static void main(String[] args)
	{
		logWarning("this is a warning");
		logError("this is an error");
	}
}
