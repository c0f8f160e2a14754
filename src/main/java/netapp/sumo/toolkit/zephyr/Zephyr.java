/*
 * Holds the string names of NaElement elements and API calls that the toolkit works with, plus
 * three helpers that read the "name" child from each child of an NaElement. The constants are
 * static final Strings with no state, grouped by area: system info, disks, aggregates, volumes,
 * CLI, CIFS, performance data and DFM groups. All three helpers do the same walk: enumerate the
 * root's direct children, read each child's NAME string, skip nulls, and collect the rest.
 * getNamesArray converts the result of getNames, while getSortedNames repeats the walk into a
 * TreeSet, so its output is ordered and has no duplicates.
 */
package netapp.sumo.toolkit.zephyr;

import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import netapp.manage.NaElement;

/**
This is the Zephyr Object.  
The Zephyr Object contains all of the constants and helper functions for working with <I>Zephyr</I> data and objects.  That is, what is defined in this class is a <I>model</I> of Zephyr data.  Anything that is part of the model should be in this file.
*/
public class Zephyr {

  /** Miscellaneous */
  public static final String OBJECTS        = "objects";
  /**
   * OBJECTNAME and OBJECTS are separate tags from NAME; only NAME is read by the helpers at the
   * bottom of this class.
   */
  public static final String OBJECTNAME     = "objectname";
  /**
   * getSortedNames and getNames read this tag from every child, so changing its value changes what
   * all three helpers collect.
   */
  public static final String NAME           = "name";
  public static final String SHORT_NAME     = "short-name";
  public static final String VALUE          = "value";
  public static final String DESC           = "desc";
  public static final String PROPERTIES     = "properties";
  public static final String TYPE           = "type";
  public static final String UNIT           = "unit";
  public static final String MAXIMUM        = "maximum";
  public static final String RECORDS        = "records";
  public static final String TAG            = "tag";
  /**
   * Has the same text as DISK_ID, so either constant selects the same child element.
   */
  public static final String ID             = "id";
  /**
   * TRUE and FALSE are lowercase text, not Boolean values, so compare element values against them
   * with String.equals.
   */
  public static final String TRUE           = "true";
  public static final String FALSE          = "false";
  public static final String VERBOSE        = "verbose";
  public static final String STATE          = "state";
  public static final String OPTIONS        = "options";
  public static final String ERROR          = "error";

  /** General Information */
  public static final String SYSTEM_GET_INFO    = "system-get-info";

  /**
   * SYSTEM_GET_VERSION holds a request name, while SYSTEM_VERSION holds the tag "version", which
   * is also the text of DFM_VERSION.
   */
  public static final String SYSTEM_GET_VERSION    = "system-get-version";
  public static final String SYSTEM_VERSION        = "version";

  /**
   * Major and minor versions each have their own tag, so a caller reads two separate values rather
   * than one dotted string.
   */
  public static final String SYSTEM_GET_ONTAPI_VERSION    = "system-get-ontapi-version";
  public static final String SYSTEM_MAJOR_VERSION         = "major-version";
  public static final String SYSTEM_MINOR_VERSION         = "minor-version";

  /** Disks */
  public static final String DISK_LIST_API                  = "disk-list-info";
  public static final String DISK_DETAILS                   = "disk-details";
  public static final String DISK_UNFAIL                    = "disk-unfail";
  public static final String DISK_BAY                       = "bay";
  public static final String DISK_BROKEN_DETAILS            = "broken-details";
  public static final String DISK_BYTES_PER_SECTOR          = "bytes-per-sector";
  public static final String DISK_CHECKSUM_COMPATIBILITY    = "checksum-compatibility";
  public static final String DISK_FIRMWARE_REV              = "firmware-revision";
  public static final String DISK_HOST_ADAPTER              = "host-adapter";
  /**
   * Same text as ID.
   */
  public static final String DISK_ID                        = "id";
  public static final String DISK_IS_ZEROED                 = "is-zeroed";
  public static final String DISK_PHYSICAL_BLOCKS           = "physical-blocks";
  public static final String DISK_PHYSICAL_SPACE            = "physical-space";
  public static final String DISK_PLEX                      = "plex";
  public static final String DISK_POOL                      = "pool";
  public static final String DISK_PORT                      = "port";
  public static final String DISK_PORT_NAME                 = "port-name";
  public static final String DISK_RAID_GROUP                = "raid-group";
  public static final String DISK_RAID_STATE                = "raid-state";
  public static final String DISK_RAID_TYPE                 = "raid-type";
  public static final String DISK_SECONDARY_NAME            = "secondary-name";
  public static final String DISK_SECONDARY_PORT            = "secondary-port";
  /**
   * DISK_SERIAL_NUMBER and DFM_SERIAL_NUMBER share the value "serial-number".
   */
  public static final String DISK_SERIAL_NUMBER             = "serial-number";
  public static final String DISK_SHELF                     = "shelf";
  public static final String DISK_USED_BLOCKS               = "used-blocks";
  public static final String DISK_USED_SPACE                = "used-space";
  public static final String DISK_VENDOR_ID                 = "vendor-id";
  public static final String DISK_VOLUME                    = "volume";
  public static final String DISK_ZEROING_PERCENT           = "zeroing-percent";

  /** Aggregates */
  public static final String AGGREGATE                      = "aggregate";
  /**
   * Only three constants in this block end in _API, yet AGGREGATE_OFFLINE, AGGREGATE_ONLINE,
   * AGGREGATE_RESTRICT and the two option constants also hold request names, so go by the value,
   * not the suffix.
   */
  public static final String AGGREGATE_LIST_API             = "aggr-list-info";
  public static final String AGGREGATE_DESTROY_API          = "aggr-destroy";
  public static final String AGGREGATE_CREATE_API           = "aggr-create";
  /**
   * AGGREGATE_AGGREGATES is the plural container name and AGGREGATE_INFO the per-item element, the
   * same pairing VOLUME_VOLUMES and VOLUME_INFO use.
   */
  public static final String AGGREGATE_AGGREGATES           = "aggregates";
  public static final String AGGREGATE_INFO                 = "aggr-info";
  public static final String AGGREGATE_OPTIONS_LIST         = "aggr-options-list-info";
  public static final String AGGREGATE_OPTIONS_SET          = "aggr-set-option";
  public static final String AGGREGATE_OFFLINE              = "aggr-offline";
  public static final String AGGREGATE_ONLINE               = "aggr-online";
  public static final String AGGREGATE_RESTRICT             = "aggr-restrict";
  /**
   * The aggregate usage tag is "size-percentage-used", while the volume one is "percentage-used";
   * the two are different strings and not interchangeable.
   */
  public static final String AGGREGATE_PERCENTAGE_USED      = "size-percentage-used";

  /** Volumes */
  public static final String VOLUME_LIST_API            = "volume-list-info";
  public static final String VOLUME_DESTROY_API         = "volume-destroy";
  public static final String VOLUME_CREATE_API          = "volume-create";

  public static final String VOLUME_VOLUMES             = "volumes";
  public static final String VOLUME_INFO                = "volume-info";
  
  /**
   * One request name paired with two tags, whose values separate a requested file count from a
   * resulting one.
   */
  public static final String VOLUME_SET_TOTAL_FILES_API        = "volume-set-total-files";
  public static final String VOLUME_REQ_TOTAL_FILES_TAG        = "requested-total-files";
  public static final String VOLUME_RES_TOTAL_FILES_TAG        = "resulting-total-files";

  public static final String VOLUME_LANGUAGE_API        = "volume-get-language";
  
  public static final String VOLUME_OPTIONS_LIST        = "volume-options-list-info";
  public static final String VOLUME_OPTIONS_SET         = "volume-set-option";
  
  public static final String VOLUME_RAID_STATUS         = "raid-status";
  public static final String VOLUME_SIZE_TOTAL          = "size-total";
  /**
   * Only VOLUME_PERCENTAGE_USED, not VOLUME_SIZE_USED, names a percentage value; the other size
   * tags carry amounts.
   */
  public static final String VOLUME_PERCENTAGE_USED     = "percentage-used";
  public static final String VOLUME_SIZE_USED           = "size-used";
  public static final String VOLUME_SIZE_AVAILABLE      = "size-available";
  public static final String VOLUME_CHECKSUM_STYLE      = "checksum-style";
  public static final String VOLUME_DISK_COUNT          = "disk-count";
  public static final String VOLUME_FILES_USED          = "files-used";
  public static final String VOLUME_FILES_TOTAL         = "files-total";
  public static final String VOLUME_RAID_SIZE           = "raid-size";
  /**
   * Like the aggregate state constants, VOLUME_OFFLINE, VOLUME_ONLINE and VOLUME_RESTRICT hold
   * request names even though they sit among size and count tags.
   */
  public static final String VOLUME_OFFLINE             = "volume-offline";
  public static final String VOLUME_ONLINE              = "volume-online";
  public static final String VOLUME_RESTRICT            = "volume-restrict";

  public static final String VOLUME_CONTAINING_AGGREGATE= "containing-aggregate";

  /** Plexes */
  public static final String PLEX_INFO = "plex-info";
  
  /** 
  Filer System API's
  */
  public static final String FILER_SYSTEM_CLI              = "system-cli";
  /**
   * PRIV_ADMIN and PRIV_ADVANCED are the two level values grouped under this priv tag.
   */
  public static final String FILER_SYSTEM_CLI_PRIV         = "priv";
  public static final String FILER_SYSTEM_CLI_PRIV_ADMIN   = "admin";
  public static final String FILER_SYSTEM_CLI_PRIV_ADVANCED= "advanced";
  /**
   * ARGS is the plural container and ARG the singular element, following the same plural/singular
   * pattern as other tags in this class.
   */
  public static final String FILER_SYSTEM_CLI_ARGS         = "args";
  public static final String FILER_SYSTEM_CLI_ARG          = "arg";
  public static final String FILER_SYSTEM_CLI_OUTPUT       = "cli-output";
  public static final String FILER_SYSTEM_CLI_RESULT       = "cli-result-value";

  /** Appliance List API */
  public static final String APPLIANCE_LIST_START = "appliance-list-iter-start";
  /**
   * Listing calls come as start, next and end triples, both here and for CIFS sessions, CIFS
   * shares, perf instances, perf views, DFM groups and DFM group members.
   */
  public static final String APPLIANCE_LIST_NEXT  = "appliance-list-iter-next";
  public static final String APPLIANCE_LIST_END   = "appliance-list-iter-end";

  /** CIFS Session List API */
  public static final String CIFS_SESSION_LIST_END   = "cifs-session-list-iter-end";
  /**
   * This triple is declared in the order end, next, start, the reverse of the appliance triple;
   * only the order of declaration differs.
   */
  public static final String CIFS_SESSION_LIST_NEXT  = "cifs-session-list-iter-next";
  public static final String CIFS_SESSION_LIST_START = "cifs-session-list-iter-start";

  /** CIFS Share Add API */
  public static final String CIFS_SHARE_ADD    = "cifs-share-add";
  /** CIFS Share Change API */
  public static final String CIFS_SHARE_CHANGE = "cifs-share-change";
  /** CIFS Share Delete API */
  public static final String CIFS_SHARE_DELETE = "cifs-share-delete";

  /** CIFS Share List API */
  public static final String CIFS_SHARE_LIST_END   = "cifs-share-list-iter-end";
  public static final String CIFS_SHARE_LIST_NEXT  = "cifs-share-list-iter-next";
  public static final String CIFS_SHARE_LIST_START = "cifs-share-list-iter-start";
  /**
   * CIFS_SHARES is the container tag for the share listing, and CIFS_SHARE_NAME is the per-share
   * field.
   */
  public static final String CIFS_SHARES           = "cifs-shares";
  public static final String CIFS_SHARE_NAME       = "share-name";

  public static final String CIFS_MOUNT_POINT                   = "mount-point";
  /* Generic performance tags. These are used across all types of perf data*/
  public static final String PERF_COUNTER_LIST_INFO             = "perf-object-counter-list-info";
  /**
   * The call names in this block start with "perf-object-"; the plain tags after them are shared
   * by every kind of performance data.
   */
  public static final String PERF_GET_INSTANCES                 = "perf-object-get-instances";
  public static final String PERF_INSTANCE_LIST_INFO            = "perf-object-instance-list-info";
  public static final String PERF_LIST_INFO                     = "perf-object-list-info";
  public static final String PERF_COUNTER_INFO                  = "counter-info";
  public static final String PERF_COUNTERS                      = "counters";
  public static final String PERF_BASE_COUNTER                  = "base-counter";
  public static final String PERF_INSTANCES                     = "instances";
  public static final String PERF_INSTANCE_DATA                 = "instance-data";
  public static final String PERF_TIMESTAMP                     = "timestamp";
  public static final String PERF_LABELS                        = "labels";
  public static final String PERF_LABEL_INFO                    = "label-info";
  public static final String PERF_LABEL                         = "perf-label";

  /* Perf Counter Group tags. */
  public static final String PERF_COUNTER_GROUP_LIST_INFO   = "perf-counter-group-list-info";
  /**
   * Each PERF_PERF_ constant holds a value beginning with perf- whose plain name is already used
   * by a shorter tag: here PERF_COUNTER_GROUP is "counter-group". The same holds for data groups,
   * dynamic data sources and views. Other perf- values such as PERF_LABEL, PERF_CHART and
   * PERF_INSTANCE have no such clash and use a single prefix.
   */
  public static final String PERF_PERF_COUNTER_GROUP        = "perf-counter-group";
  public static final String PERF_COUNTER_GROUP             = "counter-group";
  public static final String PERF_COUNTER_GROUPS            = "counter-groups";
  /**
   * A tag, not a call, despite the COUNTER_GROUP prefix it shares with the request names.
   */
  public static final String PERF_COUNTER_GROUP_META_DATA_ONLY  = "meta-data-only";
  public static final String PERF_COUNTER_GROUP_NAME    = "counter-group-name";
  public static final String PERF_SAMPLE_RATE           = "sample-rate";
  public static final String PERF_SAMPLE_BUFFER         = "sample-buffer";
  public static final String PERF_IS_DEFAULT            = "is-default";
  public static final String PERF_START_TIME            = "start-time";
  public static final String PERF_END_TIME              = "end-time";
  public static final String PERF_SPACE_CONSUMED        = "space-consumed";
  public static final String PERF_DATA_SOURCES          = "data-sources";
  public static final String PERF_PERF_DYNAMIC_DATA_SOURCES     = "perf-dynamic-data-sources";
  public static final String PERF_DYNAMIC_DATA_SOURCES          = "dynamic-data-sources";
  /**
   * A full request name placed among tags instead of in the command block below; its value, not
   * its position, shows that it is a call.
   */
  public static final String PERF_GET_DYNAMIC_DATA_SOURCES      = "perf-counter-group-get-dynamic-data-sources";

  /* Perf Counter Group Create tags. */
  public static final String PERF_GROUP_NAME_OR_ID      = "group-name-or-id";
  /**
   * These names are grouped as the fields that go with a counter group create call.
   */
  public static final String PERF_APPLIANCE_NAME_OR_ID  = "appliance-name-or-id";
  public static final String PERF_OBJECT_NAME           = "object-name";
  public static final String PERF_INSTANCE_NAME         = "instance-name";
  public static final String PERF_COUNTER_NAME          = "counter-name";
  public static final String PERF_LABEL_NAMES           = "label-names";

  /* Perf commands */
  public static final String PERF_COUNTER_GROUP_CREATE = "perf-counter-group-create";
  public static final String PERF_COUNTER_GROUP_MODIFY = "perf-counter-group-modify";
  public static final String PERF_COUNTER_GROUP_DESTROY = "perf-counter-group-destroy";
  public static final String PERF_COUNTER_GROUP_GET_DATA = "perf-counter-group-get-data";
  public static final String PERF_COUNTER_GROUP_START = "perf-counter-group-start";
  /**
   * PERF_COUNTER_GROUP_IS_STOPPED and PERF_COUNTER_GROUP_REAL_TIME hold tag names, not requests,
   * even though they sit among the command constants.
   */
  public static final String PERF_COUNTER_GROUP_IS_STOPPED = "is-stopped";
  public static final String PERF_COUNTER_GROUP_STOP = "perf-counter-group-stop";
  public static final String PERF_COUNTER_GROUP_REAL_TIME = "real-time";
  public static final String PERF_PERF_DATA_GROUP       = "perf-data-group";
  public static final String PERF_DATA_GROUP            = "data-group";
  /**
   * PERF_DATA_SOURCE is "perf-data-source" with a single PERF_ prefix, while PERF_DATA_SOURCES
   * just above is "data-sources"; the two differ in more than plurality.
   */
  public static final String PERF_DATA_SOURCE           = "perf-data-source";
  public static final String PERF_COUNTER_DATA          = "counter-data";

  /* Perf Counter Info tags. */
  public static final String PERF_INSTANCE_LIST_START   = "perf-object-instance-list-iter-start";
  public static final String PERF_INSTANCE_LIST_NEXT    = "perf-object-instance-list-iter-next";
  public static final String PERF_INSTANCE_LIST_END     = "perf-object-instance-list-iter-end";
  /**
   * Singular element for the instance iteration above; PERF_INSTANCES earlier is the separate
   * plural tag "instances".
   */
  public static final String PERF_INSTANCE              = "perf-instance";

  /* Perf View tags. */
  public static final String PERF_VIEW_CREATE      = "perf-view-create";
  public static final String PERF_VIEW_MODIFY      = "perf-view-modify";
  public static final String PERF_VIEW_DESTROY     = "perf-view-destroy";
  public static final String PERF_VIEW_LIST_START  = "perf-view-list-iter-start";
  public static final String PERF_VIEW_LIST_NEXT   = "perf-view-list-iter-next";
  public static final String PERF_VIEW_LIST_END        = "perf-view-list-iter-end";
  public static final String PERF_VIEW_NAME            = "view-name";
  public static final String PERF_PERF_VIEW            = "perf-view";
  /**
   * PERF_VIEW is the singular tag "view", PERF_PERF_VIEW the perf- prefixed one, and PERF_VIEWS
   * the container.
   */
  public static final String PERF_VIEW         = "view";
  public static final String PERF_VIEWS                = "views";

  /* Perf chart tags. */
  public static final String PERF_CHART                        = "perf-chart";
  public static final String PERF_CHARTS                       = "charts";
  /**
   * PERF_CHART_NAME and PERF_LINE_NAME are separate tags, so a chart and its lines are named
   * independently.
   */
  public static final String PERF_CHART_NAME           = "chart-name";
  public static final String PERF_CHART_MAX_Y          = "maximum-y";
  public static final String PERF_LINE                 = "perf-line";
  public static final String PERF_LINES                        = "lines";
  public static final String PERF_LINE_NAME            = "line-name";
  public static final String PERF_COLOR                = "color";
  public static final String PERF_DATA_GROUP_METHOD            = "data-group-method";
  public static final String PERF_TIME_CONSOLIDATION_METHOD            = "time-consolidation-method";
  /**
   * The value for the consolidation method tag above; it is the only consolidation value declared
   * in this class.
   */
  public static final String PERF_TIME_CONSOLIDATION_METHOD_AVG            = "average";

  /* Perf status tags. */
  public static final String PERF_STATUS_GET            = "perf-status-get";
  public static final String PERF_IS_DATA_AVAILABLE     = "is-data-available";
  /**
   * The PERF_REASON_ constants after this line are the values grouped with this reason tag, apart
   * from PERF_STATUS_ERROR.
   */
  public static final String PERF_DATA_UNAVAILABLE_REASON   = "data-unavailable-reason";
  public static final String PERF_STATUS_ERROR          = "perf-status-error";
  public static final String PERF_REASON_NOT_ENABLED    = "perf-advisor-not-enabled";
  public static final String PERF_REASON_BAD_CREDS      = "host-bad-credentials";
  public static final String PERF_REASON_NO_CREDS       = "host-no-credentials";
  public static final String PERF_REASON_UNREACHABLE    = "host-not-reachable";
  public static final String PERF_REASON_BAD_TRANSPORT  = "host-transport-incorrect";
  /**
   * Contains dots and digits unlike its neighbours; it is matched as a whole string like any other
   * value.
   */
  public static final String PERF_REASON_PRE_6_5        = "filer-os-version-less-than-6.5";

  /**
  DFM Tags.
  Tags used to diferentiate between dfm object types
  */
  public static final String DFM_ABOUT                      = "dfm-about"; // Get information about the DFM server
  public static final String DFM_USER_PRIV_GET              = "dfm-user-priv-get"; // Get user privilege
  public static final String DFM_USER_PRIV                  = "privilege";
  public static final String DFM_VERSION                    = "version";
  public static final String DFM_SERIAL_NUMBER              = "serial-number";
  public static final String DFM_HOST_NAME                  = "host-name";
  public static final String DFM_HOST_NAME_OR_ID            = "host-name-or-id";
  /**
   * Unlike the hyphenated lowercase tags around it, this value contains a space and capitals, so
   * it must be matched exactly as written.
   */
  public static final String DFM_HOST_OS_REVISION           = "OS Revision";
  public static final String DFM_NODE_LIMIT                 = "node-limit";
  public static final String DFM_OPERATING_SYSTEM           = "operating-system";
  public static final String DFM_CPU_COUNT                  = "cpu-count";
  public static final String DFM_SYSTEM_MEMORY              = "system-memory";
  public static final String DFM_INSTALL_DIR                = "install-dir";
  public static final String DFM_SYSTEM_TIME                = "system-time";

  /* DFM Group iteration */
  public static final String DFM_GROUP_LIST_START           = "group-list-iter-start";
  public static final String DFM_GROUP_LIST_NEXT            = "group-list-iter-next";
  public static final String DFM_GROUP_LIST_END             = "group-list-iter-end";
  public static final String DFM_GROUP_LIST                 = "group-list";
  public static final String DFM_GROUP_INFO                 = "group-info";
  public static final String DFM_GROUP_MEMBER_LIST_START    = "group-member-list-iter-start";
  public static final String DFM_GROUP_MEMBER_LIST_NEXT     = "group-member-list-iter-next";
  public static final String DFM_GROUP_MEMBER_LIST_END      = "group-member-list-iter-end";
  public static final String DFM_GROUP_MEMBER_LIST          = "group-member-list";
  public static final String DFM_GROUP_MEMBER_ATTRIBUTES    = "group-member-attributes";
  /**
   * A capitalized value, not a hyphenated tag, so it is compared against element values rather
   * than used as an element name.
   */
  public static final String DFM_GROUP_TYPE_FILERS          = "Filer";
  public static final String DFM_GROUP                      = "group";
  public static final String DFM_GROUPS                     = "groups";
  /**
   * DFM_SUBGROUPS_LIST and DFM_HIDE_SUBGROUP_MEMBERS control what a group listing includes;
   * DFM_PARENT_GROUP_ID is the group's parent field.
   */
  public static final String DFM_SUBGROUPS_LIST             = "list-subgroups";
  public static final String DFM_HIDE_SUBGROUP_MEMBERS      = "hide-subgroup-members";
  public static final String DFM_PARENT_GROUP_ID            = "parent-group-id";

  /**
  Gets a sorted set of the names of the children of a NaElement
  @param root the NaElement
  @return a sorted set of the "name" fields of the children of the NaElement.
  */
  public static TreeSet getSortedNames(NaElement root) {
    // The TreeSet orders names by String natural order and drops duplicates; it is created before
    // the null check so that a null root yields an empty set rather than null.
    TreeSet list = new TreeSet();
    if (root == null) {
      return list;
    }
    // Only direct children are visited; a "name" element nested deeper is not searched. Each child
    // is cast to NaElement.
    Enumeration o = root.childrenGet().elements();
    NaElement elem;
    while (o.hasMoreElements()) {
      elem = (NaElement) o.nextElement();
      // A child with no name yields null here; the check below is required because a TreeSet with
      // natural ordering throws NullPointerException on a null element.
      String name = elem.childGetString(Zephyr.NAME);
      if (name != null) {
        list.add(name);
      }
    }
    // Example: children named vol2, vol1, vol2 give the set {vol1, vol2}.
    return list;
  }

  /**
  Gets a list of the names of the children of a NaElement
  @param root the NaElement
  @return a list of the "name" fields of the children of the NaElement.
  */
  public static Vector getNames(NaElement root) {
    // The Vector keeps the children's order and any duplicates, unlike getSortedNames; a null root
    // gives an empty Vector.
    Vector list = new Vector();
    if (root == null) {
      return list;
    }
    Enumeration o = root.childrenGet().elements();
    NaElement elem;
    while (o.hasMoreElements()) {
      elem = (NaElement) o.nextElement();
      // Null names are skipped, so callers never see null entries, and the list can be shorter
      // than the child count.
      String name = elem.childGetString(Zephyr.NAME);
      if (name != null) {
        list.addElement(name);
      }
    }
    // Example: children named vol2, vol1, vol2 give [vol2, vol1, vol2], with order and duplicates
    // kept.
    return list;
  }

  /**
  Get an array of the names of the children of a NaElement.
  @return a String array of the names
  @param root the NaElement containing the named children.
  */
  public static String[] getNamesArray(NaElement root) {
    // A null root reaches getNames and comes back as an empty Vector, so this method returns a
    // zero-length array, never null.
    Vector v = getNames(root);
    if (v.size() == 0) {
      /* If there are no names we'll return an array of zero size. */
      return (new String[0]);
    } else {
      // The typed toArray fills an array sized exactly to the Vector and returns it, so the cast
      // to String[] succeeds and the order matches getNames.
      return ((String[]) v.toArray(new String[v.size()]));
    }
  }

}
