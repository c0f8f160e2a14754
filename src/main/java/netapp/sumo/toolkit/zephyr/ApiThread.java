package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Settings;
import netapp.sumo.toolkit.util.Timer;

/**
 * Use this to process an individual Api thread when communicating with another
 * system.
 * <p>
 * Best practices: if you subclass this, remember that your request should be
 * atomic (No additional callApi operations). Otherwise, you could swamp either
 * or both the client (Sumo) and the server (the target system) with a deluge of
 * threads. Use the throttle to maintain control over operations to each
 * individual host.
 */
public abstract class ApiThread extends Thread {

    // default timeout, in milliseconds
    public static long DEFAULT_API_TIMEOUT = 20000; // 20 seconds

    // the server that this ApiThread is related to
    private ZephyrServer _zephyrServer;

    // the resultset for the return object
    private ResultSet _result;

    // the timing characteristics since so many operations can happen in
    // parallel
    private Timer _timer = new Timer();

    /**
     * Create a new instance of the thread and init the resultset.
     * 
     * @param server
     *            the server to install.
     * @param result
     *            the resultset to install.
     */
    public ApiThread(ZephyrServer server, ResultSet result) {
        super();

        // set the result.
        _result = result;
        // The server resolves through ServerCache, so every thread for the same server name uses
        // one shared object. The thread name then comes from getApiName, which runs before
        // subclass fields are initialized and must not rely on them.
        setServer(server);

        // set the name
        setName(getApiName());
    }

    /**
     * Implement this method to create the Api name for this call. If this
     * object will be accessed multiple times, consider copying the objects to
     * local private static members.
     * 
     * @return a String representing the thread name. This can be anything, but
     *         intuitively, it's best to put the API name or degenerate here.
     */
    protected abstract String getApiName();

    /**
     * Implement this method to create the XML API for this call. If this object
     * will be accessed multiple times, consider copying the objects to local
     * private static members.
     * 
     * @return a NaElement representing the XMLRequest block for the Api
     *         descirbed by this thread class.
     */
    protected abstract NaElement getInput();

    /**
     * Process the return value from the execution of the API.
     * 
     * @param out
     *            a NaElement representing the XML output from the API
     *            execution.
     */
    protected abstract void handleOutput(NaElement out);

    /**
     * The current server
     * 
     * @return the Zephyr server that's in use.
     */
    public ZephyrServer getServer() {
        // This may not be the object passed to the constructor. It is whichever instance was
        // already cached for that name.
        return _zephyrServer;
    }

    /**
     * Set the server for the thread. This is called from the constructor as
     * well
     * 
     * @param server
     *            - a Zephyr server object to install as the current server
     *            object.
     */
    public void setServer(ZephyrServer server) {
        // assign the server. It will return one from the cache
        _zephyrServer = ServerCache.getCacheServer(server);
    }

    /**
     * Get the timeout. This could be overridden to accommodate large-volume API
     * calls to old servers.
     * 
     * @return the timeout value, in milliseconds.
     */
    protected long getTimeout() {
        // we can access this by calling the method off of Settings
        return Settings.getDefault().getApiTimeout(DEFAULT_API_TIMEOUT);
    }

    /**
     * The timer object
     * 
     * @return the Timer instance that's assigned to this ApiThread.
     */
    Timer getTimer() {
        // SimpleApiManager starts and stops this timer around the server call, and ApiWatchDog
        // reads it through isOverdue.
        return _timer;
    }

    /**
     * Used to get the elapsed time (total time from start -> stop)
     * 
     * @return the elapased time.
     */
    long getElapsedTime() {
        return _timer.getElapsedTime();
    }

    /**
     * Use to determine if the call is overdue. The caller should take the
     * appropriate action (interrupt, throw exception, or bypass the post
     * processing) if this returns true.
     * 
     * @return true if this thread has run too long.
     */
    boolean isOverdue() {
        // getTimeout is read again on every check, so a subclass override or a Settings change
        // applies to threads already running. A thread is overdue only when elapsed time is
        // strictly greater than the timeout.
        return (_timer.getElapsedTime() > getTimeout());
    }

    /**
     * @return the result object
     */
    public ResultSet getResult() {
        // This is the shared target for errors. run adds its exceptions here, and ApiWatchDog adds
        // a timeout error when it culls the thread.
        return _result;
    }

    /**
     * Process the thread: the server makes the API call, which calls back into
     * getInput and handleOutput.
     */
    public void run() {

        // put the whole thing in a transaction.
        try {
            // Ask the zephyrServer to make the call. Any exception goes on
            // the result object
            _zephyrServer.callApi(this);

        } catch (Exception e) {

            // add it to the shared errors
            _result.addError(_zephyrServer.getName(), e);

            // log it
            SumoLog.logError(e);
        }

    }

}
