package netapp.sumo.toolkit.zephyr.dfm.perf;

/** Works out the units that several counters have in common. */
public class UnitMap {
    // static utility class; prohibit instantiation
    private UnitMap() {
    }

    /**
     * Returns the units that both series share. null means the units are not known, so the other
     * side is taken. Units that differ give "", which then stays "" against anything else.
     */
    public static String compare(String units1, String units2) {
        if (units1 == null)
            return units2;
        if (units2 == null)
            return units1;
        if (units1.equalsIgnoreCase(units2))
            return units1;
        return "";
    }
}
