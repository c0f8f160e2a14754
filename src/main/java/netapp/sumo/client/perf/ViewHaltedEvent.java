/*
 * Reports a halted performance-view line as a user log event. The constructor passes a fixed level
 * of 5, a summary naming the line, and the NaException to UserLogEvent, then sets details from the
 * exception message and the line name. The two getters return fixed explanatory and corrective
 * text.
 */
package netapp.sumo.client.perf;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.UserLogEvent;
import netapp.sumo.toolkit.zephyr.dfm.perf.Line;

class ViewHaltedEvent extends UserLogEvent {

	
	public ViewHaltedEvent(
		NaException naException,
		Line line) {
	
		super(
			5,
			"Performance view graphing halted for line: " + line.getName(),
			naException);

			// Details put the exception message first and the line name on the next line.
			setDetails(
				"Reasion: " + naException.getMessage()
				+ "\n"
				+ "Line name: " + line.getName());
	}

	public String getDescription() {
		
		return
			"Normally, a background thread runs on behalf of each line in a Performance View." +
			"  When a thread encounters a fatal error, the thread stops.  This means no more data will display for that line in the view." +
			"\n\n" +
			"Possible causes include" +
			"\n" +
			"  1) DFM does not have valid credentials for the filer" +
			"\n" +
			"  2) Data collection just started (no data available yet)" +
			"\n" +
			"  3) The monitored object was deleted or re-named" +
			"\n" +
			"  4) The server cannot be contacted" +
			"\n";			
	}

	public String getCorrectiveAction() {
		
		return
			"Open the Performance View again after addressing the underlying problem.";
	}

}
