/*
 * Keeps a four-part version number in static fields and formats it as major.minor.revision.build,
 * with the build zero-padded; main prints that string.
 */
package netapp.sumo.version;

public class Version {
    static int _major    = 1;
    static int _minor    = 2;
    static int _revision = 0;
    static int _build    = 25;

    public static int getMajor() {
        return _major;
    }

    public static int getMinor() {
        return _minor;
    }

    public static int getRevision() {
        return _revision;
    }

    public static int getBuild() {
        return _build;
    }

    public static String getVersion() {
        String build = Integer.toString(_build);

        // If build id is less than 4 digits, pad with
        // leading zeros
        while (build.length() < 4) {
            // A build of four or more digits passes through unchanged and is never truncated.
            build = "0"+build;
        }

        // With 1, 2, 0 and 25 this yields 1.2.0.0025; the leading empty string makes + join the
        // ints as text instead of adding them.
        return ""+_major+"."+_minor+"."+_revision+"."+build;
    }

    public static void main(String[] args) {
        System.out.println(getVersion());
    }
}
