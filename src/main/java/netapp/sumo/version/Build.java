/*
 * Returns a fixed build string and a promoted flag that is always true; main prints the build
 * string.
 */
package netapp.sumo.version;

public class Build {
    public static String getBuild() {
        return "1.2";
    }

    public static boolean isPromoted() {
        return true;
    }

    public static void main(String[] args) {
        System.out.println(getBuild());
    }
}
