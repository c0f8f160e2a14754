/*
 * Models Data Fabric Manager groups of filers and loads them from the server through its
 * list-iterator calls. getGroups builds a flat sorted set of every group, headed by a synthetic
 * Global group, and links each group into its parent's children by parent ID. fetchMembers then
 * fills one group's member filers on demand, so members stay empty until it is called. Both
 * loaders record ID-to-name pairs in one static table that getNameFromID reads, so a lookup
 * succeeds only for IDs already loaded in this process. Sets are ordered by compare, which puts
 * Global first and then sorts by full name.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/** A group (of filers) on a Data Fabric Manager server. */
public class Group implements NameComparator {
    /**
     * Type given to the synthetic Global group; every other group takes its type from the server.
     */
    public static final String TYPE_HOSTS = "Hosts";
    public static final String GLOBAL_NAME = "Global";
    /**
     * Short name shown for the group; for servers older than 3.2 it equals the full name.
     */
    String _name;
    /**
     * Full name is the sort key in compare and the group filter sent by fetchMembers.
     */
    String _fullName;
    String _Id;
    String _parentId;
    TreeSet _children;		// children Groups
    TreeSet _members;		// member filer Appliances
    /**
     * Shared by every Group in the process: maps both group IDs and filer IDs to names, is filled
     * by getGroups and fetchMembers, and is never cleared here.
     */
    static Hashtable _idToNameHash = new Hashtable();
    /**
     * Set only by getGlobal; it makes compare sort the group first and makes fetchMembers list
     * filers without a group filter.
     */
    boolean _isGlobal = false;
    String _type;

    /**
     * Used only as a comparator instance for TreeSets; its own sets stay null.
     */
    private Group() {
    }

    public Group(String name) {
        setName(name);
        // Children and members are kept sorted: groups by compare, and filers by the ordering that
        // an Appliance instance supplies.
        _children = new TreeSet(new Group());
        _members = new TreeSet(new Appliance(""));
    }
    
    public void setName(String name) {
        _name = name;
    }
    
    public String getName() {
        return _name;
    }

    public void setFullName(String fullName) {
        _fullName = fullName;
    }
    
    public String getFullName() {
        return _fullName;
    }

    public void setId(String name) {
        _Id = name;
    }
    
    public String getId() {
        return _Id;
    }

    public void setParentId(String name) {
        _parentId = name;
    }
    
    public String getParentId() {
        return _parentId;
    }

    public boolean isGlobal() {
        return _isGlobal;
    }
    
    public String getType() {
        return _type;
    }

    public void setType(String type) {
        _type = type;
    }

    /**
     * Returns the live set, not a copy; it is empty until fetchMembers runs.
     */
    public TreeSet getMembers() {
        return _members;
    }

    /**
     * Collects the IDs of direct members only, skipping filers with no ID; duplicate IDs collapse
     * in the set.
     */
    public HashSet getMemberIDs() {
        HashSet ids = new HashSet();
        Iterator iter = _members.iterator();
        Appliance filer;
        String id;
        while (iter.hasNext()) {
            filer = (Appliance) iter.next();
            id = filer.getID();
            if (id != null)
                ids.add(id);
        }
        return ids;
    }

    /** Returns only the "perf-capable" filers directly in this
        Group. */
    public TreeSet getPerfCapableMembers() {
        // The result uses the same filer ordering as _members.
        TreeSet list = new TreeSet(new Appliance(""));
        Iterator iter = _members.iterator();
        Appliance filer;
        while (iter.hasNext()) {
            filer = (Appliance)iter.next();
            if (filer.isPerfCapable())
                list.add(filer);
        }
        return list;
    }
    
    public TreeSet getChildren() {
        return _children;
    }

    /**
     * Called by fetchMembers for each listed filer; a filer that the ordering rates equal to one
     * already present is not added again.
     */
    void add(Appliance filer) {
        _members.add(filer);
    }

    /**
     * Called by getGroups to link a child under its parent.
     */
    void add(Group group) {
        _children.add(group);
    }

    public static TreeSet getGroups(DFM dfm) throws NaException {
        return getGroups(dfm, false);
    }
    
    public static TreeSet getGroups(DFM dfm, boolean showChildLevel) throws NaException {
        SumoLog.logDebug("netapp.sumo.dfm.Group.getGroups()");
        // Holds every group flat, nested ones included, so callers can iterate all groups without
        // walking children.
        TreeSet groups = new TreeSet(new Group());
        // Index by ID, used to find each record's parent while the list is read.
        Hashtable groupHashByID = new Hashtable();
        NaElement n, request, result;
        Iterator iter;
        // Fetched once so that both version checks below use the same server version.
        About about = About.getAbout(dfm);

        /* set up the "global" group, the root parent of all groups */
        groups.add(getGlobal());

        // Iterator protocol: start returns a tag and a record count, next fetches all records in
        // one call, and end releases the tag. End is sent even when the count is 0 or a
        // later step throws.
        request = new NaElement("group-list-iter-start");
        // The version check compares major and minor numerically. The flag is sent only when
        // the version is 3.2 or later.
        if (About.compareVersions(about.getVersion(), "3.2") >= 0)
            request.childAddString("list-subgroups", Boolean.toString(showChildLevel));
        result = dfm.getResult(request);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        String tag = result.childGetString("tag");
        String records = result.childGetString("records");
        try {
        // A record count of 0 skips the next call; a missing or non-numeric count throws
        // NumberFormatException, which is still inside the try, so the end call runs.
        if (Integer.parseInt(records) > 0) {
            request = new NaElement("group-list-iter-next");
            // Asks for exactly the reported count, so one next call returns the whole list.
            request.childAddString("maximum", records);
            request.childAddString("tag", tag);
            result = dfm.getResult(request);
            if (!result.resultsStatus()) {
                throw new NaException(result.resultsReason());
            }
        
            n = result.childGet("group-list");
            iter = n.childrenGet().iterator();
            while (iter.hasNext()) {
                n = (NaElement)iter.next();
                String shortName;
                // From 3.2 the server reports a short-name separate from the full name; before
                // that only name exists, so both fields get the same value.
                if (About.compareVersions(about.getVersion(), "3.2") >= 0)
                    shortName = n.childGetString("short-name");
                else
                    shortName = n.childGetString("name");
                String id = n.childGetString("id");
                String parentId = n.childGetString("parent-group-id");
                Group group = new Group(shortName);
                group.setType(n.childGetString("type"));
                group.setId(n.childGetString("id"));
                group.setParentId(parentId);
                String fullName = n.childGetString("name");
                group.setFullName(fullName);
                // for nameFromID function
                if (id != null && fullName != null) {
                    _idToNameHash.put(id, fullName);
                }
                // Relies on each parent appearing earlier in the list than its children, because
                // the index holds only groups already read. A group without a parent ID is not
                // attached to Global, whose children stay empty.
                if (parentId != null) {
                    Group parent = (Group)groupHashByID.get(parentId);
                    parent.add(group);
                }
                groups.add(group);
                groupHashByID.put(group.getId(), group);
            }
        }

        } finally {
            request = new NaElement("group-list-iter-end");
            request.childAddString("tag", tag);
            result = dfm.getResult(request);
        }
        // Checks the response of the end call; the status of the next call was already checked
        // inside the try.
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }

        return groups;
    }

    public static Group getGlobal() {
        // Builds a new Global instance on each call; the server listing does not return it, so
        // getGroups adds it itself.
        Group g = new Group(GLOBAL_NAME);
        g._isGlobal = true;
        g.setType(TYPE_HOSTS);
        g.setFullName(GLOBAL_NAME);
        return g;
    }

    /** The "Global" group is not returned by group-list-iter-*.
        If the member filers are needed, then call this routine: it
        returns a Global group whose members include the filers. */
    static Group fetchGlobalMembers(DFM dfm) throws NaException {
        Group global = getGlobal();
        global.fetchMembers(dfm);
        return global;
    }

    public void fetchMembers(DFM dfm) throws NaException {
        fetchMembers(dfm, true);
    }
    
    public void fetchMembers(DFM dfm, boolean hideSubgroupMembers) throws NaException {
        SumoLog.logDebug("netapp.sumo.dfm.Group.fillMembers() [" + getFullName() + "]");
        NaElement n, request, result;
        Iterator iter;
        // Clears first so that repeated calls replace the member list instead of merging into it.
        _members.clear();
        request = new NaElement("group-member-list-iter-start");
        // The subgroup flag is sent only to servers at 3.2 or later; older servers receive no
        // flag.
        if (About.compareVersions(About.getAbout(dfm).getVersion(), "3.2") >= 0)
            request.childAddString("hide-subgroup-members", Boolean.toString(hideSubgroupMembers));
        request.childAddString("type", "Filer");
        // Global sends no groups filter, so the server lists filers from all groups.
        if (!_isGlobal) {
            n = new NaElement("groups");
            request.childAdd(n);
            n.childAddString("group", getFullName());
        }

        result = dfm.getResult(request);
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
        String tag = result.childGetString("tag");
        String records = result.childGetString("records");
        try {
        if (Integer.parseInt(records) > 0) {
            request = new NaElement("group-member-list-iter-next");
            request.childAddString("maximum", records);
            request.childAddString("tag", tag);
            result = dfm.getResult(request);
            if (!result.resultsStatus()) {
                throw new NaException(result.resultsReason());
            }
        
            n = result.childGet("group-member-list");
            iter = n.childrenGet().iterator();
            while (iter.hasNext()) {
                n = (NaElement)iter.next();
                String name = n.childGetString("name");
                Filer filer = new Filer(name);
                String id_string = n.childGetString("id");
                filer.setID(id_string);
                // for nameFromID function
                if (id_string != null && name != null) {
                    _idToNameHash.put(id_string, name);
                }
                NaElement attrs = n.childGet("group-member-attributes");
                if (attrs != null) {
                    Iterator iter2 = attrs.childrenGet().iterator();
                    while (iter2.hasNext()) {
                        NaElement attr = (NaElement)iter2.next();
                        if (attr.childGetString("name").compareTo("OS Revision") == 0) {
                            // Only the OS Revision attribute is read; its value is stored as an
                            // int, with -1 as the default when it is absent.
                            filer.setOsRevision(attr.childGetInt("value", -1));
                        }
                    }
                }
                add(filer);
            }
        }

        } finally {
            request = new NaElement("group-member-list-iter-end");
            request.childAddString("tag", tag);
            result = dfm.getResult(request);
        }
        if (!result.resultsStatus()) {
            throw new NaException(result.resultsReason());
        }
    }

    /** Returns a group name based on a numeric groupID, if present in
        the _idToNameHash table, otherwise null. A non-numeric id is
        returned unchanged. */
    public static String getNameFromID(String id) {
        if (id == null)
            return null;
        try {
            // Only the parse matters here. A numeric id such as "42" is looked up and returns its
            // cached name, or null if it was never loaded. "Finance", or a string beyond int range
            // such as "9999999999", fails the parse and comes back unchanged.
            Integer.parseInt(id);
            return (String)_idToNameHash.get(id);
        } catch (Exception e) {
        }
        return id;
    }

    StringBuffer toString(int level) {
        StringBuffer s = new StringBuffer();
        // Indents the header by two spaces per level, then pads the line to 40 characters so the
        // type column lines up. Members get level + 2 spaces, so at level 1 the header has 2
        // spaces and members have 3.
        for (int x = 0; x < level * 2; x++)
            s.append(' ');
        s.append("Group Name: ");
        s.append(getFullName());
        while (s.length() < 40)
            s.append(' ');
        s.append(" (type: ");
        s.append(getType());
        s.append(")");
        s.append("\n");
        Iterator iter = _members.iterator();
        Appliance filer;
        while (iter.hasNext()) {
            filer = (Appliance)iter.next();
            for (int x = 0; x < level + 2; x++)
                s.append(' ');
            s.append(filer.toString());
            s.append('\n');
        }
        iter = _children.iterator();
        Group group;
        while (iter.hasNext()) {
            group = (Group)iter.next();
            // Recurses into children one level deeper, so the whole subtree prints under this
            // group.
            s.append(group.toString(level + 1));
        }
        return s;
    }

    public String toString() {
        return toString(0).toString();
    }

    public int compare(Object o1, Object o2) {
        Group name1 = (Group)o1;
        Group name2 = (Group)o2;

        // Global sorts before any other group regardless of name.
        if (name1._isGlobal)
            return -1;
        if (name2._isGlobal)
            return 1;
        // Orders case-insensitively first, then breaks ties case-sensitively so "ABC" and "abc"
        // stay distinct, with "ABC" first. Only identical full names compare equal and are merged
        // by a TreeSet.
        int i = name1.getFullName().compareToIgnoreCase(name2.getFullName());
        if (i != 0)
            return i;
        i = name1.getFullName().compareTo(name2.getFullName());
        return i;
    }

    public static void main(String args[]) {
        boolean recursive = false;
        // -r may appear anywhere, but server, user and password must be the first three arguments;
        // too few arguments reach the usage message through ArrayIndexOutOfBoundsException.
        for (int x = 0; x < args.length; x++) {
            if (args[x].equals("-r"))
                recursive = true;
        }
        try {
            DFM dfm = new DFM(args[0], new Credentials(args[1], args[2]));
            dfm.setTransportHTTP();
            TreeSet groups = getGroups(dfm);
            Iterator iter = groups.iterator();
            Group group;
            while (iter.hasNext()) {
                group = (Group)iter.next();
                // With -r each group's members are fetched, with subgroup members hidden, before
                // printing; without it only the group tree prints. Because the set is flat and
                // toString recurses, nested groups print both under their parent and on their own.
                if (recursive) {
                    group.fetchMembers(dfm);
                    System.out.print(group.toString());
                } else
                    System.out.print(group);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("usage: Group {dfmserver} {user} {passwd} [-r]");
        } catch (Exception e) {
            System.out.println(e);
            e.printStackTrace();
        }
    }
}
