package netapp.sumo.client.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;

/**
 * A plain name, for tree nodes that stand for no server object (folders, labels).
 */
class NameObject implements NameComparator {
	private final String _name;

	NameObject(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public int compare(Object o1, Object o2) {
		return NameSorter.compare(o1, o2);
	}
}
