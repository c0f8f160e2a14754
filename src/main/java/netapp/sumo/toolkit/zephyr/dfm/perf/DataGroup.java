package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;

/** The data sources that together make up one Line. */
public class DataGroup {
    Vector _dataSources = new Vector();

    DataGroup() {
    }

    public Vector getDataSources() {
        return _dataSources;
    }

    public void addDataSource(DataSource ds) {
        _dataSources.addElement(ds);
    }

    /**
     * Returns "appliance/object/instance" when every data source names the same ones, else null.
     * A data source of a DFM group gives its group in place of the appliance. With no data
     * sources the result is null.
     */
    public String getObjectInstanceReference() {
        String oir = null;
        Iterator iter = _dataSources.iterator();
        while (iter.hasNext()) {
            DataSource ds = (DataSource)iter.next();
            String where = ds.isTypeGroup() ? ds.getGroupName() : ds.getApplianceName();
            String currOIR = where + "/" + ds.getPerfObjectName() + "/" + ds.getInstanceName();
            if (oir == null)
                oir = currOIR;
            else if (oir.compareTo(currOIR) != 0)
                return null;
        }
        return oir;
    }

    /**
     * Replaces each data source of a DFM group with one data source per given appliance name or
     * ID, in its place. The other data sources are kept as they are.
     */
    public void expandGroups(HashSet applianceIds) {
        Vector expanded = new Vector();
        Iterator iter = _dataSources.iterator();
        while (iter.hasNext()) {
            DataSource ds = (DataSource)iter.next();
            if (!ds.isTypeGroup()) {
                expanded.addElement(ds);
                continue;
            }
            Iterator ids = applianceIds.iterator();
            while (ids.hasNext()) {
                DataSource copy = new DataSource(ds.toNaElement());
                copy.setGroupName(null);
                copy.setApplianceName((String)ids.next());
                expanded.addElement(copy);
            }
        }
        _dataSources = expanded;
    }

    /**
     * Fetches the samples of the named counter group between the two times, in epoch seconds, and
     * keeps those of this group's data sources. When several data sources match, their values are
     * added up per timestamp. Samples outside the times are dropped.
     */
    DataSet getData(DFM dfm, String counterGroupName, long startTime, long endTime) throws NaException {
        NaElement n = new NaElement("perf-counter-group-get-data");
        n.childAddString("counter-group-name", counterGroupName);
        n.childAddString("start-time", Long.toString(startTime));
        n.childAddString("end-time", Long.toString(endTime));
        NaElement result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }

        // timestamp (Double) -> summed value (Double), in time order
        TreeMap points = new TreeMap();
        Iterator iter = result.childGet("data-group").childrenGet().iterator();
        while (iter.hasNext()) {
            NaElement e = (NaElement)iter.next();
            if (!hasDataSource(new DataSource(e.childGet("perf-data-source"))))
                continue;
            String[] times = split(e.childGetString("timestamp"));
            String[] values = split(e.childGetString("counter-data"));
            for (int i = 0; i < times.length && i < values.length; i++) {
                Double t;
                double v;
                try {
                    t = Double.valueOf(times[i].trim());
                    v = Double.parseDouble(values[i].trim());
                } catch (NumberFormatException x) {
                    // A sample without a value is skipped.
                    continue;
                }
                if (t.doubleValue() < startTime || t.doubleValue() > endTime)
                    continue;
                Double sum = (Double)points.get(t);
                if (sum != null)
                    v += sum.doubleValue();
                points.put(t, Double.valueOf(v));
            }
        }

        int size = points.size();
        double[] timestamps = new double[size];
        double[] data = new double[size];
        int i = 0;
        iter = points.keySet().iterator();
        while (iter.hasNext()) {
            Double t = (Double)iter.next();
            timestamps[i] = t.doubleValue();
            data[i] = ((Double)points.get(t)).doubleValue();
            i++;
        }
        DataSet dataSet = new DataSet("");
        dataSet.setData(timestamps, data, size);
        return dataSet;
    }

    private static String[] split(String list) {
        if (list == null || list.length() == 0)
            return new String[0];
        return list.split(",", -1);
    }

    /**
     * Names are compared as given and also after Group.getNameFromID, so an appliance or group
     * given by ID matches the same one given by name.
     */
    private boolean hasDataSource(DataSource ds) {
        Iterator iter = _dataSources.iterator();
        while (iter.hasNext()) {
            DataSource mine = (DataSource)iter.next();
            if (sameName(mine.getGroupName(), ds.getGroupName())
                && sameName(mine.getApplianceName(), ds.getApplianceName())
                && sameString(mine.getPerfObjectName(), ds.getPerfObjectName())
                && sameString(mine.getInstanceName(), ds.getInstanceName())
                && sameString(mine.getCounterName(), ds.getCounterName())
                && sameString(mine.getLabels(), ds.getLabels()))
                return true;
        }
        return false;
    }

    private static boolean sameName(String s1, String s2) {
        if (sameString(s1, s2))
            return true;
        if (s1 == null || s2 == null)
            return false;
        String name1 = Group.getNameFromID(s1);
        return name1 != null && name1.equals(Group.getNameFromID(s2));
    }

    private static boolean sameString(String s1, String s2) {
        if (s1 == null)
            return s2 == null;
        return s1.equals(s2);
    }
}
