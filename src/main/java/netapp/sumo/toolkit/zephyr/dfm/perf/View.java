package netapp.sumo.toolkit.zephyr.dfm.perf;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.dfm.Privileges;

/** View is the main class for working with Performance Views in DFM.
 *   A View represents a specific grouping of line graphs to be shown together.
 */
public class View implements NameComparator, ZephyrProducer
{

	public static final int OP_CREATE = 0;
	public static final int OP_DELETE = 1;
	public static final int OP_MODIFY = 2;
	public static final int OP_CUT = 3;
	public static final int OP_COPY = 4;
	public static final int OP_PASTE = 5;
	public static final int OP_APPLY = 6;
	public static final int OP_REALTIME = 7;
	
	/**
	 * Cut and realtime need both the write and the delete privilege. Delete needs only the delete
	 * privilege, and the other listed operations need write. An unknown operation gives false.
	 */
	public static boolean hasPrivilege(int theOp) {
		Privileges.hasPrivilege(0);
		boolean write = Privileges.hasPrivilege(1);
		boolean delete = Privileges.hasPrivilege(2);
		boolean result = false;
		
		switch (theOp) {
			case OP_CREATE: 	// fall-through
			case OP_MODIFY: 	// fall-through
			case OP_COPY: 		// fall-through
			case OP_PASTE: 		// fall-through
			case OP_APPLY:
				{
					result = write;
					break;
				}
			case OP_DELETE:
				{
					result = delete;
					break;
				}
			case OP_CUT:
				{
					result = write && delete;
					break;
				}
			case OP_REALTIME:
				{
					result = write && delete;
					break;
				}
		}
		
		return result;
	}
	
	/** Constructor used to create a view comparator. */
	View() { }
  
	public View(String name) {
		setName(name);
	}
	
	/**
	 * A missing is-default leaves the view non-default. Otherwise only "true", in any case, gives
	 * true. Each chart is built with this view as its parent.
	 */
	public View(NaElement theElement) {
		this(theElement.childGetString("view-name"));
		_groupNameOrId = theElement.childGetString("group-name-or-id");
		_applianceNameOrId = theElement.childGetString("appliance-name-or-id");
		_counterGroupName = theElement.childGetString("counter-group-name");
		String isDefStr = theElement.childGetString("is-default");
		if (isDefStr != null)
			_isDefault = (new Boolean(isDefStr)).booleanValue();
		Enumeration chartNE = theElement.childGet("charts").childrenGet().elements();
		while (chartNE.hasMoreElements()) {
			NaElement chart = (NaElement)chartNE.nextElement();
			addChart(new Chart(chart, this));
		}
	}
	
	public View(String name, String counterGroupName) {
		setName(name);
		_counterGroupName = counterGroupName;
	}
	
	public void setName(String theName) {
		_name = theName;
	}
	
	public String getName() {
		return _name;
	}

	/**
	 * The copy is rebuilt from toNaElement output, so it has new Chart objects and holds only what
	 * that element carries. _isDynamic is not written, so the copy always has it false.
	 */
	public View copy() {
		return new View(toNaElement().childGet("perf-view"));
	}
	
	/** Returns true if the given operation is allowed on this view. */
	public boolean isAllowed(int theOp) {
		if (! hasPrivilege(theOp))
			return false;
		switch (theOp) {
			case OP_MODIFY: 	// fall-through
			case OP_DELETE: 	// fall-through
			case OP_CUT: 		// fall-through
			case OP_COPY: {
				return ! isDefault();
			}
			case OP_REALTIME: {
				return (! isDefault() ? true : getName().compareTo("Basic") == 0);
			}
		}
		return true;
	}
	
	/**
	 * Sums lines across all charts. A view with no charts gives 0.
	 */
	public int getNumLines() {
		int numLines = 0;
		for (Iterator cht = _charts.iterator(); cht.hasNext();) {
			numLines += ((Chart)cht.next()).getLines().size();
		}
		return numLines;
	}
	
	public int getNumCharts() {
		return _charts.size();
	}
	
	public void setGroupNameOrId(String theNameOrId) {
		_groupNameOrId = theNameOrId;
	}
	
	/** String representing the DFM group or DFM database ID. Null if no group specified. */
	public String getGroupNameOrId() {
		return _groupNameOrId;
	}
	
	public void setApplianceNameOrId(String theNameOrId) {
		_applianceNameOrId = theNameOrId;
	}
	
	/** String representing the appliance name or appliance database ID. Null if no appliance specified. */
	public String getApplianceNameOrId() {
		return _applianceNameOrId;
	}
	
	public void setCounterGroupName(String theGroupName) {
		_counterGroupName = theGroupName;
	}
	
	/** Name of the counter group that is used on all the lines in this view. */
	public String getCounterGroupName() {
		return _counterGroupName;
	}

	public void addChart(Chart theChart) {
		_charts.add(theChart);
	}
	
	public void deleteChart(Chart theChart) {
		_charts.remove(theChart);
	}
	
	/**
	 * Removes only the first chart with a matching name and returns at once, so next() is never
	 * called on the iterator after the set changes.
	 */
	public void deleteChart(String theChartName) {
		for (Iterator chartIter = _charts.iterator(); chartIter.hasNext();) {
			Chart nextChart = (Chart)chartIter.next();
			if (theChartName.equals(nextChart.getName())) {
				deleteChart(nextChart);
				return;
			}
		}
	}
	
	/** Returns sorted set of charts. */
	public TreeSet getCharts() {
		return _charts;
	}

	/** Returns nth chart in the view. */
	public Chart getChart(int theIdx) {
		if (theIdx >= _charts.size()) {
			throw new NoSuchElementException("view " + getName() + " has only " + _charts.size() + " charts");
		}
		Iterator chartIter = _charts.iterator();
		Chart chart = (Chart)chartIter.next();
		for (int i = 0; i < theIdx; i++)
			chart = (Chart)chartIter.next();
		return chart;
	}
	
	/** Is this View one of the default views that is marked read-only. */
	public boolean isDefault() {
		return _isDefault;
	}
	
	public boolean hasDynamicDataSources() {
		for (Iterator chtI = getCharts().iterator(); chtI.hasNext();) {
			Chart chr = (Chart)chtI.next();
			if (chr.hasDynamicDataSources())
				return true;
		}
		return false;
	}

	public void addDataSources(DFM theDFM) throws NaException {
		for (Iterator chtI = getCharts().iterator(); chtI.hasNext();) {
			Chart chr = (Chart)chtI.next();
			chr.addDataSources(theDFM);
		}
	}
	
	/** Returns true if this view has chart/line data source values that are identical
	 *   to the parameter values.
	 */
    public boolean hasSameLines(View that) {
		TreeSet thisCharts = this.getCharts();
		TreeSet thatCharts = that.getCharts();
		if (thisCharts.size() != thatCharts.size()) return false;
		Iterator thisChartsI = thisCharts.iterator();
		Iterator thatChartsI = thatCharts.iterator();
		while (thisChartsI.hasNext()) {
			Chart nextC1 = (Chart)thisChartsI.next();
			Chart nextC2 = (Chart)thatChartsI.next();
			if (! nextC1.hasSameLines(nextC2)) return false;
		}
		return true;
    }
	
	/** Searches over all the lines in this view. If they all have an
	 *   object-instance-reference and it is the same for all lines,
	 *   then that obj-inst-ref is returned. Otherwise null returned.
	 */
	public String getObjectInstanceReference() {
		String oir = null;
		for (Iterator cht = _charts.iterator(); cht.hasNext();) {
			Vector lines = ((Chart)cht.next()).getLines();
			for (int i = 0; i < lines.size(); i++) {
				String currOIR = ((Line)lines.elementAt(i)).getDataGroup().getObjectInstanceReference();
				if (currOIR == null)
					return null;
				else if (oir == null)
					oir = currOIR;
				else if (oir.compareTo(currOIR) != 0)
					return null;
			}
		}
		return oir;
	}
	
	static public TreeSet getViews(DFM theDFM) throws NaException {
		return getViews(theDFM, new ViewQuery());
	}

	/**
	 * Uses DFM's three-step list iterator. Start returns a tag and a record count. Next fetches
	 * every record at once, because it passes that count as "maximum". End releases the tag. End
	 * also runs when the count is zero or when a later step throws, but not if start throws. A missing or
	 * non-numeric "records" value makes Integer.parseInt throw NumberFormatException.
	 */
	static public TreeSet getViews(DFM theDFM, ViewQuery theQuery) throws NaException {
		// The set is ordered by View.compare. A view that compares equal to one already added is
		// dropped.
		TreeSet views = new TreeSet(new View());
		NaElement req = new NaElement("perf-view-list-iter-start");
		theQuery.addParameters(req);
		NaElement res = theDFM.getResult(req);
		if (!res.resultsStatus())
			throw new NaException(res.resultsReason());
		String tag = res.childGetString("tag");
		try {
			String numRec = res.childGetString("records");
			if (Integer.parseInt(numRec) > 0) {
				req = new NaElement("perf-view-list-iter-next");
				req.childAddString("maximum", numRec);
				req.childAddString("tag", tag);
				res = theDFM.getResult(req);
				if (!res.resultsStatus())
					throw new NaException(res.resultsReason());
				Enumeration viewNE = res.childGet("views").childrenGet().elements();
				while (viewNE.hasMoreElements()) {
					NaElement v = (NaElement)viewNE.nextElement();
					View view = new View(v);
					if (theQuery._getUserDefined) {
						// If querying for user-defined views, skip the default ones
						if (! view.isDefault())
							views.add(view);
					} else
						views.add(view);
				}
			}
		} finally {
			req = new NaElement("perf-view-list-iter-end");
			req.childAddString("tag", tag);
			res = theDFM.getResult(req);
			if (!res.resultsStatus())
				throw new NaException(res.resultsReason());
		}
		return views;
	}

	/**
	 * The perf-view element is wrapped in a "view" root, and create and modify send that whole
	 * root. copy unwraps perf-view again. is-default is written as "true" or "false".
	 */
	public NaElement toNaElement() {
		NaElement root = new NaElement("view");

		// <perf-view>
		NaElement perfView = new NaElement("perf-view");
		root.childAdd(perfView);
		// <view-name>
		perfView.childAddString("view-name", getName());
		// <group-name-or-id> or <appliance-name-or-id>
		addGroupOrAppliance(perfView);
		// <counter-group-name>
		perfView.childAddString("counter-group-name", getCounterGroupName());
		// <is-default>
		perfView.childAddString("is-default", "" + isDefault());
		
		// <charts>
		NaElement charts = new NaElement("charts");
		perfView.childAdd(charts);
		for (Iterator cht = getCharts().iterator(); cht.hasNext();) {
			Chart chart = (Chart)cht.next();
			charts.childAdd(chart.toNaElement());
		}
		
		return root;
	}
	
	/** Returns the DFM group name of the first data source of the first line
	  * in the first chart, if that data source refers to a group.
	  */
	private String getGroupID() throws NaException {
		Iterator ct = _charts.iterator();
		if (ct.hasNext()) {
			Chart chr = (Chart)ct.next();
			Enumeration le = chr.getLines().elements();
			if (le.hasMoreElements()) {
				Line lin = (Line)le.nextElement();
				Enumeration dse = lin.getDataGroup().getDataSources().elements();
				if (dse.hasMoreElements()) {
					DataSource ds = (DataSource)dse.nextElement();
					if (ds.isTypeGroup()) {
						return ds.getGroupName();
					}
				}
			}
		}
		throw new NaException("expected performance data source to contain a DFM group, but it did not");
	}
	
	/**
	 * The decision is made by the first data source that is either a group or names an appliance.
	 * A group means expand and an appliance means leave as is. If no source qualifies, including a
	 * view with no charts, the result is true.
	 */
	private boolean shouldExpand() {
		for (Iterator ct = _charts.iterator(); ct.hasNext();) {
			Chart chr = (Chart)ct.next();
			for (Enumeration le = chr.getLines().elements(); le.hasMoreElements();) {
				Line lin = (Line)le.nextElement();
				for (Enumeration dse = lin.getDataGroup().getDataSources().elements(); dse.hasMoreElements();) {
					DataSource ds = (DataSource)dse.nextElement();
					if (ds.isTypeGroup())
						return true;
					else if (ds.getApplianceName() != null)
						return false;
				}
			}
		}
		return true;
	}
	
	/** Replaces the data sources that refer to DFM groups with
	 *  a group of data sources, one for each appliance in that group. 
	 */
	public void expandGroups(DFM theDFM, CounterGroup theCG) throws NaException {
		Group group;
		try {
			if (shouldExpand() == false)
				return;
			String gname = Group.getNameFromID(getGroupID());
			group = new Group(gname);
			group.setType("Hosts");
			group.setFullName(gname);
		} catch (NaException e) {
			// Fall back to the global group.
			group = Group.getGlobal();
		}
		group.fetchMembers(theDFM, false);
		// The members by name, as the counter group's data sources name them
		HashSet appliances = new HashSet();
		for (Iterator memberI = group.getMembers().iterator(); memberI.hasNext();)
			appliances.add(((Appliance)memberI.next()).getName());
		// Include only the members that have the counter group required for this view
		appliances.retainAll(theCG.getAppliancesInGroup());
	    // The chart is removed before the loop, so the set is not changed while it is being
	    // iterated.
	    deleteChart("nc_urls");
		for (Iterator chartI = _charts.iterator(); chartI.hasNext();) {
			Chart theChart = (Chart)chartI.next();
			for (Enumeration lineE = theChart.getLines().elements(); lineE.hasMoreElements();) {
				Line theLine = (Line)lineE.nextElement();
				DataGroup theDG = theLine.getDataGroup();
				theDG.expandGroups(appliances);
			}
		}
	}
	
	public void create(DFM theDFM) throws NaException {
		NaElement req = new NaElement("perf-view-create");
		// Returns the view XML <view> ... </view> element
		req.childAdd(toNaElement());
		NaElement res = theDFM.getResult(req);
		if (!res.resultsStatus())
			throw new NaException(res.resultsReason());
	}

	/**
	 * oldName identifies the stored view, so a rename sends the old name at top level and the new
	 * name inside the view element.
	 */
	public void modify(DFM theDFM, String oldName) throws NaException {
		NaElement req = new NaElement("perf-view-modify");
		// <view-name>
		req.childAddString("view-name", oldName);
		// <group-name-or-id> or <appliance-name-or-id>
		addGroupOrAppliance(req);
		// Returns the view XML <view> ... </view> element
		req.childAdd(this.toNaElement());
		NaElement res = theDFM.getResult(req);
		if (!res.resultsStatus())
			throw new NaException(res.resultsReason());
	}
	
	/**
	 * The view is identified by its current name plus its group or appliance.
	 */
	public void destroy(DFM theDFM) throws NaException {
		NaElement req = new NaElement("perf-view-destroy");
		// <view-name>
		req.childAddString("view-name", getName());
		// <group-name-or-id> or <appliance-name-or-id>
		addGroupOrAppliance(req);
		NaElement res = theDFM.getResult(req);
		if (!res.resultsStatus())
			throw new NaException(res.resultsReason());
	}
	
	public String toString() {
		return toString(false);
	}
	
	public String toString(boolean withCharts) {
		StringBuffer buf = new StringBuffer();
		buf.append("[ ");
		buf.append("View Name=" + getName());
		buf.append(",");
		buf.append("Counter Group=" + _counterGroupName);
		buf.append(",");
		buf.append("Default=" + _isDefault);
		buf.append(",");
		buf.append("Dynamic=" + _isDynamic);
		buf.append(",");
		buf.append("Charts=");
		if (withCharts) {
			int i = 1;
			for (Iterator chtI = getCharts().iterator(); chtI.hasNext();) {
				Chart chr = (Chart)chtI.next();
				buf.append(chr.toString());
			}
		} else
			buf.append("[...]");
		buf.append(" ]");
		return buf.toString();
	}

	/* -----------------------------------
	 *            Private methods
	 * -----------------------------------
	 */
	
	private void addGroupOrAppliance(NaElement node) {
		if (_groupNameOrId != null) {
			node.childAddString("group-name-or-id", _groupNameOrId);
		}
		if (_applianceNameOrId != null) {
			node.childAddString("appliance-name-or-id", _applianceNameOrId);
		}
	}
	
	private static void doView(DFM theDFM, ViewQuery theQuery, boolean withCharts) {
		try {
			System.out.println(theQuery);
			for(Iterator viewIter = View.getViews(theDFM, theQuery).iterator(); viewIter.hasNext();) {
				View view = (View)viewIter.next();
				System.out.println(view.toString(withCharts));
			}
	    } catch (NaException x) {
	      System.out.println(x);
	    }
	}

	/**
	 * Views compare with NameSorter.compare, while ViewChild uses NameSorter.compareUnique.
	 */
	public int compare(Object obj1, Object obj2) {
		return NameSorter.compare(obj1, obj2);
	}
	
	/**
	 * args[0] to args[2] are the DFM, login and password. A missing one, or a flag at the end with
	 * no value, raises ArrayIndexOutOfBoundsException, which prints the usage line. Flags are
	 * scanned from index 0. The query is chosen by precedence: -user first, then -v, -g and -a. -o
	 * and -i are only used with -a, and -i only with -o.
	 */
	public static void main(String[] args)
	{
		boolean withCharts = false;
		String viewName = null;
		String groupName = null;
		String applianceName = null;
		String objName = null;
		String instName = null;
		boolean withDefaults = false;
		try {
			DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
			dfm.setTransportHTTP();
			for (int a = 0; a < args.length; a++) {
				if ("-V".equals(args[a]))
					withCharts = true;
				if ("-g".equals(args[a]))
					groupName = args[++a];
				if ("-a".equals(args[a]))
					applianceName = args[++a];
				if ("-v".equals(args[a]))
					viewName = args[++a];
				if ("-o".equals(args[a]))
					objName = args[++a];
				if ("-i".equals(args[a]))
					instName = args[++a];
				if ("-user".equals(args[a]))
					withDefaults = true;
			}
			ViewQuery srch;
			// ViewQuery sends the group's full name.
			Group group = new Group(groupName);
			group.setFullName(groupName);
			if (withDefaults) {
				// Group and appliance names may be null here. ViewQuery drops a global group.
				srch = new ViewQuery(true, group, new Appliance(applianceName));
			} else if (viewName != null) {
				srch = new ViewQuery(new View(viewName));
			} else if (groupName != null) {
				srch = new ViewQuery(group);
			} else if (applianceName != null) {
				if (objName != null) {
					if (instName != null)
						srch = new ViewQuery(new Appliance(applianceName), new PerfObject(objName), new Instance(instName));
					else
						srch = new ViewQuery(new Appliance(applianceName), new PerfObject(objName));
				} else {
					srch = new ViewQuery(new Appliance(applianceName));
				}
			} else {
				srch = new ViewQuery();
			}
			View.doView(dfm, srch, withCharts);
	    } catch (ArrayIndexOutOfBoundsException e) {
	    	System.out.println("usage: View {dfm} {login} {password} [-V] [-v {view}] [-g {group}] [-a {appliance}] [-o {perfObj}] [-i {instance}] [-user]");
	    	return;
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}
	
    /* -----------------------------------
     *           Member variables
     * -----------------------------------
     */
    
	String _name;
	// DFM group name or appliance name, or null if the zephyr object is not one of these
	String _groupNameOrId;
	String _applianceNameOrId;
	// One of the counter group names from counter-groups.xml.
	String _counterGroupName;
	// Sorted list of charts.
	TreeSet _charts = new TreeSet(new Chart());
	// Is this one of the default views, in which case it is read-only.
	boolean _isDefault = false;
	// Are any of the data sources dynamic
	boolean _isDynamic = false;
}
