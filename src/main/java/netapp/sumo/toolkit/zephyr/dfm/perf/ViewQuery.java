package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.manage.NaElement;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.Group;

/**
 * Filter for perf-view-list-iter-start. Each non-null field adds one request child, and an empty
 * query lists all views.
 */
public class ViewQuery
{
	public ViewQuery() {
	}
	
	public ViewQuery(View theView) {
		_view = theView;
	}
	
	/** Queries for user-defined views that relate to a particular group.
	 *  Note that the getGlobal group is the same as no group. */
	public ViewQuery(boolean getUserDefined, Group theGroup, Appliance theAppliance) {
		_getUserDefined = getUserDefined;
		if (theGroup != null && !theGroup.isGlobal())
			_group = theGroup;
		_appliance = theAppliance;
	}

	public ViewQuery(Appliance theAppliance) {
		_appliance = theAppliance;
	}
	
	public ViewQuery(Group theGroup) {
		_group = theGroup;
	}
	
	public ViewQuery(Appliance theAppliance, PerfObject theObject) {
		_appliance = theAppliance;
		_perfObject = theObject;
	}
	
	public ViewQuery(Appliance theAppliance, PerfObject theObject, Instance theInstance) {
		_appliance = theAppliance;
		_perfObject = theObject;
		_instance = theInstance;
	}
	
	/** Adds the parameters of this object to the DFM XML request. */
	void addParameters(NaElement theReq) {
		if (_view != null) {
			theReq.childAddString("view-name", _view.getName());
		}
		if (_group != null) {
			theReq.childAddString("group-name-or-id", _group.getFullName());
		}
		if (_appliance != null) {
			theReq.childAddString("appliance-name-or-id", _appliance.getName());
		}
		if (_perfObject != null) {
			theReq.childAddString("object-name", _perfObject.getName());
		}
		if (_instance != null) {
			theReq.childAddString("instance-name", _instance.getName());
		}
	}

	public String toString() {
		// p stays true until the first field is written. It decides where commas go and whether
		// "(no parameters)" is added.
		boolean p = true;
		StringBuffer buf = new StringBuffer();
		buf.append("[ ViewQuery ");
		if (_view != null) {
			if (! p) buf.append(",");
			p = false;
			buf.append("View=" + _view.getName());
		}
		if (_group != null) {
			if (! p) buf.append(",");
			p = false;
			buf.append("Group=" + _group.getName());
		}
		if (_appliance != null) {
			if (! p) buf.append(",");
			p = false;
			buf.append("Appliance=" + _appliance.getName());
		}
		if (_perfObject != null) {
			if (! p) buf.append(",");
			p = false;
			buf.append("PerfObject=" + _perfObject.getName());
		}
		if (_instance != null) {
			if (! p) buf.append(",");
			p = false;
			buf.append("Instance=" + _instance.getName());
		}
		// The user-defined flag is never sent to DFM. View.getViews removes default views locally
		// instead.
		if (_getUserDefined) {
			if (! p) buf.append(",");
			p = false;
			buf.append("User-Defined");
		}
		if (p) buf.append("(no parameters)");
		buf.append(" ]");
		return buf.toString();
	}
	
    /* -----------------------------------
     *           Member variables
     * -----------------------------------
     */
	
	View _view = null;
	
	/** Get user-defined views that relate to this group (appliance may also be specified). */
	boolean _getUserDefined = false;
	
	// Restrict views to those that relate to all objects of this group.
	Group _group = null;
	// Restrict views to those that relevant to this appliance.
	Appliance _appliance = null;
	// Restrict views to those that use the performance object
	PerfObject _perfObject = null;
	// Restrict views to show concrete lines that display data for this instance.
	Instance _instance = null;
}
