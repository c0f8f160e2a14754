/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views;

/**
 * Library utilities.
 */
public class IlvUtil {

    private IlvUtil() {
    }

    /**
     * Key registration of the library. The stand-in needs no key: it checks nothing and makes
     * nothing.
     */
    public static void registerKey(String key) {
    }
}
