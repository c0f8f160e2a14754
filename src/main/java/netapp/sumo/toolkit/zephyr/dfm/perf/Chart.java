/*
 * Holds a performance chart definition: its type, an optional Y maximum, an ordered list of Lines
 * and a list of dynamic data sources, read from and written back to the DFM perf-chart XML form.
 * The NaElement constructor parses that form and toNaElement rebuilds it. addDataSources asks the
 * server to expand the dynamic sources into one new Line each, using the counter group, group and
 * appliance of the parent View. The parent View must be set before addDataSources is called, and
 * lines added that way appear in toNaElement output alongside the dynamic sources that produced
 * them.
 */
package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Iterator;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/** Represents a "chart", attached to a parent
    View instance. A Chart is based on one or more Lines, which themselves
    are based on one or more data sources, and may also define
    dynamic data sources. */
public class Chart extends ViewChild {
    public static final String DEFAULT_TYPE = "default";
    public static final String NAME_NC_URLS = "nc_urls";
    Vector _lines = new Vector();
    Vector _dynamicDataSources = new Vector();
    /**
     * Meaningful only when _hasMaximumY is true, so a stored 0 can be told apart from having no
     * maximum.
     */
    long _maxY = 0;
    boolean _hasMaximumY = false;
    String _type = DEFAULT_TYPE;

    Chart() {
    }

    public Chart(String name) {
        super(name);
    }
    
    public Chart(String name, View view) {
        super(name);
        setParentView(view);
    }
    
    public Chart(NaElement elem, View view) {
        this(elem.childGetString("chart-name"), view);
        String a;
        // Replaces the default type with whatever the element holds, which is null if the element
        // has no type.
        _type = elem.childGetString("type");
        a = elem.childGetString("maximum-y");
        if (a != null) {
            // maximum-y must be a decimal long, or parsing throws NumberFormatException.
            _maxY = Long.parseLong(a);
            _hasMaximumY = true;
        }
        NaElement e;
        e = elem.childGet("dynamic-data-sources");
        if (e != null) {
            // Each child wraps its source in a perf-data-source element, matching the layout that
            // dynamicDataSourcesToNaElements writes.
            Iterator iter = e.childGet("perf-dynamic-data-sources").childrenGet().iterator();
            while (iter.hasNext()) {
                e = (NaElement)iter.next();
                DataSource ds = new DataSource(e.childGet("perf-data-source"));
                _dynamicDataSources.addElement(ds);
            }
        }
        e = elem.childGet("lines");
        if (e != null) {
            Iterator iter = e.childrenGet().iterator();
            while (iter.hasNext()) {
                e = (NaElement)iter.next();
                Line line = new Line(e);
                // Lines get the same parent View as the chart.
                line.setParentView(view);
                addLine(line);
            }
        }
    }

    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }

    /** Returns the common units associated with all the Lines and DataSources
        in this Chart. */
    public String getUnits() {
        // Folds units across all lines, then across dynamic sources, through UnitMap.compare. The
        // first non-null value seeds the fold, and a chart with no units at all yields an empty
        // string.
        String units = null;
        Iterator iter = _lines.iterator();
        Line line;
        while (iter.hasNext()) {
            line = (Line)iter.next();
            if (units == null)
                units = line.getUnits();
            else
                units = UnitMap.compare(units, line.getUnits());
        }
        iter = _dynamicDataSources.iterator();
        DataSource ds;
        while (iter.hasNext()) {
            ds = (DataSource)iter.next();
            if (units == null)
                units = ds.getUnits();
            else
                units = UnitMap.compare(units, ds.getUnits());
        }
        if (units == null)
            return "";
        return units;
    }
    
    public long getMaximumY() {
        return _maxY;
    }

    public void setMaximumY(long max) {
        _maxY = max;
        _hasMaximumY = true;
    }

    public boolean hasMaximumY() {
        return _hasMaximumY;
    }
    
    public void addLine(Line line) {
        _lines.addElement(line);
    }

    public void removeLine(int index) {
        _lines.removeElementAt(index);
    }

    public void deleteLine(Line line) {
        _lines.removeElement(line);
    }
    
    public Vector getLines() {
        return _lines;
    }

    public boolean hasDynamicDataSources() {
        if (_dynamicDataSources.size() > 0)
            return true;
        return false;
    }

    /** Adds the dynamic data sources. Call this routine only after the Chart
        has already been attached to a parent View. */
    public void addDataSources(DFM dfm) throws NaException {
        // Nothing is sent when there are no dynamic sources.
        if (_dynamicDataSources.size() == 0)
            return;
        View view = getParentView();
        String groupNameOrId = view.getGroupNameOrId();
        String applianceNameOrId = view.getApplianceNameOrId();
        NaElement n = new NaElement("perf-counter-group-get-dynamic-data-sources");
        n.childAddString("counter-group-name", view.getCounterGroupName());
        if (groupNameOrId != null)
            n.childAddString("group-name-or-id", groupNameOrId);
        if (applianceNameOrId != null)            
            n.childAddString("appliance-name-or-id", applianceNameOrId);
        // Each dynamic source is sent tagged with the same group and appliance as the request.
        dynamicDataSourcesToNaElements(n, groupNameOrId, applianceNameOrId);

        NaElement result;
        result = dfm.getResult(n);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }

        // Each returned source becomes its own unnamed Line attached to the View. Lines are only
        // appended, so calling this twice adds the expanded lines twice.
        Iterator iter = result.childGet("data-sources").childrenGet().iterator();
        int count = 0;
        while (iter.hasNext()) {
            NaElement e = (NaElement)iter.next();
            DataSource ds = new DataSource(e);
            Line line = new Line("", view);
            line.addDataSource(ds);
            addLine(line);
        }
    }

    public NaElement toNaElement() {
        NaElement chart = new NaElement("perf-chart");
        chart.childAddString("chart-name", getName());
        chart.childAddString("type", getType());
        // maximum-y is written only when set, mirroring how the constructor reads it.
        if (hasMaximumY())
            chart.childAddString("maximum-y", Long.toString(getMaximumY()));

        // Unlike in addDataSources, dynamic sources are written here without group or appliance
        // IDs.
        dynamicDataSourcesToNaElements(chart, null, null);
        
        NaElement lines = new NaElement("lines");
        chart.childAdd(lines);

        Iterator iter = getLines().iterator();
        while (iter.hasNext())
            lines.childAdd(((Line)iter.next()).toNaElement());
        return chart;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[ ");
        s.append("Chart Name = " + getName());
        Iterator iter = _dynamicDataSources.iterator();
        while (iter.hasNext()) {
            s.append(",");
            s.append((DataSource)iter.next());
        }
        iter = getLines().iterator();
        // One comma separates the name, or the last dynamic source, from the lines; after that,
        // commas go between lines.
        if (iter.hasNext())
            s.append(",");
        boolean first = true;
        Line line;
        while (iter.hasNext()) {
            line = (Line)iter.next();
            if (first)
                first = false;
            else
                s.append(",");
            s.append(line.toString());
        }
        s.append(" ]");
        return s.toString();
    }

    /** Returns true if this Chart contains the given Line definition
        identically. */
    public boolean hasLine(Line line1) {
        Iterator iter = getLines().iterator();
        Line line2;
        while (iter.hasNext()) {
            line2 = (Line)iter.next();
            // Uses Line.equals, so the match depends on that definition.
            if (line2.equals(line1))
                return true;
        }
        return false;
    }
    
    /** Returns true if both Charts contain the identical Line definitions.
        Does not check name equality. */
    public boolean hasSameLines(Chart chart) {
        Vector lines1 = getLines();
        Vector lines2 = chart.getLines();
        // Different line counts never match; otherwise each line here must be found in the other
        // chart.
        if (lines1.size() != lines2.size())
            return false;
        Iterator iter;
        iter = lines1.iterator();
        Line line1;
        while (iter.hasNext()) {
            line1 = (Line)iter.next();
            if (!chart.hasLine(line1))
                return false;
        }
        return true;
    }

    public int compare(Object o1, Object o2) {
        // Ties from the ViewChild ordering are broken by hashCode difference, so different charts
        // with equal keys can both stay in a sorted set.
        int i = super.compare(o1, o2);
        if (i != 0)
            return i;
        Chart chart1 = (Chart)o1;
        Chart chart2 = (Chart)o2;
        return chart1.hashCode() - chart2.hashCode();
    }

    private void dynamicDataSourcesToNaElements(NaElement n, String groupNameOrId, String applianceNameOrId) {
        // The wrapper elements are always added, so a chart with no dynamic sources still writes
        // an empty dynamic-data-sources block.
        NaElement e = new NaElement("dynamic-data-sources");
        n.childAdd(e);
        NaElement ee = new NaElement("perf-dynamic-data-sources");
        e.childAdd(ee);

        Iterator iter = _dynamicDataSources.iterator();
        DataSource ds;
        while (iter.hasNext()) {
            // Each source is nested as data-source, then the source's own element, with IDs
            // appended when given.
            NaElement dsElem = new NaElement("data-source");
            ds = (DataSource)iter.next();
            NaElement dsn = ds.toNaElement();
            if (groupNameOrId != null)
                dsn.childAddString("group-name-or-id", groupNameOrId);
            if (applianceNameOrId != null)            
                dsn.childAddString("appliance-name-or-id", applianceNameOrId);
            dsElem.childAdd(dsn);
            ee.childAdd(dsElem);
        }
    }
}
