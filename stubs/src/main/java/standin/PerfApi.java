/*
 * Stand-in for the management server and its storage systems, which cannot be
 * had. This class answers the management server's performance calls: objects, instances and
 * counters of a storage system, views (list with filters, create, modify, destroy) and counter
 * groups (list, create, modify, start, stop, destroy, data, dynamic data sources).
 *
 * Default views and counter groups of the data file carry no group or appliance. Listed for an
 * appliance or a group they come back bound to it: the view's group-name-or-id or
 * appliance-name-or-id is set, every data source without one gets it, and the view names a
 * counter group "NAME [SCOPE]" (for an instance view "NAME [SCOPE/INSTANCE]") that is made on
 * the fly from the default counter group, bound the same way; a group's also has the data sources
 * bound to each of its systems, as the client reads which systems a counter group samples from
 * the appliance names of its data sources. A default view is an instance view
 * when a line's data source has no instance-name; listed for an object it is only returned
 * together with an instance, whose name fills those sources. A data source without an
 * instance-name stands for every instance of its object on its system(s): get-data and
 * get-dynamic-data-sources expand it.
 */
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import netapp.manage.NaElement;
import standin.StandinState.ApiError;
import standin.StandinState.CounterGroup;
import standin.StandinState.Group;
import standin.StandinState.PerfType;
import standin.StandinState.Rec;
import standin.StandinState.StorageSystem;

class PerfApi {

    /** At most this many samples per data source in one get-data reply (the latest ones). */
    static final long MAX_POINTS = 20000;

    private static final String APPLIANCE = "appliance-name-or-id";

    private static final String GROUP = "group-name-or-id";

    private final StandinState state;

    PerfApi(StandinState state) {
        this.state = state;
    }

    /** Answers one call, or null when the API is unknown. */
    NaElement handle(String api, NaElement req) {
        NaElement out = StandinState.results();
        if (api.equals("perf-object-list-info")) {
            NaElement objects = new NaElement("objects");
            String host = StandinState.text(req, APPLIANCE);
            if (host == null) {
                for (PerfType t : state.perfTypes) {
                    objects.childAdd(named("perf-object", t.name));
                }
            } else {
                for (String name : state.system(host).perfInstances.keySet()) {
                    objects.childAdd(named("perf-object", name));
                }
            }
            out.childAdd(objects);
        } else if (api.equals("perf-object-counter-list-info")) {
            out.childAdd(counters(StandinState.need(req, "object-name")));
        } else if (api.equals("perf-object-instance-list-iter-start")) {
            String object = StandinState.need(req, "object-name");
            List<String> names = state.system(StandinState.need(req, APPLIANCE)).instances(object);
            if (names == null) {
                throw new ApiError("no such object: " + object);
            }
            List<NaElement> records = new ArrayList<NaElement>();
            for (String name : names) {
                records.add(named("perf-instance", name));
            }
            return state.startIter("instances", records);
        } else if (api.equals("perf-view-list-iter-start")) {
            return state.startIter("views", listViews(req));
        } else if (api.equals("perf-view-create")) {
            NaElement view = wrapped(req, "view", "perf-view");
            String name = StandinState.need(view, "view-name");
            if (findView(name, StandinState.text(view, GROUP), StandinState.text(view, APPLIANCE)) != null) {
                throw new ApiError("view " + name + " already exists");
            }
            state.views.add(StandinState.copy(view));
        } else if (api.equals("perf-view-modify")) {
            NaElement old = changeableView(req);
            NaElement view = wrapped(req, "view", "perf-view");
            String name = StandinState.need(view, "view-name");
            NaElement same = findView(name, StandinState.text(view, GROUP), StandinState.text(view, APPLIANCE));
            if (same != null && same != old) {
                throw new ApiError("view " + name + " already exists");
            }
            state.views.set(state.views.indexOf(old), StandinState.copy(view));
        } else if (api.equals("perf-view-destroy")) {
            state.views.remove(changeableView(req));
        } else if (api.equals("perf-counter-group-list-info")) {
            out.childAdd(listCounterGroups(req));
        } else if (api.equals("perf-counter-group-create")) {
            CounterGroup cg = state.counterGroup(wrapped(req, "counter-group", "perf-counter-group"), null);
            if (state.counterGroups.containsKey(cg.name)) {
                throw new ApiError("counter group " + cg.name + " already exists");
            }
            state.counterGroups.put(cg.name, cg);
        } else if (api.equals("perf-counter-group-modify")) {
            CounterGroup old = counterGroup(StandinState.need(req, "counter-group-name"));
            CounterGroup cg = state.counterGroup(wrapped(req, "counter-group", "perf-counter-group"), old);
            if (!cg.name.equals(old.name) && state.counterGroups.containsKey(cg.name)) {
                throw new ApiError("counter group " + cg.name + " already exists");
            }
            state.counterGroups.remove(old.name);
            state.counterGroups.put(cg.name, cg);
        } else if (api.equals("perf-counter-group-destroy")) {
            state.counterGroups.remove(counterGroup(StandinState.need(req, "counter-group-name")).name);
        } else if (api.equals("perf-counter-group-start")) {
            counterGroup(StandinState.need(req, "counter-group-name")).isStopped = false;
        } else if (api.equals("perf-counter-group-stop")) {
            CounterGroup cg = counterGroup(StandinState.need(req, "counter-group-name"));
            if (!cg.isStopped) {
                cg.isStopped = true;
                cg.stopTime = StandinState.now();
            }
        } else if (api.equals("perf-counter-group-get-data")) {
            out.childAdd(data(req));
        } else if (api.equals("perf-counter-group-get-dynamic-data-sources")) {
            out.childAdd(dynamicDataSources(req));
        } else {
            return null;
        }
        return out;
    }

    // ------------------------------------------------------------------ objects

    private static NaElement named(String element, String name) {
        NaElement e = new NaElement(element);
        e.childAddString("name", name);
        return e;
    }

    private NaElement counters(String object) {
        PerfType type = state.findPerfType(object);
        if (type == null) {
            throw new ApiError("no such object: " + object);
        }
        NaElement counters = new NaElement("counters");
        for (Rec c : type.counters) {
            NaElement info = new NaElement("counter-info");
            for (String field : new String[] {"name", "base-counter", "desc", "properties", "type", "unit"}) {
                if (c.get(field) != null) {
                    info.childAddString(field, c.get(field));
                }
            }
            if (c.get("labels") != null) {
                NaElement labels = new NaElement("labels");
                NaElement label = new NaElement("perf-label");
                label.childAddString("label-names", c.get("labels"));
                labels.childAdd(label);
                info.childAdd(labels);
            }
            counters.childAdd(info);
        }
        return counters;
    }

    // ------------------------------------------------------------------ views

    /** The request's inner element: req/outer/inner, else req/inner, else req/outer. */
    private static NaElement wrapped(NaElement req, String outer, String inner) {
        NaElement o = req.childGet(outer);
        if (o != null && o.childGet(inner) != null) {
            return o.childGet(inner);
        }
        if (req.childGet(inner) != null) {
            return req.childGet(inner);
        }
        if (o != null) {
            return o;
        }
        throw new ApiError("missing input: " + outer);
    }

    private static boolean isDefault(NaElement view) {
        return "true".equalsIgnoreCase(StandinState.text(view, "is-default"));
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    private NaElement findView(String name, String group, String appliance) {
        for (NaElement v : state.views) {
            if (name.equals(StandinState.text(v, "view-name")) && same(group, StandinState.text(v, GROUP))
                    && same(appliance, StandinState.text(v, APPLIANCE))) {
                return v;
            }
        }
        return null;
    }

    /**
     * The stored view a modify or destroy names (view-name and its group or appliance). The default
     * views of the data file cannot be changed; a default view a client created can.
     */
    private NaElement changeableView(NaElement req) {
        String name = StandinState.need(req, "view-name");
        NaElement v = findView(name, StandinState.text(req, GROUP), StandinState.text(req, APPLIANCE));
        if (v == null) {
            throw new ApiError("no such view");
        }
        if (isDefault(v) && state.fileViews.contains(v)) {
            throw new ApiError("view " + name + " is a default view and cannot be changed");
        }
        return v;
    }

    private List<NaElement> listViews(NaElement req) {
        String name = StandinState.text(req, "view-name");
        String group = StandinState.text(req, GROUP);
        String appliance = StandinState.text(req, APPLIANCE);
        String object = StandinState.text(req, "object-name");
        String instance = StandinState.text(req, "instance-name");
        List<NaElement> out = new ArrayList<NaElement>();
        for (NaElement v : state.views) {
            if (name != null && !name.equals(StandinState.text(v, "view-name"))) {
                continue;
            }
            List<NaElement> sources = StandinState.sources(v, new ArrayList<NaElement>());
            if (object != null && !has(sources, "object-name", object)) {
                continue;
            }
            boolean template = isDefault(v) && StandinState.text(v, GROUP) == null
                    && StandinState.text(v, APPLIANCE) == null;
            if (template) {
                boolean instanceView = false;
                for (NaElement s : lineSources(v, new ArrayList<NaElement>())) {
                    instanceView |= StandinState.text(s, "instance-name") == null;
                }
                if (object != null && (instance == null ? instanceView
                        : !instanceView && !has(sources, "instance-name", instance))) {
                    continue;
                }
                out.add(bind(v, appliance, appliance == null ? group : null, instanceView ? instance : null));
            } else {
                if (appliance != null ? !appliance.equalsIgnoreCase(StandinState.text(v, APPLIANCE))
                        : group != null && !group.equals(StandinState.text(v, GROUP))) {
                    continue;
                }
                if (instance != null && !has(sources, "instance-name", instance)) {
                    continue;
                }
                out.add(v);
            }
        }
        if (out.isEmpty() && name != null) {
            throw new ApiError("no such view");
        }
        return out;
    }

    private static boolean has(List<NaElement> sources, String field, String value) {
        for (NaElement s : sources) {
            if (value.equalsIgnoreCase(StandinState.text(s, field))) {
                return true;
            }
        }
        return false;
    }

    /** The data sources inside the view's lines (not its dynamic data sources). */
    private static List<NaElement> lineSources(NaElement e, List<NaElement> out) {
        if (e.getName().equals("lines")) {
            return StandinState.sources(e, out);
        }
        for (Object o : e.childrenGet()) {
            lineSources((NaElement) o, out);
        }
        return out;
    }

    /** A default view bound to an appliance or group (and instance); see the class comment. */
    private NaElement bind(NaElement view, String appliance, String group, String instance) {
        if (appliance == null && group == null && instance == null) {
            return view;
        }
        String base = StandinState.text(view, "counter-group-name");
        String scope = appliance != null ? appliance : group;
        String suffix = scope == null ? instance : instance == null ? scope : scope + "/" + instance;
        String cgName = base + " [" + suffix + "]";
        NaElement out = new NaElement("perf-view");
        for (Object o : view.childrenGet()) {
            NaElement c = (NaElement) o;
            if (c.getName().equals("counter-group-name")) {
                out.childAddString("counter-group-name", cgName);
            } else if (!c.getName().equals(GROUP) && !c.getName().equals(APPLIANCE)) {
                out.childAdd(bindTree(c, appliance, group, instance));
            }
        }
        if (appliance != null) {
            out.childAddString(APPLIANCE, appliance);
        } else if (group != null) {
            out.childAddString(GROUP, group);
        }
        if (base != null && !state.counterGroups.containsKey(cgName)) {
            CounterGroup template = state.counterGroups.get(base);
            CounterGroup cg = new CounterGroup();
            cg.name = cgName;
            cg.applianceNameOrId = appliance;
            cg.groupNameOrId = group;
            cg.isDefault = true;
            List<NaElement> sources = StandinState.sources(view, new ArrayList<NaElement>());
            if (template != null) {
                cg.sampleRate = template.sampleRate;
                cg.sampleBuffer = template.sampleBuffer;
                sources = template.dataSources;
            }
            cg.startTime = state.startedAt - cg.sampleBuffer;
            for (NaElement s : sources) {
                cg.dataSources.add(bindSource(s, appliance, group, instance));
            }
            for (StorageSystem sys : group == null ? new ArrayList<StorageSystem>() : state.scopeSystems(null, group)) {
                for (NaElement s : sources) {
                    cg.dataSources.add(bindSource(s, sys.name, null, instance));
                }
            }
            state.counterGroups.put(cgName, cg);
        }
        return out;
    }

    private static NaElement bindTree(NaElement e, String appliance, String group, String instance) {
        if (e.getName().equals("perf-data-source")) {
            return bindSource(e, appliance, group, instance);
        }
        NaElement out = new NaElement(e.getName());
        out.setContent(e.getContent());
        for (Object o : e.childrenGet()) {
            out.childAdd(bindTree((NaElement) o, appliance, group, instance));
        }
        return out;
    }

    /** A copy of a data source with the scope (if it has none) and instance (if empty) filled. */
    private static NaElement bindSource(NaElement src, String appliance, String group, String instance) {
        boolean scoped = StandinState.text(src, APPLIANCE) != null || StandinState.text(src, GROUP) != null;
        boolean fillInstance = instance != null && StandinState.text(src, "instance-name") == null;
        NaElement out = new NaElement("perf-data-source");
        if (!scoped && appliance != null) {
            out.childAddString(APPLIANCE, appliance);
        } else if (!scoped && group != null) {
            out.childAddString(GROUP, group);
        }
        for (Object o : src.childrenGet()) {
            NaElement c = (NaElement) o;
            if (!(fillInstance && c.getName().equals("instance-name"))) {
                out.childAdd(StandinState.copy(c));
            }
        }
        if (fillInstance) {
            out.childAddString("instance-name", instance);
        }
        return out;
    }

    // ------------------------------------------------------------------ counter groups

    private CounterGroup counterGroup(String name) {
        CounterGroup cg = state.counterGroups.get(name);
        if (cg == null) {
            throw new ApiError("no such counter group: " + name);
        }
        return cg;
    }

    private NaElement listCounterGroups(NaElement req) {
        String name = StandinState.text(req, "counter-group-name");
        String group = StandinState.text(req, GROUP);
        String appliance = StandinState.text(req, APPLIANCE);
        NaElement list = new NaElement("counter-groups");
        if (name != null) {
            list.childAdd(state.toElement(counterGroup(name)));
            return list;
        }
        for (CounterGroup cg : state.counterGroups.values()) {
            if ((appliance == null || appliance.equalsIgnoreCase(cg.applianceNameOrId))
                    && (group == null || group.equals(cg.groupNameOrId))) {
                list.childAdd(state.toElement(cg));
            }
        }
        return list;
    }

    /**
     * A data source as concrete ones: itself when it names an instance, else one per instance of
     * its object on each system of its appliance or group (all systems when it names neither).
     */
    private List<NaElement> expand(NaElement src) {
        List<NaElement> out = new ArrayList<NaElement>();
        if (StandinState.text(src, "instance-name") != null) {
            out.add(src);
            return out;
        }
        String object = StandinState.text(src, "object-name");
        for (StorageSystem sys : state.scopeSystems(StandinState.text(src, APPLIANCE), StandinState.text(src, GROUP))) {
            List<String> instances = object == null ? null : sys.instances(object);
            for (Iterator<String> i = instances == null ? null : instances.iterator(); i != null && i.hasNext();) {
                NaElement e = new NaElement("perf-data-source");
                e.childAddString(APPLIANCE, sys.name);
                e.childAddString("object-name", object);
                e.childAddString("instance-name", i.next());
                e.childAddString("counter-name", StandinState.text(src, "counter-name"));
                if (StandinState.text(src, "label-names") != null) {
                    e.childAddString("label-names", StandinState.text(src, "label-names"));
                }
                out.add(e);
            }
        }
        return out;
    }

    private NaElement dynamicDataSources(NaElement req) {
        String group = StandinState.text(req, GROUP);
        String appliance = StandinState.text(req, APPLIANCE);
        NaElement list = new NaElement("data-sources");
        NaElement dynamic = req.childGet("dynamic-data-sources");
        if (dynamic == null) {
            return list;
        }
        for (NaElement s : StandinState.sources(dynamic, new ArrayList<NaElement>())) {
            for (NaElement e : expand(bindSource(s, appliance, appliance == null ? group : null, null))) {
                list.childAdd(e);
            }
        }
        return list;
    }

    private NaElement data(NaElement req) {
        CounterGroup cg = counterGroup(StandinState.need(req, "counter-group-name"));
        // Samples exist only at startTime + k * sampleRate, from the group's start to now (or its
        // stop) and within its buffer; sample k has value k of the sample list, whatever is asked.
        long last = cg.isStopped ? cg.stopTime : StandinState.now();
        long end = Math.min(StandinState.number(req, "end-time", last), last);
        long start = StandinState.number(req, "start-time", end - 3600);
        start = Math.max(start, Math.max(cg.startTime, last - cg.sampleBuffer));
        long first = (start - cg.startTime + cg.sampleRate - 1) / cg.sampleRate;
        long count = end < start ? 0 : (end - cg.startTime) / cg.sampleRate - first + 1;
        if (count > MAX_POINTS) {
            first += count - MAX_POINTS;
            count = MAX_POINTS;
        }
        NaElement groups = new NaElement("data-group");
        Set<String> sent = new HashSet<String>();
        for (NaElement src : cg.dataSources) {
            for (NaElement e : expand(src)) {
                if (!sent.add(e.toString())) {
                    continue; // a group's and a system's data source may expand to the same one
                }
                List<String> samples = samples(e);
                StringBuilder times = new StringBuilder();
                StringBuilder values = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    times.append(i == 0 ? "" : ",").append(cg.startTime + (first + i) * cg.sampleRate);
                    values.append(i == 0 ? "" : ",").append(samples.get((int) ((first + i) % samples.size())));
                }
                NaElement dg = new NaElement("perf-data-group");
                dg.childAdd(StandinState.copy(e));
                dg.childAddString("timestamp", times.toString());
                dg.childAddString("counter-data", values.toString());
                groups.childAdd(dg);
            }
        }
        return groups;
    }

    /**
     * The sample values of a data source's object and counter: the system's own list if the data
     * file gives one, else the counter's list ("0" for an unknown counter). The system is the
     * appliance, else the group's first member, else the first system that has the object.
     */
    private List<String> samples(NaElement src) {
        String object = StandinState.text(src, "object-name");
        String counter = StandinState.text(src, "counter-name");
        StorageSystem sys = state.findSystem(StandinState.text(src, APPLIANCE));
        Group group = state.findGroup(StandinState.text(src, GROUP));
        if (sys == null && group != null && !state.members(group, false).isEmpty()) {
            sys = state.members(group, false).get(0);
        }
        for (Iterator<StorageSystem> i = state.systems.iterator(); sys == null && i.hasNext();) {
            StorageSystem s = i.next();
            if (object != null && s.instances(object) != null) {
                sys = s;
            }
        }
        if (sys != null) {
            for (String key : sys.samples.keySet()) {
                if (key.equalsIgnoreCase(object + "/" + counter)) {
                    return sys.samples.get(key);
                }
            }
        }
        PerfType type = object == null ? null : state.findPerfType(object);
        if (type != null) {
            for (Rec c : type.counters) {
                if (c.get("name").equalsIgnoreCase(counter) && !StandinState.list(c.get("samples")).isEmpty()) {
                    return StandinState.list(c.get("samples"));
                }
            }
        }
        List<String> zero = new ArrayList<String>();
        zero.add("0");
        return zero;
    }
}
