/*
 * Implements a lazy tree node for one appliance. fill() fetches the appliance's performance
 * objects from the current DFM and adds a PerfViewPerfObjectNode for each one, passing on the
 * displayCounters flag, then marks itself filled. With an object name given, only objects with
 * exactly that name are added; the one-argument constructor leaves the name null, so every object
 * is added.
 */
package netapp.sumo.client.perf;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaException;
import netapp.sumo.Sumo;
import netapp.sumo.client.perf.tree.LazyTreeNode;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.perf.PerfObject;

class PerfViewApplianceNode extends LazyTreeNode {
	String _objectName;
	boolean _displayCounters = true;

	PerfViewApplianceNode(Appliance obj) {
		super(obj);
	}

	PerfViewApplianceNode(Appliance obj, String objName, boolean displayCounters) {
		super(obj);		
		_objectName = objName;
		_displayCounters = displayCounters;
	}
	
	
	public void fill() throws NaException {
		Appliance parent = (Appliance) this.getNodeObject();
		TreeSet objects = PerfObject.getObjects(Sumo.getCurrentDFM(), parent);
		
		for(Iterator didit = objects.iterator(); didit.hasNext(); ) {
			PerfObject obj = (PerfObject) didit.next();
			// A null _objectName disables the filter.
			if((_objectName != null) && (obj.getName().compareTo(_objectName) != 0))
					continue;
			
			this.add(new PerfViewPerfObjectNode(obj, _displayCounters));
		}
		this.setFilled(true);
	}
}
