package netapp.sumo.toolkit.util;

import netapp.sumo.toolkit.event.PriorityEvent;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Background thread that periodically logs the memory usage of the VM.
 */

public class MemoryLoggerThread extends Thread
{
    private long _delayMinutes = 1;
    private long _lastTotal = 0;

    /**
     * Constructor
     */
    public MemoryLoggerThread()
    {
        // The thread starts itself here, so constructing the object is enough to begin logging.
        // Calling start() again would throw IllegalThreadStateException.
        start();
    }

    /**
     * Record memory usage in the event log
     */
    void traceMemory()
    {
        // Don't do any work unless we actually have to ...
        if (PriorityEvent.isAsSevere(2, SumoLog.getDebugLevel()) == false)
            return;

        long lTotal = Runtime.getRuntime().totalMemory();
        long lFree = Runtime.getRuntime().freeMemory();

        // Logs only when the total heap changed since the last entry. _lastTotal starts at 0, so
        // the first sampled total is logged.
        if (lTotal == _lastTotal)
            return;

        String sMemoryMsg = "memory total: " + Unit.format(Long.toString(lTotal), "B") + " (" + Unit.format(Long.toString(lFree), "B") + " free)";
        SumoLog.logInfo(sMemoryMsg);
        
        _lastTotal = lTotal;
    }

    /**
     * What we actually run
     */
    public void run()
    {
        while (true) {
            traceMemory();
            try {
                // With 1 minute this is 1 * 60 * 1000 = 60000 ms between samples.
                sleep(_delayMinutes*60*1000);
            } catch (java.lang.InterruptedException oEx) {
                // An interrupt ends the thread for good.
                SumoLog.logError("MemoryLoggerThread interrupted");
                return;
            }
        }
    }
}
