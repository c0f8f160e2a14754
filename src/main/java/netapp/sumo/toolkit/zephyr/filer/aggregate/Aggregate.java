/*
 * Holds one aggregate's properties, read from the filer's aggr-info XML, and sends requests for
 * that aggregate through its parent Filer. Capacities are kept both as the reply string and as a
 * parsed number, and a missing or bad value becomes "" and 0. The static helpers start one
 * ApiThread per aggregate or per filer and register each with an ApiWatchDog. They return a
 * ResultSet that all the threads share once watchThreads returns. A blank instance also serves as
 * the TreeSet comparator, ordering by filer name and then by aggregate name. setParentServer must
 * run before loadOptions, loadInfo, getFullName or toString, since each of these reads the parent.
 */
package netapp.sumo.toolkit.zephyr.filer.aggregate;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.ApiWatchDog;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;

public class Aggregate
implements NameComparator, ZephyrProducer, ZephyrChild {

	/**
	 * Stands in for any capacity or percent string that was null or not a number. getTotal and
	 * getUsed also return it when the parsed value is 0.
	 */
	static public final String EMPTY_STRING = "";

	/**
	 * Identifies this aggregate in every request it sends, including aggr-options-list-info,
	 * aggr-list-info, aggr-set-option and the online, offline and restrict threads.
	 */
	String _name;
	/**
	 * Set only through setParentServer, which casts to Filer, so passing any other ZephyrServer
	 * throws ClassCastException.
	 */
	Filer _parentFiler;
	String _state;
	String _type;
	String _checksum;
	String _numberOfDisks;
	String _numberOfFiles;
	String _maxFiles;
	String _raidSize;
	/**
	 * Stays false until loadOptions finds an option named "root" whose value Boolean.valueOf reads
	 * as true.
	 */
	boolean _isRoot;

	//Capacities are kept both as the raw string and as a parsed number.

	String _totalCapacity;
	/**
	 * Parsed from _totalCapacity by setTotalCapacity; for example "1073741824" gives 1073741824.
	 */
	private long _totalCapacityL;

	String _usedPercent;
	private int _usedPercentI;

	String _usedCapacity;
	private long _usedCapacityL;

	String _availableCapacity;
	private long _availableCapacityL;



	/**
	 * Leaves every field unset; getAggregates and main use such an instance only as the comparator
	 * for a TreeSet.
	 */
	public Aggregate() {}

	public Aggregate(String name) {
		_name = name;
	}


	/**
	 * Package-private; AggregateListThread calls it with one child of the "aggregates" element and
	 * then sets the parent itself.
	 */
	Aggregate(NaElement xml) {
		createAggregate(xml);
	}

	/**
	 * Overwrites every parsed field, _name included, but leaves _parentFiler and _isRoot alone.
	 * Capacities go through the setters so that bad numbers become "" and 0.
	 */
	private void createAggregate(NaElement xml) {

		this._name = xml.childGetString("name");
		this._state = xml.childGetString("state");
		this._type = xml.childGetString("type");
		this._checksum = xml.childGetString("checksum-style");
		this._numberOfDisks = xml.childGetString("disk-count");
		this._numberOfFiles = xml.childGetString("files-used");
		this._maxFiles = xml.childGetString("files-total");
		this._raidSize = xml.childGetString("raid-size");

		setTotalCapacity( xml.childGetString("size-total") );
		setUsedPercent( xml.childGetString("size-percentage-used") );
		setUsedCapacity( xml.childGetString("size-used") );
		setAvailableCapacity( xml.childGetString("size-available") );
	}


	/**
	 * Loads the options of this aggregate from the filer,
	 * including whether it is the root aggregate.
	 */
	public void loadOptions() {
		NaElement x = new NaElement("aggr-options-list-info");
		x.childAddString("aggregate", this.getName());
		NaElement retval = null;

		// On failure the error is printed and logged, and _isRoot keeps its earlier value.
		try {
			retval = _parentFiler.getResult(x);
		} catch (NaException e) {
			e.printStackTrace();
			SumoLog.logError(e.getMessage());
			return;
		}

		NaElement optionList = retval.childGet("options");
		Vector v = optionList.childrenGet();
		// Only the "root" option is read; if it appears more than once, the last one wins.
		for ( Enumeration e = v.elements(); e.hasMoreElements(); ) {
			NaElement aOption = (NaElement) e.nextElement();
			if ( aOption.childGetString("name").equals("root") ) {
				// Boolean.valueOf gives true only for "true" in any letter case, so "on", "yes" or
				// null give false.
				this._isRoot = Boolean.valueOf( aOption.childGetString("value") ).booleanValue();
			}
		}
	}

	public void loadInfo() {
		NaElement z = new NaElement("aggr-list-info");
		z.childAddString("aggregate", this._name);
		NaElement retval = null;

		try {
			// The request is filtered to this aggregate's name. Catching Exception also covers a
			// missing parent, which fails on the call here.
			retval = getParentServer().getResult(z);
		} catch (Exception e) {
			e.printStackTrace();
			SumoLog.logError( e.getMessage() );
			// The aggregate keeps the values it had.
			return;
		}

		// Refreshes the fields from the aggr-info element inside the reply's "aggregates" element.
		createAggregate( retval.childGet("aggregates").childGet("aggr-info") );
	}

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}

	/**
	 * For example, filer "f1" and aggregate "aggr0" give "f1:/aggr0".
	 */
	public String getFullName() {
		StringBuffer b = new StringBuffer();
		b.append(_parentFiler.getName());
		b.append(":/");
		b.append(getName());
		return b.toString();
	}

	public ZephyrServer getParentServer() {
		return _parentFiler;
	}

	public void setParentServer(ZephyrServer p) {
		_parentFiler = (Filer) p;
	}

	public String getState() {
		return _state;
	}


	/**
	 * Human-readable total capacity, computed on each call.
	 */
	public String getTotal() {
		// Zero covers both a missing value and a real size of 0, so both show as "".
		if ( _totalCapacityL == 0L ) {
			return Aggregate.EMPTY_STRING;
		}

		// Formatted in bytes without a fraction, while getUsed shows the fraction.
		Unit u = new Unit( _totalCapacityL, "B" );
		u.setShowFraction(false);
		return u.toString();
	}

	public String getTotalCapacity() {
		return _totalCapacity;
	}


	public long getTotalCapacityL() {
		return _totalCapacityL;
	}

	/**
	 * A null or unparsable value, such as "12k", leaves _totalCapacity as "" and the number as 0;
	 * "2048" leaves "2048" and 2048.
	 */
	private void setTotalCapacity(String cap) {
		try {
			this._totalCapacity = cap;
			_totalCapacityL = Long.parseLong(cap);
		} catch (NullPointerException e) {
			_totalCapacity = EMPTY_STRING;
			_totalCapacityL = 0L;
		} catch (NumberFormatException e) {
			_totalCapacity = EMPTY_STRING;
			_totalCapacityL = 0L;
		}
	}

	public String getUsedPercent() {
		return _usedPercent;
	}

	public int getUsedPercentI() {
		return _usedPercentI;
	}

	/**
	 * Parsed as an int, so "45" gives 45, while "45.5" is not accepted and gives "" and 0.
	 */
	private void setUsedPercent(String cap) {
		try {
			this._usedPercent = cap;
			_usedPercentI = Integer.parseInt( this._usedPercent );
		} catch (NullPointerException e) {
			_usedPercent = EMPTY_STRING;
			_usedPercentI = 0;
		} catch (NumberFormatException e) {
			_usedPercent = EMPTY_STRING;
			_usedPercentI = 0;
		}
	}


	/**
	 * Human-readable used capacity, computed on each call.
	 */
	public String getUsed() {
		if ( _usedCapacityL == 0L ) {
			return Aggregate.EMPTY_STRING;
		}

		Unit u = new Unit( _usedCapacityL, "B" );
		u.setShowFraction(true);
		return u.toString();
	}

	public String getUsedCapacity() {
		return _usedCapacity;
	}

	public long getUsedCapacityL() {
		return _usedCapacityL;
	}

	/**
	 * Same rule as setTotalCapacity: an unparsable value gives "" and 0.
	 */
	private void setUsedCapacity(String cap) {
		try {
			this._usedCapacity = cap;
			_usedCapacityL = Long.parseLong( this._usedCapacity );
		} catch (NullPointerException e) {
			_usedCapacity = EMPTY_STRING;
			_usedCapacityL = 0L;
		} catch (NumberFormatException e) {
			_usedCapacity = EMPTY_STRING;
			_usedCapacityL = 0L;
		}
	}

	public String getAvailableCapacity() {
		return _availableCapacity;
	}

	public long getAvailableCapacityL() {
		return _availableCapacityL;
	}

	/**
	 * Same rule as setTotalCapacity: an unparsable value gives "" and 0.
	 */
	private void setAvailableCapacity(String cap) {
		try {
			this._availableCapacity = cap;
			_availableCapacityL = Long.parseLong( this._availableCapacity );
		} catch (NullPointerException e) {
			_availableCapacity = EMPTY_STRING;
			_availableCapacityL = 0L;
		} catch (NumberFormatException e) {
			_availableCapacity = EMPTY_STRING;
			_availableCapacityL = 0L;
		}
	}

	public String getChecksum() {
		return _checksum;
	}

	public String getNumberOfDisks() {
		return _numberOfDisks;
	}

	public String getNumberOfFiles() {
		return _numberOfFiles;
	}

	public String getMaxFiles() {
		return _maxFiles;
	}

	public String getRaidSize() {
		return _raidSize;
	}

	public void setRaidSize(String raidSize) throws NaException {
		// The local field changes only after the filer call. If setOption throws, _raidSize keeps
		// the old value.
		setOption("raidsize", raidSize);
		_raidSize = raidSize;
	}

	public boolean isRoot() {
		return _isRoot;
	}


	/**
	 * Sets an option of this aggregate on the filer.
	 */
	public void setOption(String name, String val) throws NaException {
		// The reply is not read. A failure reaches the caller as NaException, and no local field
		// changes here.
		NaElement x = new NaElement("aggr-set-option");
		x.childAddString( "aggregate", this._name );
		x.childAddString( "option-name", name );
		x.childAddString( "option-value", val );

		getParentServer().getResult(x);
	}


	/**
	 * Each set element must be an Aggregate with its parent set. Every thread starts in its own
	 * constructor, so the requests run side by side while the loop is still adding more.
	 */
	public static ResultSet online(Set inList) {
		ResultSet results = new ResultSet();

		Aggregate a;
		Iterator i = inList.iterator();
		ApiWatchDog watchDog = new ApiWatchDog();

		while ( i.hasNext() ) {
			a = (Aggregate) i.next();
			watchDog.addApiThread( new AggregateOnlineThread(a, results) );
		}

		watchDog.watchThreads();
		return results;
	}

	/**
	 * Same pattern as online, with one AggregateOfflineThread per aggregate.
	 */
	public static ResultSet offline(Set inList) {
		ResultSet results = new ResultSet();

		Aggregate a;
		Iterator i = inList.iterator();
		ApiWatchDog watchDog = new ApiWatchDog();

		while ( i.hasNext() ) {
			a = (Aggregate) i.next();
			watchDog.addApiThread( new AggregateOfflineThread(a, results) );
		}

		watchDog.watchThreads();
		return results;
	}

	/**
	 * Same pattern as online, with one AggregateRestrictThread per aggregate.
	 */
	public static ResultSet restrict(Set inList) {
		ResultSet results = new ResultSet();

		Aggregate a;
		Iterator i = inList.iterator();
		ApiWatchDog watchDog = new ApiWatchDog();

		while ( i.hasNext() ) {
			a = (Aggregate) i.next();
			watchDog.addApiThread( new AggregateRestrictThread(a, results) );
		}

		watchDog.watchThreads();
		return results;
	}
	
	/**
	 * Sends one aggr-destroy request on the calling thread, unlike the threaded helpers. A failure
	 * is logged and stored in the ResultSet under the filer's name; success adds nothing.
	 */
	public static ResultSet destroy( Filer f, String aggrName ) {
		ResultSet results = new ResultSet();
		
		try {
			NaElement aggrDestroy = new NaElement("aggr-destroy");
			
			aggrDestroy.childAddString("aggregate",aggrName);
			
			f.getResult(aggrDestroy);
		} catch(NaException ne) {
			SumoLog.logError( ne.getMessage() );
			
			results.addError(f.getName(), ne);
		}
		
		return results;
	}

	/**
	 * This call is used to query filers for a list of Aggregate objects.
	 *
	 * @param filers the filers to query
	 */
	public static ResultSet getAggregates(Set filers) {
		// Each filer gets its own AggregateListThread, and all of them add into the same aggrTree
		// under its lock. The tree becomes the ResultSet's data after watchThreads returns.
		ResultSet results = new ResultSet();
		// Orders aggregates by compare, so those from one filer sort together, each filer in
		// case-insensitive name order.
		TreeSet aggrTree = new TreeSet(new Aggregate());
		Filer f;
		ApiWatchDog watchDog = new ApiWatchDog();

		for ( Iterator i = filers.iterator(); i.hasNext(); ) {
			f = (Filer) i.next();
			watchDog.addApiThread( new AggregateListThread(f, aggrTree, results) );
		}

		watchDog.watchThreads();
		results.setData( aggrTree );
		return results;
	}

	public static ResultSet getAggregates(Filer f) {
		// The set holds a single filer, so the Filer comparator only needs to accept that one
		// element.
		TreeSet filers = new TreeSet(new Filer());
		filers.add(f);
		return getAggregates(filers);
	}
	

	public NaElement toNaElement() {
		SumoLog.logError("not yet implemented");
		return new NaElement("aggregate-not-implemented-yet");
	}


  	public String toString() {
    	return toString(false);
  	}

	/**
	 * Needs a parent set, since the first field printed is the parent name. Verbose adds used,
	 * available, checksum, disk, file and raid size fields.
	 */
	public String toString(boolean isVerbose) {
		StringBuffer buf = new StringBuffer();

		buf.append("[ ");

		buf.append("Aggregate ");

		buf.append( "parent=" + _parentFiler.getName() );
		buf.append( "," );

		buf.append( "name=" + getName() );
		buf.append( "," );

		buf.append( "state=" + getState() );
		buf.append( "," );

		buf.append( "used%=" + getUsedPercent() + "%" );
		buf.append( "," );
		buf.append( "total=" + Unit.format(getTotalCapacity(),"B") );

    	if ( isVerbose ) {
			buf.append( "," );
			buf.append( "used=" + Unit.format(getUsedCapacity(), "B") );
			buf.append( "," );
			buf.append( "avail=" + Unit.format(getAvailableCapacity(), "B") );
        	buf.append( "," );
        	buf.append( "checksum=" + getChecksum() );
        	buf.append( "," );
        	buf.append( "disks=" + getNumberOfDisks() );
        	buf.append( "," );
        	buf.append( "files=" + getNumberOfFiles() );
        	buf.append( "," );
        	buf.append( "max files=" + Unit.format(getMaxFiles()) );
        	buf.append( "," );
        	buf.append( "raid size=" + getRaidSize() );
    	}

		buf.append(" ]");

		return buf.toString();
	}


	/**
	 * Compares ignoring case first, so "Aggr1" sorts before "aggr2". Only a tie falls through to
	 * the case-sensitive compare, where "Aggr1" against "aggr1" gives 65 - 97 = -32.
	 */
	public int compareName(Aggregate a, Aggregate b) {
		int rv = a.getName().compareToIgnoreCase( b.getName() );

		if ( rv != 0 ) {
			return rv;
		}

		//must return something other than 0 to differentiate WXxwXX and wxxxxx
		return a.getName().compareTo( b.getName() );
	}


	public int compare(Object o1, Object o2) {
		Aggregate a1 = (Aggregate) o1;
		Aggregate a2 = (Aggregate) o2;
		int rv = 0;
		ZephyrServer p1 = a1.getParentServer();
		ZephyrServer p2 = a2.getParentServer();

		// If either parent is unset, only the aggregate names decide. Parent names that differ
		// only in letter case count as equal here.
		if ( p1 != null && p2 != null ) {
			rv = p1.getName().compareToIgnoreCase( p2.getName() );
			if ( rv != 0 ) {
				return rv;
			}
		}

		return compareName(a1, a2);
	}


   ///////////////////////////////////////////////
   ///                                         ///
   ///   Test Code                             ///
   ///                                         ///
   ///////////////////////////////////////////////


	public static void main(String[] args) {
		// Collects aggregates from every filer named, ordered by compare, for the final listing.
		TreeSet allAggregates = new TreeSet(new Aggregate());

		try {
			// With fewer than two arguments the usage line is printed. With exactly two, the loop
			// has no filers, and the final listing is empty.
			if ( args.length < 2 ) {
				throw new ArrayIndexOutOfBoundsException();
			}
			String filer;

			for ( int i=2; i<args.length; i++ ) {
				filer = args[i];
				Filer f = new Filer( filer, new Credentials( args[0], args[1] ) );
				// Switches to HTTPS, which also sets port 443.
				f.setTransportHTTPS();
				System.out.println( filer + " aggregates:" );

				ResultSet rs = Aggregate.getAggregates(f);
				TreeSet aggregates = (TreeSet) rs.getData();
				allAggregates.addAll( aggregates );

				for ( Iterator j = aggregates.iterator(); j.hasNext(); ) {
					Aggregate a = (Aggregate) j.next();
					System.out.println( "    " + a.toString(false) );
				}
			}

		} catch (ArrayIndexOutOfBoundsException e) {
			System.out.println("usage: Aggregate {user} {password} {filer1} [{filer2} ...]");
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}

		// Runs even after the usage message or an error, listing whatever was collected before it.
		System.out.println("All the aggregates:");
		for ( Iterator i = allAggregates.iterator(); i.hasNext(); ) {
			Aggregate a = (Aggregate) i.next();
			System.out.println( a.getFullName() );
		}
	}

}
