/*
 * Describes one performance counter of a DFM performance object on a filer, built from the
 * server's counter element. getCounters asks DFM for every counter of one object on one filer. It
 * returns them in a TreeSet ordered by NameSorter, using a bare Counter as the comparator. Labels
 * come from a comma-separated label-names string.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/** Represents a DFM Performance counter. */
public class Counter implements NameComparator {
    /**
     * Every field except the name comes straight from the server element and stays null when
     * absent.
     */
    String _name, _baseCounter, _desc, _properties, _type, _unit;
    Vector _labels = new Vector();
    
    Counter() {
    }

    Counter(String name, String desc) {
        setName(name);
        _desc = desc;
    }
    
    public Counter(String name) {
        setName(name);
    }
    
    public Counter(NaElement e) {
        this(e.childGetString("name"));
        _baseCounter = e.childGetString("base-counter");
        _desc = e.childGetString("desc");
        _properties = e.childGetString("properties");
        _type = e.childGetString("type");
        _unit = e.childGetString("unit");
        setLabels(e.childGet("labels"));
    }

    public void setName(String name) {
        _name = name;
    }
    
    public String getName() {
        return _name;
    }

    public boolean hasLabels() {
        return _labels.size() > 0;
    }

    public Vector getLabels() {
        return _labels;
    }

    /**
     * With no labels element the list stays empty; otherwise label-names "a,b" becomes two
     * entries, and the tokenizer skips empty items between commas.
     */
    private void setLabels(NaElement e) {
        if (e == null)
            return;
        String labelString = e.childGet("perf-label").childGetString("label-names");
        StringTokenizer st = new StringTokenizer(labelString, ",");
        while (st.hasMoreTokens())
            _labels.addElement(st.nextToken());
    }
    
    public String getDescription() {
        return _desc;
    }

    public String getUnit() {
        return _unit;
    }
    
    static TreeSet getCounters(DFM dfm, Appliance filer, PerfObject object) throws NaException {
        SumoLog.logDebug("netapp.sumo.dfm.perf.Counter:getCounters() [" + filer.getName() + "," + object.getName() + "]");
        // Counters that NameSorter rates equal collapse to one entry in the set.
        TreeSet counters = new TreeSet(new Counter());
        NaElement n = new NaElement("perf-object-counter-list-info");
        n.childAddString("object-name", object.getName());
        // The filer is identified by name, not ID.
        n.childAddString("appliance-name-or-id", filer.getName());
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        Iterator iter;
        iter = result.childGet("counters").childrenGet().iterator();
        while (iter.hasNext()) {
            n = (NaElement) iter.next();
            counters.add(new Counter(n));
        }

        return counters;
    }

    /**
     * The counter name is not part of the text; labels are joined with commas.
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        Iterator iter;
        s.append("[ ");
        s.append("base=" + _baseCounter);
        s.append(",");
        s.append("type=" + _type);
        s.append(",");
        s.append("desc=" + _desc);
        s.append(",");
        s.append("properties=" + _properties);
        s.append(",");
        s.append("unit=" + _unit);
        s.append(",");
        s.append("labels=");
        iter = _labels.iterator();
        while (iter.hasNext()) {
            s.append((String)iter.next());
            if (iter.hasNext())
                s.append(",");
        }
        s.append(" ]");
        return s.toString();
    }    
    
    /**
     * Ordering is delegated entirely to NameSorter.
     */
    public int compare(Object o1, Object o2) {
        return NameSorter.compare(o1, o2);
    }
}
