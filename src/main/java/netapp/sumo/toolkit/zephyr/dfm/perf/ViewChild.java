package netapp.sumo.toolkit.zephyr.dfm.perf;

import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;

/** Base class for objects that are composite parts of a view. */
public abstract class ViewChild implements NameComparator, ZephyrProducer
{
	/** Constructor for subclass. */
	ViewChild() { }
	
	public ViewChild(String name) {
		setName(name);
	}
	
	/**
	 * Links the child back to its view. The link stays null until it is set.
	 */
	public ViewChild(String name, View theParentView) {
		setName(name);
		setParentView(theParentView);
	}
	
	public void setName(String theName) {
		_name = theName;
	}
	
	public String getName() {
		return _name;
	}	
	
	/** Self-reference to view that this object is part of, null if the chart is not currently under a view. */
	void setParentView(View theParentView) {
		_parentView = theParentView;
	}

	View getParentView() {
		return _parentView;
	}
	
	/**
	 * Uses compareUnique, unlike View's NameSorter.compare. This rule orders children in sorted
	 * sets.
	 */
	public int compare(Object obj1, Object obj2) {
		return NameSorter.compareUnique(obj1, obj2);
	}
	
	/* -----------------------------------
     *           Member variables
     * -----------------------------------
     */

	String _name;
	View _parentView = null;
}
