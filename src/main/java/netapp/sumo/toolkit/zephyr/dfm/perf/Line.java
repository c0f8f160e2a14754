package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Iterator;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

/** Represents a "line" of a Chart: one series drawn from a group of data sources. */
public class Line extends ViewChild {
    String _color = "auto";
    String _type;
    DataGroup _dataGroup = new DataGroup();

    public Line(String name) {
        super(name);
    }

    public Line(String name, View view) {
        super(name, view);
    }

    /**
     * Reads the perf-line element that toNaElement writes. A missing color gives "auto".
     */
    public Line(NaElement elem) {
        this(elem.childGetString("line-name"));
        String color = elem.childGetString("color");
        if (color != null)
            _color = color;
        _type = elem.childGetString("type");
        NaElement e = elem.childGet("data-sources");
        if (e != null) {
            Iterator iter = e.childrenGet().iterator();
            while (iter.hasNext())
                addDataSource(new DataSource((NaElement)iter.next()));
        }
    }

    /** "auto" means the viewer picks the color. */
    public void setColor(String color) {
        _color = color;
    }

    public String getColor() {
        return _color;
    }

    public void setType(String type) {
        _type = type;
    }

    public DataGroup getDataGroup() {
        return _dataGroup;
    }

    public void addDataSource(DataSource ds) {
        _dataGroup.addDataSource(ds);
    }

    /** Returns the units the data sources share, or null when none are known. */
    public String getUnits() {
        String units = null;
        Iterator iter = _dataGroup.getDataSources().iterator();
        while (iter.hasNext())
            units = UnitMap.compare(units, ((DataSource)iter.next()).getUnits());
        return units;
    }

    /**
     * The name to show for this line: its name, or its counter when it has none, followed by
     * "(appliance/object/instance)" when all its data sources share them. Example: "cpu_busy
     * (filer1/system/system)". A line with no data sources shows its name only.
     */
    public String getFullName() {
        String name = getName();
        if (name == null)
            name = "";
        if (name.length() == 0 && _dataGroup.getDataSources().size() > 0)
            name = ((DataSource)_dataGroup.getDataSources().elementAt(0)).getCounterName();
        String oir = _dataGroup.getObjectInstanceReference();
        if (oir == null)
            return name;
        return name + " (" + oir + ")";
    }

    /**
     * Fetches this line's samples from the counter group named by the parent View. Times are
     * epoch seconds.
     */
    public DataSet getData(DFM dfm, long startTime, long endTime) throws NaException {
        View view = getParentView();
        if (view == null || view.getCounterGroupName() == null)
            throw new NaException("line " + getName() + " is not part of a view with a counter group");
        return _dataGroup.getData(dfm, view.getCounterGroupName(), startTime, endTime);
    }

    /**
     * The type is written only when set.
     */
    public NaElement toNaElement() {
        NaElement line = new NaElement("perf-line");
        line.childAddString("line-name", getName());
        line.childAddString("color", getColor());
        if (_type != null)
            line.childAddString("type", _type);
        NaElement sources = new NaElement("data-sources");
        line.childAdd(sources);
        Iterator iter = _dataGroup.getDataSources().iterator();
        while (iter.hasNext())
            sources.childAdd(((DataSource)iter.next()).toNaElement());
        return line;
    }

    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("[ ");
        s.append("Line Name = " + getName());
        s.append(",");
        s.append("color=" + _color);
        s.append(",");
        s.append("type=" + _type);
        Iterator iter = _dataGroup.getDataSources().iterator();
        while (iter.hasNext()) {
            s.append(",");
            s.append((DataSource)iter.next());
        }
        s.append(" ]");
        return s.toString();
    }

    /**
     * Lines are equal when name, color, type and data sources, in order, are equal. The parent
     * View is not compared.
     */
    public boolean equals(Object o) {
        if (!(o instanceof Line))
            return false;
        Line line = (Line)o;
        return same(getName(), line.getName())
            && same(_color, line._color)
            && same(_type, line._type)
            && _dataGroup.getDataSources().equals(line._dataGroup.getDataSources());
    }

    public int hashCode() {
        return (getName() == null) ? 0 : getName().hashCode();
    }

    private static boolean same(String s1, String s2) {
        if (s1 == null)
            return s2 == null;
        return s1.equals(s2);
    }
}
