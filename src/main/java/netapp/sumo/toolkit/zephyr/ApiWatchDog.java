package netapp.sumo.toolkit.zephyr;

import java.util.ListIterator;
import java.util.Vector;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;

/**
 * Watches API threads--give it a set of api threads to monitor, which it will
 * do until all threads are dead or timed out.
 */
public class ApiWatchDog {

    // the polling interval
    private final static int SLEEP_INTERVAL_MS = 2 * 1000;

    // the api threads we're supervising
    private Vector _apiThreads = new Vector();

    /**
     * ApiWatchDog constuctor.
     */
    public ApiWatchDog() {
        // nothing to do, really
    }

    /**
     * Call this before watchThreads, else it will not do anything.
     * 
     * @param apiThread
     *            an api thread object
     */
    public void addApiThread(ApiThread apiThread) {
        // Threads are watched here, not started. A thread that has not started when a pass runs
        // counts as dead and is dropped.
        _apiThreads.add(apiThread);
    }

    /**
     * Goes into a loop until all the threads have finished processing. This is
     * used to clear out any threads that may have went astray, and also to
     * ensure that the individual operation doesn't get delayed forever.
     * 
     * Call this method after the individual thread objects have been added.
     * 
     * The program will be non-functional until this method returns, so use
     * sparingly.
     * 
     */
    public void watchThreads() {

        // run through the vector of threads
        while (true) {

            // sleep for a while
            try {
                // The sleep comes first, so watchThreads always takes at least one interval, even
                // with an empty list.
                Thread.sleep(SLEEP_INTERVAL_MS);
            } catch (InterruptedException e) {
                // An interrupt does not end the watch, and the loop goes on.
                SumoLog.logError(e);
                // keep processing, though.
            }

            // set up... if we're still threadworthy, this will become true
            boolean hasThreads = false;

            // run through the list
            ListIterator iter = _apiThreads.listIterator();

            // let's walk the list and process them
            while (iter.hasNext()) {

                // get the thread
                ApiThread apiT = (ApiThread) iter.next();

                // if it finished, we can remove it
                if (!apiT.isAlive()) {
                    // remove the current one
                    iter.remove();

                    // and, go to the top of the loop again.
                    continue;
                }

                // time out the thread if it has run too long
                if (apiT.isOverdue()) {
                    // log some info about what we are shutting down
                    SumoLog.logWarning("ApiWatchDog: timing out '"
                            + apiT.getName() + "'");

                    // tell the thread to stop
                    apiT.interrupt();

                    // and shut it down
                    apiT.getResult().addError(apiT.getServer().getName(),
                            new NaException("Connection to "
                                    + apiT.getServer().getName()
                                    + " timed out"));

                    // cull it from the vector
                    iter.remove();

                    // and, go to the top of the loop again.
                    continue;
                }

                // Only a live thread within its timeout keeps the watch going. Overdue threads are
                // interrupted and dropped without waiting for them to stop.
                hasThreads = true;

            } // for each api thread

            // Returns once a pass finds no such thread, including when none were added.
            if (!hasThreads) {
                // nothing more to do. Return
                return;
            }

        } // one more time around
    } // watchThreads
} // ApiWatchDog
