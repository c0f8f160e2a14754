package netapp.sumo.toolkit.util;

/**
 * A validation object.
 */
public class Validate {

    /**
     * Use this to determine whether the given string is null or blank. If doing
     * a validation, these will be different values. If not doing a validation,
     * they can be the same in many conditions.
     *
     * @param str
     *            the String to validate
     * @return true if the string is null or there are no characters.
     */
    public static boolean isNullOrBlank(String str) {
        // the nulls
        boolean b = (null == str || str.length() <= 0);

        // return the results
        return b;
    }
} // Validate
