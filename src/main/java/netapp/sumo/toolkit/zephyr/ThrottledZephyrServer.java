package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;

/**
 * This limits the number of ApiThreads allowed on a particular system
 */  
public class ThrottledZephyrServer extends ZephyrServer {

    // private variables, here.
    private boolean _logThreads = false;

    /**
     * The default number of low priority threads we'll permit a specific server
     * to have open.
     */
    static final int MAX_API_LOW_PRI_THREAD_COUNT = 10;

    /**
     * The default number of threads we'll permit a specific server
     */
    static final int MAX_API_THREAD_COUNT = 15;

    public ThrottledZephyrServer(String s) {
        // Throttling is per instance. ApiThreads share one instance only through ServerCache.
        super(s);
    }

    public ThrottledZephyrServer(String s, Credentials c) {
        super(s, c);
    }

    // the number of active API threads tied to this object. You can have 15
    // threads open
    int _apiLowPriThreadCount = 0;
    /**
     * This counts every call, including low-priority ones, which are also counted in
     * _apiLowPriThreadCount.
     */
    int _apiThreadCount = 0;

    /**
     * Return whether another thread can be launched against this server.
     * 
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     * 
     * @return true if the current thread count is below the max.
     */
    protected boolean isAvailableThread(boolean lowPri) {
        boolean b = false;

        // A low-priority call checks only its own count, so it may be admitted when the total is
        // already at MAX_API_THREAD_COUNT. Ten low-priority calls running leave five slots for
        // other calls.
        if (lowPri)
            b = _apiLowPriThreadCount < MAX_API_LOW_PRI_THREAD_COUNT;
        else
            b = _apiThreadCount < MAX_API_THREAD_COUNT;

        // return the final answer
        return b;
    }

    /**
     * Call this in a protected method (not public) to allow them to use the
     * API.
     * 
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     */
    protected void incrementThreadCount(boolean lowPri) {
        // This method is not synchronized itself. Callers must hold this object's monitor, as
        // getResultPre and getResultPost do.
        if (lowPri) {
            _apiLowPriThreadCount = _apiLowPriThreadCount + 1;
        }

        // always go up for the number of threads.
        _apiThreadCount = _apiThreadCount + 1;
    }

    /**
     * Call this in a protected method (not public) to allow them to use the
     * API.
     * 
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     */
    protected void decrementThreadCount(boolean lowPri) {
        if (lowPri) {
            _apiLowPriThreadCount = _apiLowPriThreadCount - 1;
        }

        _apiThreadCount = _apiThreadCount - 1;
    }

    /**
     * Use as a reference method call when doing getResult.
     * 
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     */
    protected synchronized void getResultPre(boolean lowPri) {

        // as soon as it's true, we can progress.
        while (!isAvailableThread(lowPri)) {
            // we need to wait until we have a free spot
            try {
                // wait to be pinged at the end of the thread
                wait();

            } catch (InterruptedException e) {

            }

        }
        // let's add our thread to the count
        incrementThreadCount(lowPri);
    }

    /**
     * Use as a reference method call when doing getResult.
     * 
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     */
    protected synchronized void getResultPost(boolean lowPri) {

        // done with the input
        decrementThreadCount(lowPri);

        // wake every waiting thread: each checks its own condition again, so one that the freed
        // slot admits goes on
        notifyAll();

    }

    /**
     * Make the API call while holding a throttle slot, waiting for one to free
     * up if needed.
     * 
     * @param in
     *            the NaElement representing the API request
     * @param lowPri
     *            true = attempt to treat this as a low priority thread (one
     *            that does performance graphing)
     */
    protected NaElement getResultThrottled(NaElement in, boolean lowPri)
            throws NaException {

        // call one
        getResultPre(lowPri);

        // The slot is taken before the try, so getResultPost releases it exactly once, even when
        // the call throws or the status fails. A thread waiting for a slot ignores interrupts and
        // keeps waiting.
        try {
            if (_logThreads) {
                // The counts are read outside the monitor and may already be out of date.
                SumoLog.logNotice("API threads: " + _apiThreadCount + "  low: "
                        + _apiLowPriThreadCount);
            }

            // call two
            NaElement out = super.getResult(in);

            // verify
            if (!out.resultsStatus())
                throw new NaException("dfm: " + out.resultsReason());

            return out;

        }
        // need a try/finally block so that we always perform the get post
        // processing
        finally {
            // call three
            getResultPost(lowPri);
        }

    }
}
