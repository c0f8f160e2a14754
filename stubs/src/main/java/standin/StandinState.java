/*
 * Stand-in for the management server and its storage systems, which cannot be
 * had. This class is the in-memory state the stand-in answers from and changes: the management
 * server, its users and groups, the storage systems (volumes, aggregates, disks, shares,
 * interfaces, performance instances), the performance object types with their counters and sample
 * values, counter groups, views and open list iterators. It is read once from the data file
 * (stubs/standin-data.xml); nothing is written back.
 */
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import netapp.manage.NaElement;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds an in-memory model from a DOM parse of the data file and answers look-ups and list paging
 * from it. load walks the root's children once, turning attributes into Rec fields and option
 * children into options. A group's full name is its parent's full name plus its own, so parents
 * must come earlier in the file. Request values are read through text, need, number and flag,
 * where a blank child counts as missing and a bad number or a missing required child raises
 * ApiError, which the server turns into a failed reply. Iterators are kept by tag until an end
 * call, and nothing here locks, so StandinServer synchronizes on the instance.
 */
class StandinState {

    /** A failed call: its message is the reply's reason. */
    static class ApiError extends RuntimeException {
        ApiError(String reason) {
            super(reason);
        }
    }

    /** A record of named text fields (a volume, a disk, ...) and, for some, named options. */
    static class Rec {
        final Map<String, String> f = new LinkedHashMap<String, String>();
        final Map<String, String> options = new LinkedHashMap<String, String>();

        String get(String key) {
            return f.get(key);
        }

        void set(String key, String value) {
            f.put(key, value);
        }

        long num(String key) {
            try {
                return Long.parseLong(f.get(key));
            } catch (Exception e) {
                return 0;
            }
        }
    }

    static class User {
        String name, password, privileges;
    }

    static class StorageSystem {
        String name, id;
        Rec info = new Rec();                       // the system element's attributes
        Map<String, User> users = new LinkedHashMap<String, User>();
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        boolean perfAvailable = true;
        List<String> perfReasons = new ArrayList<String>();
        List<Rec> aggregates = new ArrayList<Rec>();
        List<Rec> volumes = new ArrayList<Rec>();
        List<Rec> disks = new ArrayList<Rec>();
        List<Rec> shares = new ArrayList<Rec>();
        List<Rec> interfaces = new ArrayList<Rec>();
        Map<String, List<String>> perfInstances = new LinkedHashMap<String, List<String>>();
        Map<String, List<String>> samples = new LinkedHashMap<String, List<String>>(); // "object/counter"

        List<String> instances(String object) {
            for (Map.Entry<String, List<String>> e : perfInstances.entrySet()) {
                if (e.getKey().equalsIgnoreCase(object)) {
                    return e.getValue();
                }
            }
            return null;
        }
    }

    static class Group {
        String id, shortName, fullName, parentId, type;
        List<String> members = new ArrayList<String>();
    }

    static class PerfType {
        String name;
        List<Rec> counters = new ArrayList<Rec>();  // fields plus "samples" and "labels"
    }

    static class CounterGroup {
        String name, groupNameOrId, applianceNameOrId;
        long sampleRate = 60, sampleBuffer = 86400, startTime, stopTime;
        boolean isDefault, isStopped, realTime;
        List<NaElement> dataSources = new ArrayList<NaElement>();
    }

    static class Iter {
        String listName;
        List<NaElement> records;
        int position;
    }

    Rec about = new Rec();
    Map<String, User> dfmUsers = new LinkedHashMap<String, User>();
    List<StorageSystem> systems = new ArrayList<StorageSystem>();
    List<Group> groups = new ArrayList<Group>();
    List<PerfType> perfTypes = new ArrayList<PerfType>();
    Map<String, CounterGroup> counterGroups = new LinkedHashMap<String, CounterGroup>();
    List<NaElement> views = new ArrayList<NaElement>();     // perf-view elements
    List<NaElement> fileViews = new ArrayList<NaElement>(); // those of the data file
    Map<String, Iter> iterators = new LinkedHashMap<String, Iter>();
    int nextTag = 1;
    final long startedAt = now();

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ------------------------------------------------------------------ loading

    static StandinState load(File file) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setIgnoringComments(true);
        Element root = factory.newDocumentBuilder().parse(file).getDocumentElement();
        StandinState s = new StandinState();
        for (Element e : children(root, null)) {
            String tag = e.getTagName();
            if (tag.equals("management-server")) {
                s.about = attrs(e);
                for (Element u : children(e, "user")) {
                    User user = user(u);
                    s.dfmUsers.put(user.name, user);
                }
            } else if (tag.equals("group")) {
                s.groups.add(s.group(e));
            } else if (tag.equals("system")) {
                s.systems.add(system(e));
            } else if (tag.equals("perf-object-type")) {
                PerfType type = new PerfType();
                type.name = e.getAttribute("name");
                for (Element c : children(e, "counter")) {
                    type.counters.add(attrs(c));
                }
                s.perfTypes.add(type);
            } else if (tag.equals("perf-counter-group")) {
                CounterGroup cg = s.counterGroup(toNa(e), null);
                cg.startTime = s.startedAt - cg.sampleBuffer;
                s.counterGroups.put(cg.name, cg);
            } else if (tag.equals("perf-view")) {
                NaElement view = toNa(e);
                s.views.add(view);
                s.fileViews.add(view);
            }
        }
        return s;
    }

    private Group group(Element e) {
        Group g = new Group();
        g.id = e.getAttribute("id");
        g.shortName = e.getAttribute("name");
        g.type = e.hasAttribute("type") ? e.getAttribute("type") : "Hosts";
        if (e.hasAttribute("parent")) {
            g.parentId = e.getAttribute("parent");
            Group parent = findGroup(g.parentId);
            if (parent == null) {
                throw new IllegalArgumentException("group " + g.shortName + ": parent " + g.parentId
                        + " must come before it");
            }
            g.fullName = parent.fullName + "/" + g.shortName;
        } else {
            g.fullName = g.shortName;
        }
        for (Element m : children(e, "member")) {
            g.members.add(m.getTextContent().trim());
        }
        return g;
    }

    private static StorageSystem system(Element e) {
        StorageSystem sys = new StorageSystem();
        sys.info = attrs(e);
        sys.name = e.getAttribute("name");
        sys.id = e.getAttribute("id");
        sys.perfAvailable = !"false".equals(e.getAttribute("perf-available"));
        sys.perfReasons = list(e.getAttribute("perf-unavailable-reasons"));
        for (Element c : children(e, null)) {
            String tag = c.getTagName();
            if (tag.equals("user")) {
                User user = user(c);
                sys.users.put(user.name, user);
            } else if (tag.equals("attribute")) {
                sys.attributes.put(c.getAttribute("name"), c.getAttribute("value"));
            } else if (tag.equals("aggregate")) {
                sys.aggregates.add(attrs(c));
            } else if (tag.equals("volume")) {
                sys.volumes.add(attrs(c));
            } else if (tag.equals("disk")) {
                sys.disks.add(attrs(c));
            } else if (tag.equals("share")) {
                sys.shares.add(attrs(c));
            } else if (tag.equals("interface")) {
                sys.interfaces.add(attrs(c));
            } else if (tag.equals("perf-object")) {
                sys.perfInstances.put(c.getAttribute("name"), list(c.getAttribute("instances")));
            } else if (tag.equals("samples")) {
                sys.samples.put(c.getAttribute("object") + "/" + c.getAttribute("counter"),
                        list(c.getTextContent()));
            }
        }
        return sys;
    }

    private static User user(Element e) {
        User u = new User();
        u.name = e.getAttribute("name");
        u.password = e.getAttribute("password");
        u.privileges = e.getAttribute("privileges");
        return u;
    }

    /** The element's attributes as fields, and its option children as options. */
    private static Rec attrs(Element e) {
        Rec r = new Rec();
        NamedNodeMap map = e.getAttributes();
        for (int i = 0; i < map.getLength(); i++) {
            r.set(map.item(i).getNodeName(), map.item(i).getNodeValue());
        }
        for (Element o : children(e, "option")) {
            r.options.put(o.getAttribute("name"), o.getAttribute("value"));
        }
        return r;
    }

    static List<String> list(String commaSeparated) {
        List<String> out = new ArrayList<String>();
        if (commaSeparated != null) {
            for (String part : commaSeparated.split(",")) {
                if (part.trim().length() > 0) {
                    out.add(part.trim());
                }
            }
        }
        return out;
    }

    private static List<Element> children(Element e, String tag) {
        List<Element> out = new ArrayList<Element>();
        NodeList nodes = e.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node n = nodes.item(i);
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                out.add((Element) n);
            }
        }
        return out;
    }

    /** Converts a data-file element in the wire layout to an NaElement tree. */
    private static NaElement toNa(Element e) {
        NaElement out = new NaElement(e.getTagName());
        List<Element> kids = children(e, null);
        if (kids.isEmpty()) {
            out.setContent(e.getTextContent().trim());
        }
        for (Element k : kids) {
            out.childAdd(toNa(k));
        }
        return out;
    }

    // ------------------------------------------------------------------ look-ups

    /** A storage system by name (any case) or id, else null. */
    StorageSystem findSystem(String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        for (StorageSystem s : systems) {
            if (s.name.equalsIgnoreCase(nameOrId) || s.id.equals(nameOrId)) {
                return s;
            }
        }
        return null;
    }

    /** A storage system by name or id; an unknown one is the call's error. */
    StorageSystem system(String nameOrId) {
        StorageSystem sys = findSystem(nameOrId);
        if (sys == null) {
            throw new ApiError("no such host: " + nameOrId);
        }
        return sys;
    }

    /** A group by full name, id or short name, else null. */
    Group findGroup(String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        for (Group g : groups) {
            if (nameOrId.equals(g.fullName) || nameOrId.equals(g.id)) {
                return g;
            }
        }
        for (Group g : groups) {
            if (nameOrId.equals(g.shortName)) {
                return g;
            }
        }
        return null;
    }

    /** The member systems of a group, then (unless directOnly) those of its subgroups. */
    List<StorageSystem> members(Group g, boolean directOnly) {
        List<StorageSystem> out = new ArrayList<StorageSystem>();
        for (String m : g.members) {
            StorageSystem s = findSystem(m);
            if (s != null && !out.contains(s)) {
                out.add(s);
            }
        }
        if (!directOnly) {
            for (Group child : groups) {
                if (g.id.equals(child.parentId)) {
                    for (StorageSystem s : members(child, false)) {
                        if (!out.contains(s)) {
                            out.add(s);
                        }
                    }
                }
            }
        }
        return out;
    }

    /** The systems an appliance or group names; all systems when neither is given. */
    List<StorageSystem> scopeSystems(String appliance, String group) {
        if (appliance != null) {
            StorageSystem s = findSystem(appliance);
            return s == null ? new ArrayList<StorageSystem>() : new ArrayList<StorageSystem>(Arrays.asList(s));
        }
        if (group != null) {
            Group g = findGroup(group);
            return g == null ? new ArrayList<StorageSystem>() : members(g, false);
        }
        return new ArrayList<StorageSystem>(systems);
    }

    PerfType findPerfType(String name) {
        for (PerfType t : perfTypes) {
            if (t.name.equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }

    static Rec findRec(List<Rec> recs, String name) {
        for (Rec r : recs) {
            if (r.get("name") != null && r.get("name").equals(name)) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ counter groups

    /** Builds a counter group from a perf-counter-group element, defaults from an old one. */
    CounterGroup counterGroup(NaElement e, CounterGroup old) {
        CounterGroup cg = new CounterGroup();
        cg.name = text(e, "counter-group-name");
        if (cg.name == null) {
            throw new ApiError("missing input: counter-group-name");
        }
        cg.groupNameOrId = text(e, "group-name-or-id");
        cg.applianceNameOrId = text(e, "appliance-name-or-id");
        cg.sampleRate = number(e, "sample-rate", old == null ? 60 : old.sampleRate);
        if (cg.sampleRate <= 0) {
            cg.sampleRate = 60;
        }
        cg.sampleBuffer = number(e, "sample-buffer", old == null ? 86400 : old.sampleBuffer);
        cg.isDefault = flag(e, "is-default", old != null && old.isDefault);
        cg.isStopped = flag(e, "is-stopped", old != null && old.isStopped);
        cg.realTime = flag(e, "real-time", old != null && old.realTime);
        cg.startTime = old == null ? now() : old.startTime;
        cg.stopTime = old == null ? 0 : old.stopTime;
        NaElement sources = e.childGet("data-sources");
        if (sources != null) {
            for (Object o : sources.childrenGet()) {
                cg.dataSources.add((NaElement) o);
            }
        } else if (old != null) {
            cg.dataSources.addAll(old.dataSources);
        }
        return cg;
    }

    NaElement toElement(CounterGroup cg) {
        NaElement e = new NaElement("perf-counter-group");
        e.childAddString("counter-group-name", cg.name);
        if (cg.groupNameOrId != null) {
            e.childAddString("group-name-or-id", cg.groupNameOrId);
        }
        if (cg.applianceNameOrId != null) {
            e.childAddString("appliance-name-or-id", cg.applianceNameOrId);
        }
        e.childAddString("sample-rate", String.valueOf(cg.sampleRate));
        e.childAddString("sample-buffer", String.valueOf(cg.sampleBuffer));
        e.childAddString("is-default", String.valueOf(cg.isDefault));
        e.childAddString("is-stopped", String.valueOf(cg.isStopped));
        e.childAddString("real-time", String.valueOf(cg.realTime));
        e.childAddString("start-time", String.valueOf(cg.startTime));
        e.childAddString("end-time", String.valueOf(cg.isStopped ? cg.stopTime : now()));
        NaElement sources = new NaElement("data-sources");
        for (NaElement ds : cg.dataSources) {
            sources.childAdd(ds);
        }
        e.childAdd(sources);
        return e;
    }

    // ------------------------------------------------------------------ iterators

    /** Opens a list iterator and answers its tag and record count. */
    NaElement startIter(String listName, List<NaElement> records) {
        Iter it = new Iter();
        it.listName = listName;
        it.records = records;
        String tag = "standin-" + nextTag++;
        iterators.put(tag, it);
        NaElement out = results();
        out.childAddString("tag", tag);
        out.childAddString("records", String.valueOf(records.size()));
        return out;
    }

    NaElement nextIter(NaElement req) {
        Iter it = iter(req);
        int max = (int) number(req, "maximum", it.records.size());
        NaElement out = results();
        NaElement list = new NaElement(it.listName);
        for (int n = 0; n < max && it.position < it.records.size(); n++) {
            list.childAdd(it.records.get(it.position++));
        }
        out.childAdd(list);
        out.childAddString("records", String.valueOf(list.childrenGet().size()));
        return out;
    }

    NaElement endIter(NaElement req) {
        iter(req);
        iterators.remove(text(req, "tag"));
        return results();
    }

    private Iter iter(NaElement req) {
        Iter it = iterators.get(need(req, "tag"));
        if (it == null) {
            throw new ApiError("invalid tag: " + text(req, "tag"));
        }
        return it;
    }

    // ------------------------------------------------------------------ element helpers

    static NaElement results() {
        NaElement r = new NaElement("results");
        r.addAttr("status", "passed");
        return r;
    }

    /** A child's trimmed text, or null when missing or empty. */
    static String text(NaElement e, String child) {
        String v = e.childGetString(child);
        if (v == null || v.trim().length() == 0) {
            return null;
        }
        return v.trim();
    }

    static String need(NaElement e, String child) {
        String v = text(e, child);
        if (v == null) {
            throw new ApiError("missing input: " + child);
        }
        return v;
    }

    static long number(NaElement e, String child, long dflt) {
        String v = text(e, child);
        if (v == null) {
            return dflt;
        }
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException x) {
            throw new ApiError("invalid value for " + child + ": " + v);
        }
    }

    static boolean flag(NaElement e, String child, boolean dflt) {
        String v = text(e, child);
        return v == null ? dflt : Boolean.parseBoolean(v);
    }

    static NaElement copy(NaElement e) {
        NaElement out = new NaElement(e.getName());
        out.setContent(e.getContent());
        for (Object o : e.childrenGet()) {
            out.childAdd(copy((NaElement) o));
        }
        return out;
    }

    /** Every perf-data-source element inside e (e itself included). */
    static List<NaElement> sources(NaElement e, List<NaElement> out) {
        if (e.getName().equals("perf-data-source")) {
            out.add(e);
            return out;
        }
        for (Object o : e.childrenGet()) {
            sources((NaElement) o, out);
        }
        return out;
    }
}
