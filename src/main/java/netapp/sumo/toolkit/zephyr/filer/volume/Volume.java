package netapp.sumo.toolkit.zephyr.filer.volume;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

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

/**
 * Data structure to represent a NetApp volume.
 */
public class Volume implements NameComparator, ZephyrProducer, ZephyrChild {

    /**
     * Returned for sizes that are zero or unparsable, and stored in place of size or percentage
     * text that does not parse as a number.
     */
    public static final String EMPTY_STRING = "";

    /** name of the volume.  by ordinance a unique string, on the filer */
    String _name; // volume <=> filer, so no such thing as an unqualified name

    // the filer or parent this volume is associated with.
    Filer _parentFiler;

    String _state;
    String _raidStatus;
    String _type;

    String _aggregate;

    /**
     * Each size, and the used percentage, is kept twice: the text as reported and its parsed
     * number. The private setters keep each pair in step and reset both to blank and 0 when the
     * text is null or not an integer.
     */
    String _totalCapacity; // the amount of space that is useable in the volume in bytes
    private long _totalCapacityL;

    String _usedPercent;
    private int _usedPercentI;

    String _usedCapacity; // in bytes
    private long _usedCapacityL;

    String _availableCapacity; // in bytes
    private long _availableCapacityL;

    /** language code used to host object names (files, directories, and volumes) */
    String _languageCode;

    String _checksum;
    String _numberOfDisks;
    String _numberOfFiles;
    String _maxFiles;
    String _raidSize;

    /**
     * These flags start false and change only through loadOptions or the option setters below.
     */
    boolean _newDirsUnicode;
    boolean _convertDirsUnicode;
    boolean _minReadAhead;
    boolean _noUpdateAccessTime;
    boolean _hasScheduledSnapshots;
    boolean _hasSnapshotDir;
    boolean _isRoot;

    /** in bytes */
    String _maxDirSize;

    /** the plexes for this volume */
    TreeSet _plexes;

    /**
     * An instance made this way carries no data; it serves as the comparator for sorted sets of
     * volumes.
     */
    public Volume () {
    }

    /**
     * construct a volume with the given name
     * @param name the name of this volume
     */
    public Volume (String name) {
        this._name = name;
    }

    /**
     * Built from one volume-info element of a volume-list-info reply. The parent filer is not set
     * here, so the caller must call setParentServer before the volume is sorted, printed or sent a
     * request.
     */
    Volume (NaElement elm) {
        createVolume (elm);
    }

    /**
     * Copies every field the list reply provides. Strings are stored as given; the four numeric
     * values go through setters that turn missing or non-numeric text into blank text and 0.
     */
    private void createVolume(NaElement volume) {
        _name = volume.childGetString("name");
        _state = volume.childGetString("state");
        _type = volume.childGetString("type");
        _aggregate = volume.childGetString("containing-aggregate");
        _raidStatus = volume.childGetString("raid-status");
        _checksum = volume.childGetString("checksum-style");
        _numberOfDisks = volume.childGetString("disk-count");
        _numberOfFiles = volume.childGetString("files-used");
        _maxFiles = volume.childGetString("files-total");
        _raidSize = volume.childGetString("raid-size");
        setTotalCapacity(volume.childGetString ("size-total"));
        setUsedPercent(volume.childGetString ("percentage-used"));
        setUsedCapacity(volume.childGetString ("size-used"));
        setAvailableCapacity(volume.childGetString ("size-available"));
    }

    /**
     * Load detail information about this volume.
     */
    public void loadInfo() {

        // Naming this volume limits the reply to it. createVolume then overwrites every field it
        // sets, the name included.
        NaElement request = new NaElement ("volume-list-info");
        request.childAddString ("volume", _name);

        NaElement output = null;
        try {
            output = getParentServer().getResult(request);
        }
        catch (Exception e) {
            e.printStackTrace();
            SumoLog.logError (e.getMessage());
            // The volume keeps the values it had.
            return;
        }

        // Only the first volume-info child is read, matching the single volume named in the
        // request.
        NaElement volumeInfo = output.childGet ("volumes").childGet ("volume-info");
        createVolume (volumeInfo);
    }

    /**
     * load dynamic options for this volume
     */
    public void loadOptions() {
        /*
        <volume-get-language>
          <volume>root</volume>
        </volume-get-language>
        */

        NaElement request = new NaElement ("volume-options-list-info");
        request.childAddString ("volume", getName ());
        NaElement outputElement = null;

        NaElement languageRequest;

        try {

            // The language is read before the options. If this call throws, the options request is
            // never sent.
            languageRequest = new NaElement ("volume-get-language");
            languageRequest.childAddString ("volume",_name);
            _languageCode = getParentServer ().getResult (languageRequest).childGetString ("language");

            // _parentFiler is the same object getParentServer returns, used here without the cast.
            outputElement = _parentFiler.getResult (request);
        }
        catch (NaException e) {
            e.printStackTrace();
            SumoLog.logError (e.getMessage());
            // The options keep the values they had.
            return;
        }

        // Each option is a name/value child of "options"; names not handled below are ignored.
        Enumeration e = outputElement.childGet("options").childrenGet().elements();

        // flags are only switched on here, never reset
        while (e.hasMoreElements()) {
            NaElement option = (NaElement)e.nextElement();

            String name = option.childGetString("name");
            // For these flags only the exact value "on" counts; any other value leaves the field
            // as it was.
            if (name.equals("convert_ucode")) {
                if (option.childGetString("value").equals("on"))
                    _convertDirsUnicode = true;
            } else if (name.equals("create_ucode")) {
                if (option.childGetString("value").equals ("on"))
                    _newDirsUnicode = true;
            } else if (name.equals("maxdirsize")) {
                // Kept as the text the filer sends, with no parsing.
                _maxDirSize = option.childGetString("value");
            } else if (name.equals("minra")) {
                if (option.childGetString("value").equals ("on"))
                    _minReadAhead = true;
            } else if (name.equals("no_atime_update")) {
                if (option.childGetString("value").equals ("on"))
                    _noUpdateAccessTime = true;
            } else if (name.equals("root")) {
                // Parsed with Boolean.valueOf, so only "true", in any case, gives true. Unlike the
                // flags above, this field is also set back to false.
                _isRoot = Boolean.valueOf(option.childGetString ("value")).booleanValue();
            }
        }
    }

    /**
     * @param name name of the Volume
     */
    public void setName (String name) {
        _name = name;
    }

    /**
     * @return the name of this volume (unqualified)
     */
    public String getName () {
        return _name;
    }

    /**
     * @return the type of this volume
     */
    public String getType () {
        return _type;
    }

    /**
     * @return the name of the aggregate this volume
     */
    public String getAggregate () {
        return _aggregate;
    }

    /**
     * @return the language code of this volume
     */
    public String getLanguage () {
        return _languageCode;
    }

    /**
     * return the fully qualified name of this volume, suitable for
     * reverse lookup.
     * @return <filer name>:/<volume name>
     */
    public String getFullName () {
        // Requires a parent filer. For a filer named "filer1" and volume "vol0" this gives
        // "filer1:/vol0".
        return _parentFiler.getName() + ":/" + getName();
    }

    /**
     * The filer that owns this volume.
     * @return the object of this volume's parent
     */
    public ZephyrServer getParentServer () {
        return (ZephyrServer)_parentFiler;
    }

    public void setParentServer (ZephyrServer parentFiler) {
        // Because of the cast, a server that is not a Filer throws ClassCastException here.
        this._parentFiler = (Filer)parentFiler;
    }

    /**
     * @return the current state of this volume
     */
    public String getState () {
        return _state;
    }

    /**
     * @return the current RAID status of this volume
     */
    public String getRaidStatus () {
        return _raidStatus;
    }

    /**
     * The total capacity of this volume for computation
     * is the amount of space that is useable in the volume,
     * i.e., in bytes.
     * @return the amount of space in bytes
     */
    public String getTotal () {
        // Zero, including a size that failed to parse, shows as an empty string rather than "0 B".
        // Only whole units are shown; getUsed keeps the fraction.
        if ( _totalCapacityL == 0)
            return EMPTY_STRING;
        Unit unit = new Unit (_totalCapacityL, "B");
        unit.setShowFraction (false);
        return unit.toString();
    }

    /**
     * @return the total capacity of this unit
     */
    public String getTotalCapacity () {
        return _totalCapacity;
    }

    /**
     * @return the total capacity of this unit
     */
    public long getTotalCapacityL () {
        return _totalCapacityL;
    }

    /**
     * set the total capacity of this volume
     * @param capacity the capacity of this volume in bytes.
     */
    private void setTotalCapacity (String capacity) {
        try {
            _totalCapacity = capacity;
            // The text is stored before parsing, so on success both fields hold the same value,
            // e.g. "1073741824" and 1073741824. A decimal or a unit suffix such as "1g" does not
            // parse and resets both.
            _totalCapacityL = Long.parseLong (capacity);
        } catch (NullPointerException exception) {
            _totalCapacity = EMPTY_STRING;
            _totalCapacityL = 0;
        } catch (NumberFormatException exception) {
            _totalCapacity = EMPTY_STRING;
            _totalCapacityL = 0;
        }
    }

    /**
     * @return the percentage of the volume that is used
     */
    public String getUsedPercent () {
        return _usedPercent;
    }

    /**
     * @return the percentage of the volume that is used
     */
    public int getUsedPercentI () {
        return _usedPercentI;
    }

    /**
     * @param percent the percent to set
     */
    private void setUsedPercent (String percent) {
        try {
            _usedPercent = percent;
            // Integers only: "85" gives 85, while "85%" or "85.5" leaves blank text and 0.
            _usedPercentI = Integer.parseInt (_usedPercent);
        } catch (NullPointerException exception) {
            _usedPercent = EMPTY_STRING;
            _usedPercentI = 0;
        } catch (NumberFormatException exception) {
            _usedPercent = EMPTY_STRING;
            _usedPercentI = 0;
        }
    }

    /**
     * The amount of used space is defined as the amount of
     * sapce used in bytes.
     * @return the fraction of used space in bytes
     */
    public String getUsed () {
        // Same zero rule as getTotal, but the formatted value keeps its fraction.
        if ( _usedCapacityL == 0)
            return EMPTY_STRING;
        Unit unit = new Unit (_usedCapacityL, "B");
        unit.setShowFraction (true);
        return unit.toString();
    }

    /**
     * @return the amount of used space in bytes
     */
    public String getUsedCapacity () {
        return _usedCapacity;
    }

    /**
     * @return the amount of used space in bytes
     */
    public long getUsedCapacityL () {
        return _usedCapacityL;
    }

    /**
     * @param capacity the used capacity
     */
    private void setUsedCapacity (String capacity) {
        try {
            _usedCapacity = capacity;
            // Same parsing rule as setTotalCapacity: non-numeric text resets both fields.
            _usedCapacityL = Long.parseLong (_usedCapacity);
        } catch (NullPointerException exception) {
            _usedCapacity = EMPTY_STRING;
            _usedCapacityL = 0;
        } catch (NumberFormatException exception) {
            _usedCapacity = EMPTY_STRING;
            _usedCapacityL = 0;
        }
    }

    /**
     * @return the amount of available space in bytes
     */
    public String getAvailableCapacity () {
        return _availableCapacity;
    }

    /**
     * @return the amount of available space in bytes
     */
    public long getAvailableCapacityL () {
        return _availableCapacityL;
    }

    /**
     * @param capacity set the amount of available space in bytes
     */
    private void setAvailableCapacity (String capacity) {
        try {
            _availableCapacity = capacity;
            // Used and available sizes are parsed separately, so one failing leaves the other
            // intact.
            _availableCapacityL = Long.parseLong (_availableCapacity);
        } catch (NullPointerException exception) {
            _availableCapacity = EMPTY_STRING;
            _availableCapacityL = 0;
        } catch (NumberFormatException exception) {
            _availableCapacity = EMPTY_STRING;
            _availableCapacityL = 0;
        }
    }

    /**
     * @return the checksum style for this volume
     */
    public String getChecksum () {
        return _checksum;
    }

    /**
     * @return the number of disks in this volume
     */
    public String getNumberOfDisks () {
        return _numberOfDisks;
    }

    /**
     * @return the number of files in this volume
     */
    public String getNumberOfFiles () {
        return _numberOfFiles;
    }

    /**
     * @return the maximum number of files allowed on this volume
     */
    public String getMaxFiles () {
        return _maxFiles;
    }

    /**
     * The filer may settle on a count other than the one requested, so the field takes the value
     * from the reply. If the call throws, _maxFiles keeps its old value.
     */
    public String setMaxFiles(String maxFiles) throws NaException {
        NaElement request = new NaElement("volume-set-total-files");
        request.childAddString("volume", _name);
        request.childAddString("requested-total-files", maxFiles);
        NaElement result = getParentServer().getResult(request);
        _maxFiles = result.childGetString("resulting-total-files");
        return _maxFiles;
    }

    /**
     * @return the maximum size of a RAID group on the volume
     */
    public String getRaidSize () {
        return _raidSize;
    }

    /**
     * @return the maximum size of a directory
     */
    public String getMaxDirSize () {
        return _maxDirSize;
    }

    /**
     * @param maxDirSize set the maximum size of a directory
     * @exception NaException if the max directory size cannot be set.
     */
    public void setMaxDirSize (String maxDirSize) throws NaException {
        // The field changes before the request is sent. If setOption throws, this object holds the
        // new value while the filer keeps its old one. The option setters below follow the same
        // order.
        _maxDirSize = maxDirSize;
        setOption("maxdirsize",maxDirSize);
    }

    /**
     * @return true if minimal readahead is enabled
     */
    public boolean getMinReadAhead () {
        return _minReadAhead;
    }

    /**
     * @param minReadAhead whether minimal readahead should be enabled
     * @exception NaException if the option could not be set.
     */
    public void setMinReadAhead (boolean minReadAhead) throws NaException {
        _minReadAhead = minReadAhead;
        setOption("minra",minReadAhead ? "on" : "off");
    }

    /**
     * @return true if file access times are updated
     */
    public boolean getUpdateAccessTime () {
        return !_noUpdateAccessTime;
    }

    /**
     * @param updateAccessTime determine whether or not to update file access time
     * @exception NaException if the option could net be set.
     */
    public void setUpdateAccessTime (boolean updateAccessTime) throws NaException {
        // The option is negated: passing true sends no_atime_update=off.
        _noUpdateAccessTime = !updateAccessTime;
        setOption("no_atime_update",_noUpdateAccessTime ? "on" : "off");
    }

    /**
     * @return if the volume is enabled to convert directories to Unicode
     */
    public boolean getConvertUnicode () {
        return _convertDirsUnicode;
    }

    /**
     * @param convert set up the convert directories unicode option
     * @exception NaException if the option could not be set.
     */
    public void setConvertUnicode (boolean convert) throws NaException {
        _convertDirsUnicode = convert;
        setOption("convert_ucode",convert ? "on" : "off");
    }

    /**
     * @return if the volume is starting create new directories with Unicode
     */
    public boolean getCreateUnicode () {
        return _newDirsUnicode;
    }

    /**
     * @param create true if new directories should be created with Unicode
     * @exception NaException when the option could not be set
     */
    public void setCreateUniCode (boolean create) throws NaException {
        _newDirsUnicode = create;
        setOption("create_ucode",create ? "on" : "off");
    }

    /**
     * determine if this volume is the root volume
     * @return true if this volume is the root volume of the filer
     */
    public boolean isRoot () {
        return _isRoot;
    }

    /**
     * set a volume option
     * @param name the option to set
     * @param value the value of the option
     * @exception NaException if the option could not be set.
     */
    public void setOption (String name, String value) throws NaException {
        // The reply is discarded; failure shows only as an NaException.
        NaElement request = new NaElement ("volume-set-option");
        request.childAddString ("volume",_name);
        request.childAddString ("option-name", name);
        request.childAddString ("option-value", value);
        getParentServer ().getResult (request);
    }

    /**
     * bring the volumes in this list online
     * @param volumes the volumes to bring online.
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet online (Set volumes) {
        // One thread per volume, each sending to that volume's own parent, so the set may span
        // filers. All threads record into the same ResultSet, which is returned once watchThreads
        // has run. An empty set sends nothing and returns an empty result.
        ResultSet rs = new ResultSet();
        ApiWatchDog wd = new ApiWatchDog();
        for ( Iterator i = volumes.iterator(); i.hasNext(); ) {
            Volume volume = (Volume)i.next();
            wd.addApiThread (new VolumeOnlineThread (volume, rs));
        }
        wd.watchThreads();
        return rs;
    }

    /**
     * put these volumes offline
     * @param volumes the volumes to put offline
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet offline (Set volumes) {
        // Same pattern as online, with one offline request per volume.
        ResultSet rs = new ResultSet();
        ApiWatchDog wd = new ApiWatchDog();
        for ( Iterator i = volumes.iterator(); i.hasNext(); ) {
            Volume volume = (Volume)i.next();
            wd.addApiThread (new VolumeOfflineThread (volume, rs));
        }
        wd.watchThreads();
        return rs;
    }

    /**
     * restrict these volumes
     * @param volumes the volumes to restrict
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet restrict (Set volumes) {
        // Same pattern as online, with one restrict request per volume.
        ResultSet rs = new ResultSet();
        ApiWatchDog wd = new ApiWatchDog();
        for ( Iterator i = volumes.iterator(); i.hasNext(); ) {
            Volume volume = (Volume)i.next();
            wd.addApiThread (new VolumeRestrictThread (volume, rs));
        }
        wd.watchThreads();
        return rs;
    }

    /**
     * destroy the given volume
     * @param filer the filer to destroy the volume on
     * @param volume the name of the volume to destroy
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet destroy (Filer filer, String volume) {
        // Works by name alone, so no Volume object or loaded data is needed. A failure is logged
        // and recorded under the filer's name.
        ResultSet rs = new ResultSet();
        try {
            NaElement request = new NaElement ("volume-destroy");
            request.childAddString ("name",volume);
            filer.getResult (request);
        } catch (NaException exception) {
            SumoLog.logError(exception.getMessage());
            rs.addError (filer.getName(), exception);
        }
        return rs;
    }

    /**
     * get the volumes for this filer
     * @param filer to get the volumes for
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet getVolumes (Filer filer) {
        // Wraps the single filer in a set ordered by a Filer comparator and reuses the multi-filer
        // query.
        TreeSet filers = new TreeSet (new Filer());
        filers.add (filer);
        return getVolumes (filers);
    }

    /**
     * get the volumes for this  list of filers
     * @param filers to get the volumes for
     * @return a ResultSet that can be used to determine the success of the operation.
     */
    public static ResultSet getVolumes (Set filers) {
        ResultSet rs = new ResultSet();
        // Ordered by compare: parent name, then volume name. Entries that compare equal are kept
        // once, so the same volume name on two filers whose names differ only in case yields one
        // volume.
        TreeSet volTree = new TreeSet(new Volume());
        ApiWatchDog wd = new ApiWatchDog();
        for ( Iterator i = filers.iterator(); i.hasNext(); ) {
            Filer filer = (Filer)i.next();
            // Each thread starts in its constructor and adds to volTree under that set's lock.
            wd.addApiThread(new VolumeListThread (filer, volTree, rs));
        }
        wd.watchThreads();
        // The set becomes the result data only after the watchdog returns.
        rs.setData(volTree);
        return rs;
    }

    /**
     * return the API output for this volume
     * @return the API output for this volume
     */
    public NaElement toNaElement() {
        SumoLog.logError("not yet implemented");
        return new NaElement("volume-not-implemented-yet");
    }

    /**
     * return this volume as a string
     * @return this volume as a string
     */
    public String toString() {
        return toString (false);
    }

    /**
     * return this volume as a string
     * @param verbose display the volume information in verbose output
     * @return this volume as a string
     */
    public String toString(boolean verbose) {
        // Needs a parent filer, since the parent name is always printed. Sizes are printed through
        // Unit.format from their raw text.
        StringBuffer sb = new StringBuffer();
        sb.append ("[ ");
        sb.append ("Volume ");

            sb.append ("parent=" + _parentFiler.getName());
            sb.append (",");
            sb.append ("name=" + getName());
            sb.append (",");
            sb.append ("state=" + getState());
            sb.append (",");
            sb.append ("used%=" + getUsedPercent() + '%');
            sb.append (",");
            sb.append ("total=" + Unit.format(getTotalCapacity(),"B"));

        if ( verbose ) {
            sb.append (",");
            sb.append ("raid status=" + getRaidStatus());
            sb.append (",");
            sb.append ("used=" + Unit.format(getUsedCapacity(),"B"));
            sb.append (",");
            sb.append ("avail=" + Unit.format(getAvailableCapacity(),"B"));
            sb.append (",");
            sb.append ("checksum=" + getChecksum());
            sb.append (",");
            sb.append ("disks=" + getNumberOfDisks());
            sb.append (",");
            sb.append ("files=" + getNumberOfFiles());
            sb.append (",");
            sb.append ("max files=" + Unit.format(getMaxFiles()));
            sb.append (",");
            sb.append ("raid size=" + getRaidSize());
        }
        sb.append (" ]");
        return sb.toString();
    }

    /**
     * compare two volumes for sorting
     * @param a the first volume
     * @param b the second volume
     * @return result of comparison
     */
    public int compareName (Volume a, Volume b) {
        // Case is ignored first, so "Vol1" and "vol1" sort next to each other. The case-sensitive
        // tie-break keeps them distinct, with "Vol1" first because 'V' precedes 'v'.
        int cmpName = a.getName().compareToIgnoreCase(b.getName());
        if ( cmpName != 0)
            return cmpName;
        return a.getName().compareTo(b.getName());
    }

    /**
     * Comparator interface
     * @param o1 the first volume
     * @param o2 the second volume
     * @return result of comparison
     */
    public int compare (Object o1, Object o2) {
        Volume vol1 = (Volume)o1;
        Volume vol2 = (Volume)o2;
        ZephyrServer p1 = vol1.getParentServer();
        ZephyrServer p2 = vol2.getParentServer();
        // Parent names count only when both volumes have a parent; otherwise the volume names
        // alone decide.
        if ( p1 != null && p2 != null ) {
            int parentServerCompare = p1.getName().compareToIgnoreCase(p2.getName());
            if ( parentServerCompare != 0 )
                return parentServerCompare;
        }
        return compareName (vol1, vol2);
    }

    /**
     * Arguments are user, password and one or more filer names. With exactly two arguments no
     * filer is queried and both listings are empty.
     */
    public static void main (String args[]) {

        TreeSet allVolumes = new TreeSet (new Volume());
        try {
            // Thrown on purpose so that the catch below prints the usage line.
            if (args.length < 2)
                throw (new ArrayIndexOutOfBoundsException());
            // An exception from any filer ends this loop, so later filers are skipped, though
            // volumes already gathered are still listed below.
            for (int i=2; i<args.length; i++) {
                String serverName = args[i];
                Filer filer = new Filer(serverName, new Credentials (args[0], args[1]));
                filer.setTransportHTTPS();
                System.out.println (serverName + " volumes:");
                TreeSet temp = (TreeSet)getVolumes(filer).getData();
                // allVolumes uses the same ordering, so the final list is grouped by filer name.
                allVolumes.addAll(temp);
                for ( Iterator j = temp.iterator(); j.hasNext(); ) {
                    Volume volume = (Volume)j.next();
                    System.out.println ("    " + volume.toString (false));
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("usage: Volume {user} {password} {filer1} [{filer2} ...]");
        }
        catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
        System.out.println ("All the volumes:");
        for ( Iterator i = allVolumes.iterator(); i.hasNext(); ) {
            Volume volume = (Volume)i.next();
            System.out.println (volume.getFullName());
        }
    }
}
