/*
 * Models one disk of a filer, filled from a disk-list-info element: size fields are converted from
 * bytes to whole MB, and the disk is classified by its RAID state. Static helpers filter a set of
 * disks down to spares, spares in a pool, and distinct formatted sizes. getDisks starts one
 * DiskListThread per filer under an ApiWatchDog; the threads fill a shared TreeSet ordered by disk
 * name and then by parent filer name. unfail uses the same pattern with DiskUnfailThread, while
 * fail and remove run CLI commands on the parent filer. The parent server is set by
 * DiskListThread, and fail, remove, loadDiskProperties and toString(true) rely on it.
 */
package netapp.sumo.toolkit.zephyr.filer.disk;

import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.ResultSet;
import netapp.sumo.toolkit.util.Unit;
import netapp.sumo.toolkit.zephyr.ApiWatchDog;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrChild;
import netapp.sumo.toolkit.zephyr.ZephyrProducer;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

public class Disk implements NameComparator, ZephyrProducer, ZephyrChild
{
	// constants
	public static final String EMPTY_STRING="";
	public static final String REG_DISK_TYPES = "status.wafl.disk_types";
	public static final String DISK_TYPES_MIXED = "mixed";

	/**
	 * Size thresholds are in MB, so for example SIZE_2G_IN_MB is 2 * 1024 = 2048.
	 */
	static final long ONE_K = 1024L;
	static final long SIZE_1G_IN_MB = 1 * ONE_K;
	static final long SIZE_2G_IN_MB = 2 * ONE_K;
	static final long SIZE_4G_IN_MB = 4 * ONE_K;
	static final long SIZE_9G_IN_MB = 9 * ONE_K;
	static final long SIZE_18G_IN_MB = 18 * ONE_K;
	static final long SIZE_36G_IN_MB = 36 * ONE_K;
	static final long SIZE_72G_IN_MB = 72 * ONE_K;

	public static final String DISK_TYPE_SPARE = "spare";
	public static final String DISK_TYPE_BROKEN = "broken";
	public static final String DISK_TYPE_ZEROING = "zeroing";
	public static final String DISK_TYPE_PARTNER = "partner";
	public static final String DISK_TYPE_RECONSTRUCTING = "reconstructing";
	public static final String POOL0 = "Pool0";
	public static final String POOL1 = "Pool1";

	// fields
	Filer _parentFiler;
	String _name, _raidType, _raidState, _raidGroup, _checksum, _bay, _shelf, _channel, _pool, _hostAdapter;
	/**
	 * Each size is kept twice, as a string and as a long; its setter writes both together and sets
	 * "" and 0 on input that is null or not numeric.
	 */
	String _usedMB;
	private long _usedMBL;
	String _usedBlocksMB;
	private long _usedBlocksMBL;
	String _physicalMB;
	private long _physicalMBL;
	String _physicalBlocksMB;
	private long _physicalBlocksMBL;
	String _serial, _volume, _zeroingPercent;


// constructors
public Disk()
{
}

public Disk(NaElement elem)
{
	setProperties(elem);
}

/**
 * Used both by the constructor and by loadDiskProperties; a later call overwrites every field from
 * the new element.
 */
private void setProperties(NaElement elem)
{
	setName(elem.childGetString("name"));
	setRAIDGroup(elem.childGetString("raid-group"));
	setRAIDType(elem.childGetString("raid-type"));
	setRAIDState(elem.childGetString("raid-state"));	
	setChecksum(elem.childGetString("checksum-compatibility"));
	setBay(elem.childGetString("bay"));	
	setShelf(elem.childGetString("shelf"));	
	setChannel(elem.childGetString("port-name"));
	setPool(elem.childGetString("pool"));

	// These four size children are parsed as byte counts and stored as whole MB.
	setUsedBlocksMB(elem.childGetString("used-blocks"));
	setUsedMB(elem.childGetString("used-space"));
	setPhysicalMB(elem.childGetString("physical-space"));
	setPhysicalBlocksMB(elem.childGetString("physical-blocks"));

	setSerial(elem.childGetString("serial-number"));
	setVolume(elem.childGetString("volume"));
	setZeroingPercent(elem.childGetString("zeroing-percent"));
	setHostAdapter(elem.childGetString("host-adapter"));
}


// implement child
void setParentServer(ZephyrServer value)
{
	// The cast requires the parent to be a Filer, because fail, remove and loadDiskProperties call
	// Filer methods on it.
	_parentFiler = (Filer) value;
}

public ZephyrServer getParentServer()
{
	return(_parentFiler);
}

// implement ZephyrProducer
public NaElement toNaElement()
{
	SumoLog.logError("not yet implemented");
	return(new NaElement("disk-not-implemented-yet"));
}


// properties
public void setName(String value)
{
	_name = value;
}

public String getName()
{
	return(_name);
}

/**
 * Checks run in a fixed order: spare, then broken, then partner, otherwise the RAID type. Because
 * isSpare also counts zeroing disks with no volume, such a disk reports "spare".
 */
public String getType()
{
	if(isSpare()) return(DISK_TYPE_SPARE);
	if(isBroken()) return(DISK_TYPE_BROKEN);
	if(isPartner()) return(DISK_TYPE_PARTNER);
	return(_raidType);
}

public String getRAIDType()
{
	return(_raidType);
}

public void setRAIDType(String value)
{
	_raidType = value;
}

public String getRAIDState()
{
	return(_raidState);
}

public void setRAIDState(String value)
{
	_raidState = value;
}

public String getRAIDGroup()
{
	return(_raidGroup);
}

public void setRAIDGroup(String value)
{
	_raidGroup = value;
}

public String getChecksum()
{
	return(_checksum);
}

public void setChecksum(String value)
{
	_checksum = value;
}

public String getBay()
{
	return(_bay);
}

public void setBay(String value)
{
	_bay = value;
}

public String getShelf()
{
	return(_shelf);
}

public void setShelf(String value)
{
	_shelf = value;
}

public String getChannel()
{
	return(_channel);
}

public void setChannel(String value)
{
	_channel = value;
}

public String getHostAdapter()
{
	return(_hostAdapter);
}

public void setHostAdapter(String value)
{
	_hostAdapter = value;
}

public String getPool()
{
	return(_pool);
}

public void setPool(String value)
{
	_pool = value;
}

// true if value lies within 4/5 and 6/5 of size
boolean nearlySize(long value, long size)
{
	// Integer division gives an inclusive window. For size 2048: min = 8192/5 = 1638 and max =
	// 12288/5 = 2457.
	long factor = 4;
	long minSize = (size * factor) / (factor+1);
	long maxSize = (size * (factor+2)) / (factor+1);
	if(value >= minSize && value <= maxSize) return(true);
	return(false);
}

/**
 * This parses the _usedMB string, not the long. An empty or null value throws
 * NumberFormatException and yields "???". The windows below do not overlap and are tried from
 * smallest to largest. For example, 17000 MB misses the 9G window (7372..11059) but falls in the
 * 18G window (14745..22118), so the result is "18G".
 */
public String getMarketingSize()
{
	long sizeL = 0;
	try
	{
		sizeL = Long.parseLong(_usedMB);
	}
	catch(NumberFormatException e)
	{
		return("???");
	}

	// get marketing size
	if(sizeL <= SIZE_1G_IN_MB) return(getUsed(true));
	if(nearlySize(sizeL,SIZE_2G_IN_MB)) return("2G");
	if(nearlySize(sizeL,SIZE_4G_IN_MB)) return("4G");
	if(nearlySize(sizeL,SIZE_9G_IN_MB)) return("9G");
	if(nearlySize(sizeL,SIZE_18G_IN_MB)) return("18G");
	if(nearlySize(sizeL,SIZE_36G_IN_MB)) return("36G");
	if(nearlySize(sizeL,SIZE_72G_IN_MB)) return("72G");

	return(getUsed(true));
}

// literal and marketing size
public String getUsed(boolean marketing)
{
	// A zero size, including one produced by unparsable input, gives an empty string. In marketing
	// form the units and separator are cleared; the final text is built by Unit. Size filters
	// elsewhere compare against this marketing output, so their size strings must match it
	// exactly.
	if(_usedMBL == 0) return(EMPTY_STRING);
	Unit unit = new Unit(_usedMBL, "B");
	if(marketing) {
		unit.setUnits(null);
		unit.setUseSeparator(  false );
	}
	unit.setMagnitude(2);
	unit.setShowFraction( false );
	return(unit.toString());
}


public String getUsed()
{
	return( getUsed( false ) );
}


public String getUsedMB()
{
    return(_usedMB);
}

public long getUsedMBL()
{
    return(_usedMBL);
}

public void setUsedMB(String value)
{
	try
	{
	    // Integer division truncates, so 73,400,320,000 bytes / 1,048,576 gives 70000 MB, and
	    // anything under 1 MiB becomes 0.
	    _usedMBL = Long.parseLong(value) / (ONE_K * ONE_K);
	    _usedMB = Long.toString(_usedMBL);
	}
	catch(NullPointerException  e)
	{
	    _usedMB = EMPTY_STRING;
	    _usedMBL = 0;
	}
	catch( NumberFormatException nfe ) {
	    _usedMB = EMPTY_STRING;
	    _usedMBL = 0;
	}
	
}

public String getUsedBlocksMB()
{	
    return(_usedBlocksMB);

}

public void setUsedBlocksMB(String value)
{
	try
	{
	    // Same bytes-to-MB conversion and failure handling as setUsedMB, applied to the
	    // used-blocks child.
	    _usedBlocksMBL = Long.parseLong(value) / (ONE_K * ONE_K);
	    _usedBlocksMB = Long.toString(_usedBlocksMBL);
	}
	catch(NullPointerException  e)
	{
	    _usedBlocksMB = EMPTY_STRING;
	    _usedBlocksMBL = 0;
	}
	catch( NumberFormatException nfe ) {
	    _usedBlocksMB = EMPTY_STRING;
	    _usedBlocksMBL = 0;
	}
	
}




// literal and marketing size
public String getPhysical(boolean marketing)
{
	if(_physicalMBL == 0) return(EMPTY_STRING);
	Unit unit = new Unit(_physicalMBL, "B");
	if(marketing) {
		unit.setUnits(null);
		unit.setUseSeparator(  false );
	}
	unit.setMagnitude(2);
	unit.setShowFraction( false );
	return(unit.toString());
}


public String getPhysical()
{
	return( getPhysical( false ) );
}


public String getPhysicalMB()
{
	return(_physicalMB);
}

public long getPhysicalMBL()
{
	return(_physicalMBL);
}

public void setPhysicalMB(String value)
{
	try
	{
	    // Same conversion as setUsedMB. A zero result makes getPhysical return "".
	    _physicalMBL = Long.parseLong(value) / (ONE_K * ONE_K);
	    _physicalMB = Long.toString(_physicalMBL);
	}
	catch(NullPointerException  e)
	{
	    _physicalMB = EMPTY_STRING;
	    _physicalMBL = 0;
	}
	catch( NumberFormatException nfe ) {
	    _physicalMB = EMPTY_STRING;
	    _physicalMBL = 0;
	}
	
}

public String getPhysicalBlocksMB()
{	
	return(_physicalBlocksMB);
}

public void setPhysicalBlocksMB(String value)
{
	try
	{
	    _physicalBlocksMBL = Long.parseLong(value) / (ONE_K * ONE_K);
	    _physicalBlocksMB = Long.toString(_physicalBlocksMBL);
	}
	catch(NullPointerException  e)
	{
	    _physicalBlocksMB = EMPTY_STRING;
	    _physicalBlocksMBL = 0;
	}
	catch( NumberFormatException nfe ) {
	    _physicalBlocksMB = EMPTY_STRING;
	    _physicalBlocksMBL = 0;
	}
	
}



public String getSerial()
{
	return(_serial);
}

public void setSerial(String value)
{
	_serial = value;
}

public String getVolume()
{
	return(_volume);
}

public void setVolume(String value)
{
	_volume = value;
}

public String getZeroingPercent()
{
	return(_zeroingPercent);
}

public void setZeroingPercent(String value)
{
	_zeroingPercent = value;
}


// state methods
public boolean isBroken()
{
	if(DISK_TYPE_BROKEN.equals(_raidState)) return(true);
	return(false);
}

public boolean isZeroing()
{
	if(DISK_TYPE_ZEROING.equals(_raidState)) return(true);
	return(false);
}

public boolean isPartner()
{
	if(DISK_TYPE_PARTNER.equals(_raidState)) return(true);
	return(false);
}

public boolean isReconstructing()
{
	if(DISK_TYPE_RECONSTRUCTING.equals(_raidState)) return(true);
	return(false);
}

/**
 * A disk counts as a spare in two cases: its state is "spare", or it is zeroing and its volume is
 * null or empty.
 */
public boolean isSpare()
{
	if(DISK_TYPE_SPARE.equals(_raidState)) return(true);
	
	// a zeroing disk without a volume is a spare
	if(_volume != null && _volume.length() != 0) return(false);
	if(isZeroing()) return(true);
	
	return(false);
}


/**
 * tells us what kind of disk types are available
 */
public static String getDiskTypes() {
	SumoLog.logError("need implementation here");
	return(EMPTY_STRING);
}



/**
 * tells us if we have mixed disks
 */
public static boolean hasMixedDisks() {

	if (DISK_TYPES_MIXED.equals(getDiskTypes())) return true;
	return false;
}


// static disk query methods
public static int getSparesOfSizeCount(Set diskSet, String size)
{
   return getSparesOfSizeAndPoolCount( diskSet, size, null );
}

/**
 * A null pool searches all spares; a null size counts every spare found; otherwise a spare counts
 * only when its getUsed(true) text equals size.
 */
public static int getSparesOfSizeAndPoolCount(Set diskSet, String size, String pool)
{
		int ret = 0;
		TreeSet sparesToSearch;
		if(pool == null)
			sparesToSearch = getSpares(diskSet);
		else
			sparesToSearch = getSparesFromPool(diskSet, pool);

		if(size == null)
			ret = sparesToSearch.size();
		else
			for(Iterator iter = (sparesToSearch).iterator(); iter.hasNext(); )
			{
				Disk disk = (Disk) iter.next();
				if(size.equals(disk.getUsed(true)))	ret++;
			}
		return(ret);
}

public static int getDisksOfSizeCount(Set diskSet, String size)
{
		int ret=0;
		for(Iterator iter = diskSet.iterator(); iter.hasNext(); )
		{
			Disk disk = (Disk) iter.next();
			// Unlike the spare counters, size is compared without a null check, and every disk in
			// the set is counted regardless of state.
			if(size.equals(disk.getUsed(true)))	ret++;
		}
		return(ret);
}

public static int getTotalSpareCount(Set diskSet)
{
	int ret = 0;
	for(Iterator iter = diskSet.iterator(); iter.hasNext(); )
	{
		Disk disk = (Disk) iter.next();
		if(disk.isSpare()) ret++;
	}
	return(ret);
}

public static int getPool0SpareCount(Set diskSet)
{
	return(getSparesFromPool0(diskSet).size());
}

public static int getPool1SpareCount(Set diskSet)
{
	return(getSparesFromPool1(diskSet).size());
}

public static TreeSet getSparesFromPool0(Set diskSet)
{
	return(getSparesFromPool(diskSet, POOL0));
}

public static TreeSet getSparesFromPool1(Set diskSet)
{
	return(getSparesFromPool(diskSet, POOL1));
}

static TreeSet getSparesFromPool(Set diskSet, String pool)
{
	// The comparator orders by disk name only, so spares with the same name from different filers
	// are kept once in this result.
	TreeSet ret = new TreeSet(new Disk());
	for(Iterator iter = diskSet.iterator(); iter.hasNext(); )
	{
		Disk disk = (Disk) iter.next();
		// The pool must equal the given string exactly, as with POOL0 "Pool0".
		if((disk.isSpare()) && (disk.getPool().equals(pool)))
			ret.add(disk);
	}
	return(ret);
}

public static TreeSet getSpares(Set diskSet)
{
	TreeSet ret = new TreeSet(new Disk());
	for(Iterator iter = diskSet.iterator(); iter.hasNext(); )
	{
		Disk disk = (Disk) iter.next();
		if(disk.isSpare()) ret.add(disk);
	}
	return(ret);
}

public TreeSet getDisksForVolume(Volume fsVolume)
{
	TreeSet ret = null;
	return(ret);
}

public static TreeSet getSpareSizes(Set diskSet)
{
	// get spares of any
	TreeSet spares = getSpares(diskSet);
	
	// store all by size in a hashtable for uniqueness
	Hashtable hashedSizes = new Hashtable();
	for(Iterator iter=spares.iterator(); iter.hasNext(); )
	{
		Disk disk = (Disk) iter.next();
		// Keying by formatted size makes each size appear once; later disks overwrite earlier
		// ones, and only the keys are used.
		hashedSizes.put(disk.getUsed(true),disk);
	}
	
	// get sizes from hashtable and put into another uniqueness treeset to sort and return
	TreeSet ret = new TreeSet(hashedSizes.keySet());
	return(ret);
}

public static TreeSet getDiskSizes(Hashtable diskTable)
{
	// get sizes from hashtable	and put into treeset to sort and return
	TreeSet ret = new TreeSet(diskTable.keySet());
	return(ret);
}

// create a thread that does a unfail for each disk in the list
public static ResultSet unfail(Set disks)
{
	// Each DiskUnfailThread starts itself in its constructor and reports into the shared
	// ResultSet; watchThreads is called once every thread has been registered.
	ResultSet ret = new ResultSet();
	
	ApiWatchDog watchDog = new ApiWatchDog();
	for(Iterator iter=disks.iterator(); iter.hasNext(); )
	{
		Disk disk = (Disk) iter.next();
		DiskUnfailThread thread = new DiskUnfailThread(disk,ret);
		watchDog.addApiThread(thread);
	}
	watchDog.watchThreads();
	
	return(ret);
}


public ResultSet fail() {
	ResultSet resultSet = new ResultSet();

	Filer filer = (Filer) getParentServer();
	
	// The command is "disk fail <name> -f", run on the parent filer.
	String [] cliParams = new String [] { "disk", "fail", getName(), "-f" };
	
	try {
		resultSet.addResult( filer.systemCli( cliParams, true ) );
	}
	catch( Exception e ) {
		SumoLog.logError(e);
		// A failure is logged and recorded in the result set under the filer's name instead of
		// being thrown.
		resultSet.addError(  filer.getName(),  e );		
	}

	return( resultSet );
}


public ResultSet remove() {

	ResultSet resultSet = new ResultSet();

	Filer filer = (Filer) getParentServer();
	
	String [] cliParams = new String [] { "disk", "remove", getName() };
	
	try {
		resultSet.addResult( filer.systemCli( cliParams, true ) );
	}
	catch( Exception e ) {
		SumoLog.logError(e);
		resultSet.addError(  filer.getName(),  e );
		
	}

	return( resultSet );
}




// object methods
public void loadDiskProperties()
{
	try
	{
		NaElement api = new NaElement("disk-list-info");
		api.childAddString("disk",getName());
		NaElement output = ((Filer) getParentServer()).getResult(api);
		// Only the first child of disk-details is used. On an NaException the error is logged and
		// the disk keeps its previous values.
		setProperties((NaElement) output.childGet("disk-details").childrenGet().get(0));
	}
	catch(NaException e)
	{
		SumoLog.logError(e);
	}
}

public static ResultSet getDisks(Filer filer)
{
	// A single filer is wrapped in a set ordered by the Filer comparator, so it takes the same
	// threaded path as the multi-filer call.
	TreeSet filers = new TreeSet(new Filer());
	filers.add(filer);
	return(getDisks(filers));
}

public static ResultSet getDisks(Set filers)
{
	ResultSet ret = new ResultSet();
	// The set is keyed by disk name and then by parent filer name, so equal names from different
	// filers are all kept.
	TreeSet disks = new TreeSet(new Comparator() {
		public int compare(Object object1, Object object2)
		{
			int diff = new Disk().compare(object1, object2);
			if(diff != 0) return(diff);
			ZephyrServer server1 = ((Disk) object1).getParentServer();
			ZephyrServer server2 = ((Disk) object2).getParentServer();
			// Parents are compared by identity first; a null parent sorts before any filer, and
			// otherwise the filer names decide.
			if(server1 == server2) return(0);
			if(server1 == null) return(-1);
			if(server2 == null) return(1);
			return(server1.getName().compareTo(server2.getName()));
		}
	});
	ApiWatchDog watchDog = new ApiWatchDog();
	for(Iterator filerEnum=filers.iterator(); filerEnum.hasNext(); )
	{
		Filer filer = (Filer) filerEnum.next();
		// The thread starts in its constructor and adds its disks into the shared set.
		DiskListThread diskListThread = new DiskListThread(filer,disks,ret);
		watchDog.addApiThread(diskListThread);
	}
	watchDog.watchThreads();
	// The set is attached only after watchThreads, so it holds whatever the threads added by then.
	ret.setData(disks);
	return(ret);
}

/*
 * sorting method just for the disk name
 */
public int compare(Object object1, Object object2)
{
	// When both names contain a dot, the parts before and after the first dot are each compared by
	// length and then lexically. For example, "8a.9" sorts before "8a.16" because suffix "9" is
	// shorter than "16". When either name lacks a dot, the shorter whole name sorts first, and
	// equal lengths fall through to a plain string comparison.
	Disk disk1 = (Disk) object1;
	Disk disk2 = (Disk) object2;
	
	// compare names
	String name1 = disk1.getName();
	String name2 = disk2.getName();
	
	// dotted names are compared part by part
	int dotLoc1 = name1.indexOf(".");
	int dotLoc2 = name2.indexOf(".");
	if(dotLoc1 != -1 && dotLoc2 != -1)
	{		
		String prefix1 = name1.substring(0,dotLoc1);
		String suffix1 = name1.substring(dotLoc1+1);
		String prefix2 = name2.substring(0,dotLoc2);
		String suffix2 = name2.substring(dotLoc2+1);
		
		int prefixLenDiff = prefix1.length() - prefix2.length();
		if(prefixLenDiff != 0) return(prefixLenDiff);

		int prefixStrDiff=0;
		if((prefixStrDiff = prefix1.compareTo(prefix2)) != 0) return(prefixStrDiff);

		int suffixLenDiff = suffix1.length() - suffix2.length();
		if(suffixLenDiff != 0) return(suffixLenDiff);	

		int suffixStrDiff=0;
		if((suffixStrDiff = suffix1.compareTo(suffix2)) != 0) return(suffixStrDiff);	
	}
	else
	{
		int lenDiff = disk1.getName().length() - disk2.getName().length();
		if(lenDiff != 0) return(lenDiff);
	}

	// if we got here, the names must be equal
	return(disk1.getName().compareTo(disk2.getName()));
}


public String toString()
{
	return( this.toString( false ) );
}

/**
 * Passing true adds the parent name and the detail fields, so the parent must be set. The physical
 * size is always shown in its non-marketing form.
 */
public String toString(boolean toNaElement)
{
	StringBuffer ret = new StringBuffer();
	ret.append("[ ");
	ret.append("Disk "+"name="+getName());
	if(toNaElement) ret.append(","+"parent="+_parentFiler.getName());
	ret.append(","+"type="+getType());
	ret.append(","+"physical="+getPhysical());
	if(toNaElement)
	{
		ret.append(","+"used="+getUsed());
		ret.append(","+"checksum="+getChecksum());
		ret.append(","+"bay="+getBay());
		ret.append(","+"shelf="+getShelf());
		ret.append(","+"channel="+getChannel());
		ret.append(","+"pool="+getPool());
		ret.append(","+"serial="+getSerial());
		ret.append(","+"zeroing%="+getZeroingPercent());
		ret.append(","+"volume="+getVolume());
	}
	ret.append(" ]");
	return(ret.toString());
}

// main method
public static void main( String[] args)
{
	try
	{
		// Installed as the default before any Filer is created, so every Filer built below uses
		// it.
		ZephyrServer.setDefaultApiManager(new FileApiManager());
		for(int i=0; i < args.length; i++)
		{
			String filerName = args[i];
			Filer testFiler = new Filer(filerName);
			// getData returns the TreeSet that getDisks attached to the result.
			TreeSet disks = (TreeSet) getDisks(testFiler).getData();
			System.out.println(filerName);
			for(Iterator iter = disks.iterator(); iter.hasNext(); )
			{
				Disk disk = (Disk) iter.next();
				System.out.println(disk.toString());
			}
		}
	}
	catch(Exception e)
	{
		System.out.println(e);
	}
}
}
