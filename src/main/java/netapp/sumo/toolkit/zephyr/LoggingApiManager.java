package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Settings;

/**
 * Log the XML from the API exchange
 * 
 */
public class LoggingApiManager extends SimpleApiManager {

    // whether we'll log this
    boolean _traceTime = false;
    /**
     * Both flags start from Settings in the constructor and change later only through the setters.
     */
    boolean _traceXML = false;

    /**
     * A custom constructor to set the tracing configuration
     */
    public LoggingApiManager() {
        // Tracing wraps getResult only. callApi is inherited from SimpleApiManager, which invokes
        // the server directly, so it is not traced here.
        super();

        // set the tracing configuration
        _traceTime = Settings.getDefault().getlogAPITime();
        _traceXML = Settings.getDefault().getlogXML();

    }

    /**
     * Override this to perform inline tracing
     * 
     * @param e
     */
    protected void traceInput(NaElement e) {
        // we're cute about whether we'd output the results
        if (_traceXML) {
            // log
            SumoLog.logDebug(e.toString());
        }
    }

    /**
     * Override this to perform inline tracing
     * 
     * @param e
     */
    protected void traceResult(NaElement e) {
        // we're cute about whether we'd output the results
        if (_traceXML) {
            // log
            SumoLog.logDebug(e.toString());
        }
    }

    /**
     * Override this to perform inline tracing
     * 
     * @param elapsedTime
     */
    protected void traceTime(long elapsedTime) {
        // The time comes from wall-clock readings around super.getResult. If that call throws,
        // neither time nor result is traced, though the input already was.
        if (_traceTime) {
            SumoLog.logInfo("API time: " + elapsedTime + " ms");
        }
    }

    /**
     * Whether trace XML
     * Override if desired.
     * 
     * @param b
     *            The b to set.
     */
    public void setTraceXML(boolean b) {
        _traceXML = b;
    }

    /**
     * Whether to trace the time.
     * Override if desired
     * 
     * @param b
     *            The b to set.
     */
    public void setTraceTime(boolean b) {
        _traceTime = b;
    }

    /**
     * Trace the input, the elapsed time and the result around the call.
     * 
     * @param server
     * @param input
     * @return the NaServer compliant response
     * @throws NaException
     */
    public NaElement getResult(ZephyrServer server, NaElement input)
            throws NaException {

        // log the input
        traceInput(input);

        // the start time
        long start = System.currentTimeMillis();

        // call the parent object
        NaElement out = super.getResult(server, input);

        // determine how long it took
        long end = System.currentTimeMillis();

        // log the elapsed time
        traceTime(end - start);

        // trace the results
        traceResult(out);

        // and, return the details
        return out;
    }

}
