/*
 * Stand-in for the management server and its storage systems, which cannot be
 * had. This class answers the management server's own calls (server type 4): dfm-about, the user's
 * privileges, groups and their member systems, performance status and host attributes. The
 * performance objects, views and counter groups are answered by PerfApi.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import netapp.manage.NaElement;
import standin.StandinState.ApiError;
import standin.StandinState.Group;
import standin.StandinState.StorageSystem;
import standin.StandinState.User;

class DfmApi {

    static final String[] ABOUT_FIELDS = {"version", "serial-number", "host-name", "node-limit",
        "operating-system", "cpu-count", "system-memory", "install-dir"};

    private final StandinState state;

    private final PerfApi perf;

    DfmApi(StandinState state) {
        this.state = state;
        this.perf = new PerfApi(state);
    }

    /** Answers one call, or null when the API is unknown. */
    NaElement handle(String api, NaElement req, User user) {
        NaElement out = StandinState.results();
        if (api.equals("dfm-about")) {
            for (String field : ABOUT_FIELDS) {
                if (state.about.get(field) != null) {
                    out.childAddString(field, state.about.get(field));
                }
            }
            out.childAddString("system-time", String.valueOf(StandinState.now()));
        } else if (api.equals("dfm-user-priv-get")) {
            out.childAddString("privilege", user.privileges);
        } else if (api.equals("group-list-iter-start")) {
            // Every group, subgroups too (the client's list-subgroups=false): the client attaches
            // each to its parent.
            List<NaElement> records = new ArrayList<NaElement>();
            for (Group g : state.groups) {
                NaElement info = new NaElement("group-info");
                info.childAddString("name", g.fullName);
                info.childAddString("short-name", g.shortName);
                info.childAddString("id", g.id);
                if (g.parentId != null) {
                    info.childAddString("parent-group-id", g.parentId);
                }
                info.childAddString("type", g.type);
                records.add(info);
            }
            return state.startIter("group-list", records);
        } else if (api.equals("group-member-list-iter-start")) {
            return state.startIter("group-member-list", members(req));
        } else if (api.equals("perf-status-get")) {
            StorageSystem sys = state.system(StandinState.need(req, "host-name-or-id"));
            out.childAddString("is-data-available", String.valueOf(sys.perfAvailable));
            if (!sys.perfAvailable && !sys.perfReasons.isEmpty()) {
                NaElement reasons = new NaElement("data-unavailable-reason");
                for (String reason : sys.perfReasons) {
                    NaElement error = new NaElement("perf-status-error");
                    error.childAddString("error", reason);
                    reasons.childAdd(error);
                }
                out.childAdd(reasons);
            }
        } else if (api.equals("host-get-attributes")) {
            StorageSystem sys = state.findSystem(StandinState.text(req, "host-name-or-id"));
            if (sys != null) {
                out.childAddString("host-name", sys.name);
                out.childAddString("host-id", sys.id);
                // Every system is reported with the fixed host type Filer, whereas the real
                // management server reports each host's actual type.
                out.childAddString("host-type", "Filer");
                for (Map.Entry<String, String> a : sys.attributes.entrySet()) {
                    NaElement attr = new NaElement("host-attribute");
                    attr.childAddString("name", a.getKey());
                    attr.childAddString("value", a.getValue());
                    out.childAdd(attr);
                }
            }
        } else {
            return perf.handle(api, req);
        }
        return out;
    }

    /**
     * The systems of the named groups (all systems when none is named). hide-subgroup-members
     * "false" adds the members of their subgroups.
     */
    private List<NaElement> members(NaElement req) {
        boolean directOnly = !"false".equalsIgnoreCase(StandinState.text(req, "hide-subgroup-members"));
        List<StorageSystem> systems = new ArrayList<StorageSystem>();
        NaElement groups = req.childGet("groups");
        List<String> names = new ArrayList<String>();
        if (groups != null) {
            for (Object o : groups.childrenGet()) {
                String name = ((NaElement) o).getContent();
                if (name != null && name.trim().length() > 0) {
                    names.add(name.trim());
                }
            }
        }
        if (names.isEmpty()) {
            systems.addAll(state.systems);
        }
        for (String name : names) {
            Group g = state.findGroup(name);
            if (g == null) {
                throw new ApiError("no such group: " + name);
            }
            for (StorageSystem s : state.members(g, directOnly)) {
                if (!systems.contains(s)) {
                    systems.add(s);
                }
            }
        }
        List<NaElement> records = new ArrayList<NaElement>();
        for (StorageSystem s : systems) {
            NaElement info = new NaElement("group-member-info");
            info.childAddString("name", s.name);
            info.childAddString("id", s.id);
            info.childAddString("type", "Filer");
            NaElement attrs = new NaElement("group-member-attributes");
            for (Map.Entry<String, String> a : s.attributes.entrySet()) {
                NaElement attr = new NaElement("group-member-attribute");
                attr.childAddString("name", a.getKey());
                attr.childAddString("value", a.getValue());
                attrs.childAdd(attr);
            }
            info.childAdd(attrs);
            records.add(info);
        }
        return records;
    }
}
