package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/**
 * One counter of one object instance, on an appliance or on every appliance of a DFM group.
 * Data sources sort by all their fields, so equal ones are kept once in a sorted set.
 */
public class DataSource implements Comparable {
    String _groupName, _applianceName, _objectName, _instanceName, _counterName, _labels;
    /**
     * Known only when the data source was built from a Counter that carries its unit.
     */
    String _units;

    /**
     * Reads a perf-data-source element.
     */
    public DataSource(NaElement e) {
        _groupName = e.childGetString("group-name-or-id");
        _applianceName = e.childGetString("appliance-name-or-id");
        _objectName = e.childGetString("object-name");
        _instanceName = e.childGetString("instance-name");
        _counterName = e.childGetString("counter-name");
        setLabels(e.childGetString("label-names"));
    }

    public DataSource(Appliance appliance, PerfObject object, Counter counter, Instance instance) {
        this(appliance, object, counter, instance, null);
    }

    /**
     * An empty labels string counts as no labels.
     */
    public DataSource(Appliance appliance, PerfObject object, Counter counter, Instance instance, String labels) {
        _applianceName = appliance.getName();
        _objectName = object.getName();
        _instanceName = instance.getName();
        _counterName = counter.getName();
        _units = counter.getUnit();
        setLabels(labels);
    }

    private void setLabels(String labels) {
        if (labels != null && labels.length() == 0)
            labels = null;
        _labels = labels;
    }

    public void setApplianceName(String name) {
        _applianceName = name;
    }

    public String getApplianceName() {
        return _applianceName;
    }

    public void setGroupName(String name) {
        _groupName = name;
    }

    public String getGroupName() {
        return _groupName;
    }

    /** True if this data source refers to a DFM group rather than to one appliance. */
    public boolean isTypeGroup() {
        return _groupName != null;
    }

    public String getPerfObjectName() {
        return _objectName;
    }

    public void setInstanceName(String name) {
        _instanceName = name;
    }

    public String getInstanceName() {
        return _instanceName;
    }

    public String getCounterName() {
        return _counterName;
    }

    /** Returns the label names, or null when the counter has none. */
    public String getLabels() {
        return _labels;
    }

    /** Returns the counter's units, or null when they are not known. */
    public String getUnits() {
        return _units;
    }

    /**
     * Fetches this data source's samples of the given counter group. Times are epoch seconds.
     */
    public DataSet getData(DFM dfm, CounterGroup counterGroup, long startTime, long endTime) throws NaException {
        DataGroup group = new DataGroup();
        group.addDataSource(this);
        return group.getData(dfm, counterGroup.getName(), startTime, endTime);
    }

    /**
     * Group, appliance and labels are written only when set.
     */
    public NaElement toNaElement() {
        NaElement e = new NaElement("perf-data-source");
        if (_groupName != null)
            e.childAddString("group-name-or-id", _groupName);
        if (_applianceName != null)
            e.childAddString("appliance-name-or-id", _applianceName);
        e.childAddString("object-name", _objectName);
        e.childAddString("instance-name", _instanceName);
        e.childAddString("counter-name", _counterName);
        if (_labels != null)
            e.childAddString("label-names", _labels);
        return e;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[ ");
        s.append("group=" + _groupName);
        s.append(",");
        s.append("appliance=" + _applianceName);
        s.append(",");
        s.append("object=" + _objectName);
        s.append(",");
        s.append("instance=" + _instanceName);
        s.append(",");
        s.append("counter=" + _counterName);
        s.append(",");
        s.append("labels=" + _labels);
        s.append(" ]");
        return s.toString();
    }

    public boolean equals(Object o) {
        return (o instanceof DataSource) && compareTo(o) == 0;
    }

    public int hashCode() {
        return toString().hashCode();
    }

    /**
     * Orders by group, appliance, object, instance, counter and labels. A missing value sorts
     * first.
     */
    public int compareTo(Object o) {
        DataSource ds = (DataSource)o;
        int i = compare(_groupName, ds._groupName);
        if (i == 0)
            i = compare(_applianceName, ds._applianceName);
        if (i == 0)
            i = compare(_objectName, ds._objectName);
        if (i == 0)
            i = compare(_instanceName, ds._instanceName);
        if (i == 0)
            i = compare(_counterName, ds._counterName);
        if (i == 0)
            i = compare(_labels, ds._labels);
        return i;
    }

    private static int compare(String s1, String s2) {
        if (s1 == null)
            return (s2 == null) ? 0 : -1;
        if (s2 == null)
            return 1;
        return s1.compareTo(s2);
    }
}
