/*
 * Lists the performance objects of one appliance and, for one object, its instances, by sending
 * requests through a DFM connection and turning any failed result status into an NaException with
 * the server's reason. Both lists come back as TreeSets ordered through NameSorter, using a bare
 * instance of the element class as the comparator. Instances are read with a start, next and end
 * sequence tied together by the tag that start returns, and counters are handed to
 * Counter.getCounters.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/** Represents a DFM Performance object, such as "cpu" or "volume", of one appliance. */
public class PerfObject implements NameComparator {
    String _name;

    /**
     * Used only as a Comparator for sorted sets.
     */
    PerfObject() {
    }

    public PerfObject(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    /**
     * The appliance is sent by name, as Counter.getCounters does. The result is ordered by
     * NameSorter.
     */
    public static TreeSet getObjects(DFM dfm, Appliance filer) throws NaException {
        // Any two objects that NameSorter ranks equal are kept only once, since a TreeSet drops an
        // element that compares equal to one it already holds.
        TreeSet objects = new TreeSet(new PerfObject());
        NaElement n = new NaElement("perf-object-list-info");
        n.childAddString("appliance-name-or-id", filer.getName());
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        Iterator iter = result.childGet("objects").childrenGet().iterator();
        while (iter.hasNext()) {
            n = (NaElement) iter.next();
            objects.add(new PerfObject(n.childGetString("name")));
        }
        return objects;
    }

    /**
     * Uses DFM's three-step list iterator, as View.getViews does. End is sent even when there are
     * no records.
     */
    public TreeSet getInstances(DFM dfm, Appliance filer) throws NaException {
        TreeSet instances = new TreeSet(new Instance());
        NaElement n = new NaElement("perf-object-instance-list-iter-start");
        n.childAddString("object-name", getName());
        n.childAddString("appliance-name-or-id", filer.getName());
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        // The tag names this listing on the server, and both the next and end requests must send
        // it back.
        String tag = result.childGetString("tag");
        String records = result.childGetString("records");
        try {
        // One next request fetches every record, because the count from start is passed as
        // maximum. Zero records skips next. A records value that is not a number throws
        // NumberFormatException, but end is still sent.
        if (Integer.parseInt(records) > 0) {
            n = new NaElement("perf-object-instance-list-iter-next");
            n.childAddString("tag", tag);
            n.childAddString("maximum", records);
            result = dfm.getResult(n);
            if (!result.resultsStatus()) {
                throw new NaException(result.resultsReason());
            }
            Iterator iter = result.childGet("instances").childrenGet().iterator();
            while (iter.hasNext()) {
                n = (NaElement) iter.next();
                instances.add(new Instance(n.childGetString("name")));
            }
        }
        } finally {
            // This is inside finally, so the listing is closed even when next fails or throws.
            n = new NaElement("perf-object-instance-list-iter-end");
            n.childAddString("tag", tag);
            result = dfm.getResult(n);
        }
        // Here result holds the end response, so this check reports a failed end even after the
        // instances were read.
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        return instances;
    }

    public TreeSet getCounters(DFM dfm, Appliance filer) throws NaException {
        return Counter.getCounters(dfm, filer, this);
    }

    public int compare(Object o1, Object o2) {
        return NameSorter.compare(o1, o2);
    }
}
