package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;

/** Represents one instance of a DFM Performance object, such as "cpu0". */
public class Instance implements NameComparator {
    String _name;

    /**
     * Used only as a Comparator for sorted sets.
     */
    Instance() {
    }

    public Instance(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public int compare(Object o1, Object o2) {
        return NameSorter.compare(o1, o2);
    }
}
