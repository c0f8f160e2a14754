/*
 * Stand-in for the management server and its storage systems, which cannot be
 * had. This class answers the storage-system calls (server type 1) from the in-memory state and
 * changes it: system information, the command line (system-cli), volumes, aggregates, disks and
 * CIFS shares.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import netapp.manage.NaElement;
import standin.StandinState.ApiError;
import standin.StandinState.Rec;
import standin.StandinState.StorageSystem;

class FilerApi {

    static final String[] VOLUME_FIELDS = {"name", "state", "type", "containing-aggregate",
        "raid-status", "checksum-style", "disk-count", "files-used", "files-total", "raid-size",
        "size-total", "size-used", "size-available", "percentage-used"};

    static final String[] AGGR_FIELDS = {"name", "state", "type", "checksum-style", "disk-count",
        "files-used", "files-total", "raid-size", "size-total", "size-used", "size-available",
        "size-percentage-used"};

    static final String[] DISK_FIELDS = {"name", "raid-group", "raid-type", "raid-state",
        "checksum-compatibility", "bay", "shelf", "port-name", "pool", "serial-number", "volume",
        "zeroing-percent", "host-adapter", "used-space", "physical-space", "used-blocks",
        "physical-blocks"};

    private final StandinState state;

    FilerApi(StandinState state) {
        this.state = state;
    }

    /** Answers one call, or null when the API is unknown. */
    NaElement handle(String api, NaElement req, StorageSystem sys) {
        NaElement out = StandinState.results();
        if (api.equals("system-get-info")) {
            NaElement info = new NaElement("system-info");
            info.childAddString("system-name", sys.name);
            info.childAddString("system-id", sys.id);
            addIf(info, "system-model", sys.info.get("model"));
            addIf(info, "system-serial-number", sys.info.get("serial-number"));
            // The vendor ID is a fixed value here, whereas a real storage system reports its own
            // vendor.
            addIf(info, "vendor-id", "Standin");
            out.childAdd(info);
        } else if (api.equals("system-get-version")) {
            out.childAddString("version", sys.info.get("version"));
        } else if (api.equals("system-get-ontapi-version")) {
            out.childAddString("major-version", sys.info.get("ontapi-major"));
            out.childAddString("minor-version", sys.info.get("ontapi-minor"));
        } else if (api.equals("system-cli")) {
            // The command line answers only df, df -i, vol status, ifconfig -a, disk fail and disk
            // remove, and cli-result-value is always 0, even for an unknown command; a real
            // storage system's command line runs many more commands.
            out.childAddString("cli-output", cli(sys, req));
            out.childAddString("cli-result-value", "0");
        } else if (api.equals("volume-list-info")) {
            String only = StandinState.text(req, "volume");
            NaElement list = new NaElement("volumes");
            for (Rec v : only == null ? sys.volumes : one(volume(sys, only))) {
                list.childAdd(volumeInfo(v));
            }
            out.childAdd(list);
        } else if (api.equals("volume-get-language")) {
            out.childAddString("language", volume(sys, StandinState.need(req, "volume")).get("language"));
        } else if (api.equals("volume-options-list-info")) {
            out.childAdd(options("volume-option-info", volume(sys, StandinState.need(req, "volume"))));
        } else if (api.equals("volume-set-option")) {
            Rec v = volume(sys, StandinState.need(req, "volume"));
            v.options.put(StandinState.need(req, "option-name"), StandinState.need(req, "option-value"));
        } else if (api.equals("volume-set-total-files")) {
            Rec v = volume(sys, StandinState.need(req, "volume"));
            long files = StandinState.number(req, "requested-total-files", -1);
            if (files < v.num("files-used") || files <= 0) {
                throw new ApiError("requested total files must be above the files used ("
                        + v.get("files-used") + ")");
            }
            v.set("files-total", String.valueOf(files));
            out.childAddString("resulting-total-files", String.valueOf(files));
        } else if (api.equals("volume-online")) {
            volume(sys, StandinState.need(req, "name")).set("state", "online");
        } else if (api.equals("volume-offline")) {
            volume(sys, StandinState.need(req, "name")).set("state", "offline");
        } else if (api.equals("volume-restrict")) {
            volume(sys, StandinState.need(req, "name")).set("state", "restricted");
        } else if (api.equals("volume-destroy")) {
            sys.volumes.remove(volume(sys, StandinState.need(req, "name")));
        } else if (api.equals("volume-create")) {
            createVolume(sys, req);
        } else if (api.equals("aggr-list-info")) {
            String only = StandinState.text(req, "aggregate");
            NaElement list = new NaElement("aggregates");
            for (Rec a : only == null ? sys.aggregates : one(aggregate(sys, only))) {
                list.childAdd(aggrInfo(a));
            }
            out.childAdd(list);
        } else if (api.equals("aggr-options-list-info")) {
            out.childAdd(options("aggr-option-info", aggregate(sys, StandinState.need(req, "aggregate"))));
        } else if (api.equals("aggr-set-option")) {
            Rec a = aggregate(sys, StandinState.need(req, "aggregate"));
            String name = StandinState.need(req, "option-name");
            String value = StandinState.need(req, "option-value");
            if (name.equals("raidsize")) {
                try {
                    if (Integer.parseInt(value) < 2) {
                        throw new NumberFormatException();
                    }
                } catch (NumberFormatException e) {
                    throw new ApiError("invalid raidsize: " + value);
                }
                a.set("raid-size", value);
            }
            a.options.put(name, value);
        } else if (api.equals("aggr-online")) {
            aggregate(sys, StandinState.need(req, "aggregate")).set("state", "online");
        } else if (api.equals("aggr-offline")) {
            aggregate(sys, StandinState.need(req, "aggregate")).set("state", "offline");
        } else if (api.equals("aggr-restrict")) {
            aggregate(sys, StandinState.need(req, "aggregate")).set("state", "restricted");
        } else if (api.equals("aggr-destroy")) {
            sys.aggregates.remove(aggregate(sys, StandinState.need(req, "aggregate")));
        } else if (api.equals("disk-list-info")) {
            String only = StandinState.text(req, "disk");
            NaElement list = new NaElement("disk-details");
            for (Rec d : only == null ? sys.disks : one(disk(sys, only))) {
                list.childAdd(record("disk-detail-info", d, DISK_FIELDS));
            }
            out.childAdd(list);
        } else if (api.equals("disk-fail")) {
            failDisk(sys, StandinState.need(req, "disk"));
        } else if (api.equals("disk-remove")) {
            removeDisk(sys, StandinState.need(req, "disk"));
        } else if (api.equals("disk-unfail")) {
            Rec d = disk(sys, StandinState.need(req, "disk"));
            if (!"broken".equals(d.get("raid-state"))) {
                throw new ApiError("disk " + d.get("name") + " is not failed");
            }
            makeSpare(d);
        } else if (api.equals("disk-replace-start")) {
            // The replacement completes at once: the spare takes over the disk's RAID group, type,
            // state and volume, and the old disk becomes a spare. On a real system a replacement
            // starts a copy that runs in the background.
            Rec d = disk(sys, StandinState.need(req, "disk"));
            Rec spare = disk(sys, StandinState.need(req, "replacement-disk"));
            if (!"spare".equals(spare.get("raid-state"))) {
                throw new ApiError("disk " + spare.get("name") + " is not a spare");
            }
            if (d.get("volume") == null) {
                throw new ApiError("disk " + d.get("name") + " is not in a volume or aggregate");
            }
            for (String key : new String[] {"raid-group", "raid-type", "raid-state", "volume"}) {
                spare.set(key, d.get(key));
            }
            makeSpare(d);
        } else if (api.equals("cifs-share-list-iter-start")) {
            List<NaElement> records = new ArrayList<NaElement>();
            for (Rec share : sys.shares) {
                records.add(record("cifs-share-info", share,
                        new String[] {"share-name", "mount-point", "description"}));
            }
            return state.startIter("cifs-shares", records);
        } else {
            return null;
        }
        return out;
    }

    // ------------------------------------------------------------------ records

    private NaElement volumeInfo(Rec v) {
        long total = v.num("size-total");
        long used = v.num("size-used");
        v.set("size-available", String.valueOf(Math.max(0, total - used)));
        v.set("percentage-used", String.valueOf(total == 0 ? 0 : used * 100 / total));
        return record("volume-info", v, VOLUME_FIELDS);
    }

    private NaElement aggrInfo(Rec a) {
        long total = a.num("size-total");
        long used = a.num("size-used");
        a.set("size-available", String.valueOf(Math.max(0, total - used)));
        a.set("size-percentage-used", String.valueOf(total == 0 ? 0 : used * 100 / total));
        return record("aggr-info", a, AGGR_FIELDS);
    }

    private static NaElement record(String name, Rec r, String[] fields) {
        NaElement e = new NaElement(name);
        for (String field : fields) {
            addIf(e, field, r.get(field));
        }
        return e;
    }

    private static NaElement options(String name, Rec r) {
        NaElement list = new NaElement("options");
        for (Map.Entry<String, String> o : r.options.entrySet()) {
            NaElement option = new NaElement(name);
            option.childAddString("name", o.getKey());
            option.childAddString("value", o.getValue());
            list.childAdd(option);
        }
        return list;
    }

    private static void addIf(NaElement e, String child, String value) {
        if (value != null) {
            e.childAddString(child, value);
        }
    }

    private static List<Rec> one(Rec r) {
        List<Rec> out = new ArrayList<Rec>();
        out.add(r);
        return out;
    }

    static Rec volume(StorageSystem sys, String name) {
        Rec r = StandinState.findRec(sys.volumes, name);
        if (r == null) {
            throw new ApiError("No volume named '" + name + "' exists");
        }
        return r;
    }

    static Rec aggregate(StorageSystem sys, String name) {
        Rec r = StandinState.findRec(sys.aggregates, name);
        if (r == null) {
            throw new ApiError("No aggregate named '" + name + "' exists");
        }
        return r;
    }

    static Rec disk(StorageSystem sys, String name) {
        Rec r = StandinState.findRec(sys.disks, name);
        if (r == null) {
            throw new ApiError("Disk " + name + " not found");
        }
        return r;
    }

    // ------------------------------------------------------------------ changes

    private static void failDisk(StorageSystem sys, String name) {
        Rec d = disk(sys, name);
        if ("broken".equals(d.get("raid-state"))) {
            throw new ApiError("disk " + name + " has already failed");
        }
        d.set("raid-state", "broken");
        d.set("raid-type", "broken");
        d.f.remove("raid-group");
        d.f.remove("volume");
    }

    private static void removeDisk(StorageSystem sys, String name) {
        Rec d = disk(sys, name);
        String st = d.get("raid-state");
        if (!"spare".equals(st) && !"broken".equals(st)) {
            throw new ApiError("disk " + name + " is in use; only spare or failed disks can be removed");
        }
        sys.disks.remove(d);
    }

    private static void makeSpare(Rec d) {
        d.set("raid-state", "spare");
        d.set("raid-type", "spare");
        d.f.remove("raid-group");
        d.f.remove("volume");
        if (d.get("pool") == null) {
            d.set("pool", "Pool0");
        }
    }

    /**
     * volume-create: volume, language; a traditional volume (raid-type given) takes raid-size and
     * raid-type; a flexible one of 1g goes on the first online aggregate.
     */
    private static void createVolume(StorageSystem sys, NaElement req) {
        String name = StandinState.need(req, "volume");
        if (StandinState.findRec(sys.volumes, name) != null) {
            throw new ApiError("Volume '" + name + "' already exists");
        }
        if (!name.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new ApiError("Invalid volume name '" + name + "'");
        }
        Rec v = new Rec();
        v.set("name", name);
        v.set("state", "online");
        String raidType = StandinState.text(req, "raid-type");
        long size;
        if (raidType != null) {
            if (!raidType.equals("raid4") && !raidType.equals("raid_dp")) {
                throw new ApiError("Invalid raid-type '" + raidType + "'");
            }
            long raidSize = StandinState.number(req, "raid-size", raidType.equals("raid_dp") ? 16 : 8);
            int parity = raidType.equals("raid_dp") ? 2 : 1;
            long disks = Math.max(parity + 1, Math.min(raidSize, 4));
            size = (disks - parity) * 34L * 1024 * 1024 * 1024;
            v.set("type", "trad");
            v.set("raid-status", raidType);
            v.set("disk-count", String.valueOf(disks));
            v.set("raid-size", String.valueOf(raidSize));
        } else {
            Rec aggr = null;
            for (Rec a : sys.aggregates) {
                if (aggr == null && "online".equals(a.get("state"))) {
                    aggr = a;
                }
            }
            if (aggr == null) {
                throw new ApiError("No online aggregate to hold the volume");
            }
            // A flexible volume is always 1 GiB and goes on the first online aggregate, ignoring
            // any size or aggregate the request names, whereas a real system creates it with the
            // requested size in the requested aggregate.
            size = 1024L * 1024 * 1024;
            v.set("type", "flex");
            v.set("containing-aggregate", aggr.get("name"));
            v.set("raid-status", aggr.get("raid-status") == null ? "raid_dp" : aggr.get("raid-status"));
            v.set("disk-count", aggr.get("disk-count"));
            v.set("raid-size", aggr.get("raid-size"));
            aggr.set("size-used", String.valueOf(aggr.num("size-used") + size));
        }
        v.set("checksum-style", "block");
        v.set("files-used", "101");
        v.set("files-total", String.valueOf(Math.max(1000, size / 32768)));
        v.set("size-total", String.valueOf(size));
        v.set("size-used", "0");
        String language = StandinState.text(req, "language");
        v.set("language", language == null ? "C" : language);
        v.options.put("root", "false");
        v.options.put("convert_ucode", "off");
        v.options.put("create_ucode", "off");
        v.options.put("minra", "off");
        v.options.put("no_atime_update", "off");
        v.options.put("maxdirsize", "10470");
        sys.volumes.add(v);
    }

    // ------------------------------------------------------------------ command line

    private String cli(StorageSystem sys, NaElement req) {
        List<String> args = new ArrayList<String>();
        NaElement argsElem = req.childGet("args");
        if (argsElem != null) {
            for (Object o : argsElem.childrenGet()) {
                String a = ((NaElement) o).getContent();
                if (a != null) {
                    args.add(a);
                }
            }
        }
        if (args.isEmpty()) {
            throw new ApiError("missing input: args");
        }
        String cmd = args.get(0);
        String sub = args.size() > 1 ? args.get(1) : "";
        StringBuilder sb = new StringBuilder();
        if (cmd.equals("df") && sub.equals("-i")) {
            sb.append(String.format("%-24s %10s %10s %7s  %s%n", "Filesystem", "iused", "ifree", "%iused", "Mounted on"));
            for (Rec v : sys.volumes) {
                if ("online".equals(v.get("state"))) {
                    long used = v.num("files-used");
                    long total = v.num("files-total");
                    sb.append(String.format("%-24s %10d %10d %6d%%  %s%n", "/vol/" + v.get("name") + "/",
                            used, total - used, total == 0 ? 0 : used * 100 / total, "/vol/" + v.get("name") + "/"));
                }
            }
        } else if (cmd.equals("df")) {
            sb.append(String.format("%-24s %12s %12s %12s %8s  %s%n", "Filesystem", "kbytes", "used", "avail", "capacity", "Mounted on"));
            for (Rec v : sys.volumes) {
                if ("online".equals(v.get("state"))) {
                    long total = v.num("size-total") / 1024;
                    long used = v.num("size-used") / 1024;
                    sb.append(String.format("%-24s %12d %12d %12d %7d%%  %s%n", "/vol/" + v.get("name") + "/",
                            total, used, total - used, total == 0 ? 0 : used * 100 / total, "/vol/" + v.get("name") + "/"));
                }
            }
        } else if (cmd.equals("vol") && sub.equals("status")) {
            List<Rec> vols = sys.volumes;
            if (args.size() > 2) {
                Rec v = StandinState.findRec(sys.volumes, args.get(2));
                if (v == null) {
                    return "vol status: No volume named '" + args.get(2) + "' exists.\n";
                }
                vols = one(v);
            }
            sb.append(String.format("%15s %-10s %-20s %s%n", "Volume", "State", "Status", "Options"));
            for (Rec v : vols) {
                StringBuilder opts = new StringBuilder();
                for (Map.Entry<String, String> o : v.options.entrySet()) {
                    if (o.getKey().equals("root") ? "true".equals(o.getValue()) : "on".equals(o.getValue())) {
                        opts.append(opts.length() == 0 ? "" : ", ").append(o.getKey());
                    }
                }
                sb.append(String.format("%15s %-10s %-20s %s%n", v.get("name"), v.get("state"),
                        v.get("raid-status") + ", " + v.get("type"), opts));
            }
        } else if (cmd.equals("ifconfig") && sub.equals("-a")) {
            for (Rec i : sys.interfaces) {
                sb.append(i.get("name")).append(": flags=").append(i.get("flags"))
                        .append(" mtu ").append(i.get("mtu")).append('\n');
                sb.append("\tinet ").append(i.get("inet")).append(" netmask ").append(i.get("netmask"));
                if (i.get("broadcast") != null) {
                    sb.append(" broadcast ").append(i.get("broadcast"));
                }
                sb.append('\n');
                if (i.get("ether") != null) {
                    sb.append("\tether ").append(i.get("ether")).append('\n');
                }
            }
        } else if (cmd.equals("disk") && sub.equals("fail") && args.size() > 2) {
            failDisk(sys, args.get(2));
            sb.append("disk fail: Disk ").append(args.get(2)).append(" failed.\n");
        } else if (cmd.equals("disk") && sub.equals("remove") && args.size() > 2) {
            removeDisk(sys, args.get(2));
            sb.append("disk remove: Disk ").append(args.get(2)).append(" removed.\n");
        } else {
            // Any other command, or disk fail or disk remove without a disk name, gets only this
            // not-found text, where a real system would run the command.
            sb.append(cmd).append(" not found.  Type '?' for a list of commands\n");
        }
        return sb.toString();
    }
}
