package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.TreeSet;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * Represents a DFM Performance counter group: the data sources DFM samples, how often
 * (sample rate) and how long it keeps the samples (sample buffer). Both are in seconds.
 * A View names the counter group its lines draw from.
 */
public class CounterGroup {
    String _name;
    // DFM group name or appliance name, or null if the counter group is not scoped to one
    String _groupNameOrId;
    String _applianceNameOrId;
    /**
     * 0 means unset; unset values are not sent, so DFM uses its defaults.
     */
    long _sampleRate = 0;
    long _sampleBuffer = 0;
    boolean _isDefault = false;
    boolean _isRealTime = false;
    // Known only for counter groups read from DFM
    boolean _isStopped = false;
    long _endTime = 0;
    TreeSet _dataSources = new TreeSet();

    public CounterGroup(String name) {
        setName(name);
    }

    /**
     * Reads a perf-counter-group element. Missing numbers read as 0 and missing flags as false.
     */
    CounterGroup(NaElement e) {
        this(e.childGetString("counter-group-name"));
        _groupNameOrId = e.childGetString("group-name-or-id");
        _applianceNameOrId = e.childGetString("appliance-name-or-id");
        _sampleRate = getLong(e, "sample-rate");
        _sampleBuffer = getLong(e, "sample-buffer");
        _isDefault = Boolean.valueOf(e.childGetString("is-default")).booleanValue();
        _isStopped = Boolean.valueOf(e.childGetString("is-stopped")).booleanValue();
        _isRealTime = Boolean.valueOf(e.childGetString("real-time")).booleanValue();
        _endTime = getLong(e, "end-time");
        NaElement sources = e.childGet("data-sources");
        if (sources != null) {
            Iterator iter = sources.childrenGet().iterator();
            while (iter.hasNext())
                addDataSource(new DataSource((NaElement)iter.next()));
        }
    }

    private static long getLong(NaElement e, String name) {
        String s = e.childGetString(name);
        if (s == null)
            return 0;
        return Long.parseLong(s);
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * The copy is rebuilt from the element that create sends, so it holds the definition only:
     * it is not stopped and has no end time.
     */
    public CounterGroup copy() {
        return new CounterGroup(toNaElement().childGet("perf-counter-group"));
    }

    public void setGroupNameOrId(String nameOrId) {
        _groupNameOrId = nameOrId;
    }

    public void setApplianceNameOrId(String nameOrId) {
        _applianceNameOrId = nameOrId;
    }

    public void setSampleRate(long seconds) {
        _sampleRate = seconds;
    }

    public long getSampleRate() {
        return _sampleRate;
    }

    public void setSampleBuffer(long seconds) {
        _sampleBuffer = seconds;
    }

    public long getSampleBuffer() {
        return _sampleBuffer;
    }

    public void setDefault(boolean isDefault) {
        _isDefault = isDefault;
    }

    public void setIsRealTime(boolean isRealTime) {
        _isRealTime = isRealTime;
    }

    public boolean isStopped() {
        return _isStopped;
    }

    /** Time of the last sample, in epoch seconds. */
    public long getEndTime() {
        return _endTime;
    }

    /** An equal data source already in the group is kept once. */
    public void addDataSource(DataSource ds) {
        _dataSources.add(ds);
    }

    /** Returns the sorted set of data sources. */
    public Set getDataSources() {
        return _dataSources;
    }

    /**
     * Returns the names or IDs of the appliances that the data sources name, as DFM gave them.
     * Data sources of a DFM group add nothing.
     */
    public HashSet getAppliancesInGroup() {
        HashSet appliances = new HashSet();
        Iterator iter = _dataSources.iterator();
        while (iter.hasNext()) {
            DataSource ds = (DataSource)iter.next();
            if (ds.getApplianceName() != null)
                appliances.add(ds.getApplianceName());
        }
        return appliances;
    }

    public void create(DFM dfm) throws NaException {
        NaElement n = new NaElement("perf-counter-group-create");
        n.childAdd(toNaElement());
        call(dfm, n);
    }

    /**
     * oldName identifies the stored counter group, so a rename sends the old name at top level
     * and the new name inside the counter-group element.
     */
    public void modify(DFM dfm, String oldName) throws NaException {
        NaElement n = new NaElement("perf-counter-group-modify");
        n.childAddString("counter-group-name", oldName);
        n.childAdd(toNaElement());
        call(dfm, n);
    }

    public void destroy(DFM dfm) throws NaException {
        callByName(dfm, "perf-counter-group-destroy");
    }

    public void start(DFM dfm) throws NaException {
        callByName(dfm, "perf-counter-group-start");
    }

    public void stop(DFM dfm) throws NaException {
        callByName(dfm, "perf-counter-group-stop");
    }

    /**
     * Lists the counter groups with this name. DFM may answer an unknown name with an empty list
     * or with the error "no such counter group".
     */
    public static Collection getCounterGroups(DFM dfm, String name) throws NaException {
        NaElement n = new NaElement("perf-counter-group-list-info");
        n.childAddString("counter-group-name", name);
        return list(dfm, n);
    }

    /**
     * Lists the counter group that the view names, asked for with the view's group or appliance.
     * The lookup is the same whether or not the caller means to modify the result. A refused
     * login comes back as AuthenticationException.
     */
    public static Set getCounterGroups(DFM dfm, View view, boolean allowModify)
        throws NaException, AuthenticationException {
        NaElement n = new NaElement("perf-counter-group-list-info");
        n.childAddString("counter-group-name", view.getCounterGroupName());
        if (view.getGroupNameOrId() != null)
            n.childAddString("group-name-or-id", view.getGroupNameOrId());
        if (view.getApplianceNameOrId() != null)
            n.childAddString("appliance-name-or-id", view.getApplianceNameOrId());
        try {
            return list(dfm, n);
        } catch (NaAuthenticationException e) {
            throw new AuthenticationException(e.getMessage());
        }
    }

    /** Returns the counter groups of the reply, in its order. */
    private static Set list(DFM dfm, NaElement n) throws NaException {
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        Set groups = new LinkedHashSet();
        Iterator iter = result.childGet("counter-groups").childrenGet().iterator();
        while (iter.hasNext())
            groups.add(new CounterGroup((NaElement)iter.next()));
        return groups;
    }

    private void callByName(DFM dfm, String api) throws NaException {
        NaElement n = new NaElement(api);
        n.childAddString("counter-group-name", getName());
        call(dfm, n);
    }

    private static void call(DFM dfm, NaElement n) throws NaException {
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
    }

    /**
     * The perf-counter-group element is wrapped in a "counter-group" root, which create and
     * modify send whole. Rate and buffer are written only when set; the flags as "true" or
     * "false".
     */
    private NaElement toNaElement() {
        NaElement root = new NaElement("counter-group");
        NaElement group = new NaElement("perf-counter-group");
        root.childAdd(group);
        group.childAddString("counter-group-name", getName());
        if (_groupNameOrId != null)
            group.childAddString("group-name-or-id", _groupNameOrId);
        if (_applianceNameOrId != null)
            group.childAddString("appliance-name-or-id", _applianceNameOrId);
        if (_sampleRate > 0)
            group.childAddString("sample-rate", Long.toString(_sampleRate));
        if (_sampleBuffer > 0)
            group.childAddString("sample-buffer", Long.toString(_sampleBuffer));
        group.childAddString("is-default", "" + _isDefault);
        group.childAddString("real-time", "" + _isRealTime);
        NaElement sources = new NaElement("data-sources");
        group.childAdd(sources);
        Iterator iter = _dataSources.iterator();
        while (iter.hasNext())
            sources.childAdd(((DataSource)iter.next()).toNaElement());
        return root;
    }
}
