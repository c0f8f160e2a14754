package netapp.sumo.toolkit.zephyr;

import java.util.Comparator;

/**
 * Represents the version of a Zephyr Engine. The Zephyr version is very simple:
 * 
 * <ul>
 * <li>major version: an integer representing the major version of the zephyr
 * engine.
 * <li>minor version: an integer representing the minor version of the zephyr
 * engine.
 * </ul>
 */
public class ZephyrVersion implements Comparator {

  int _major;

  int _minor;

  /**
   * Constructs a new ZephyrVersion with the major and minor versions set to 0.
   */
  public ZephyrVersion() {
    this( 0, 0);
  }

  /**
   * Constructs a new ZephyrVersion with the supplied major and minor versions.
   */
  public ZephyrVersion(int major, int minor) {
    _major = major;
    _minor = minor;
  }

  /**
   * Get the major version.
   */
  public int getMajor() {
    return _major;
  }

  /**
   * Set the major version.
   */
  public void setMajor(int major) {
    _major = major;
  }

  /**
   * Get the minor version.
   */
  public int getMinor() {
    return _minor;
  }

  /**
   * Set the minor version.
   */
  public void setMinor(int minor) {
    _minor = minor;
  }

  /**
   * Return a string representation of the version.
   */
  public String toString() {
    // Minor 1 prints "1.1" and minor 10 prints "1.10", so the text must be split into parts, not
    // read as a decimal.
    return _major + "." + _minor;
  }

  /**
   * Compare two instances of ZephyrVersion. The behavior of this method is not
   * guaranteed if either argument is not an instance of ZephyrVersion. Compares
   * the major and minor versions of the arguments passed in. If both major and
   * minor versions are identical 0 is returned.
   */
  public int compare(Object o1, Object o2) {
    // Arguments that are not ZephyrVersion throw ClassCastException here.
    ZephyrVersion left = (ZephyrVersion) o1;
    ZephyrVersion right = (ZephyrVersion) o2;
    // Major decides first and minor only breaks ties. 2.0 vs 1.9 gives 1, and 1.1 vs 1.11 gives
    // -10, so minors compare as numbers, not text.
    int result = left._major - right._major;
    if (result != 0) {
      return result;
    } else {
      return left._minor - right._minor;
    }
  }

  private static void test(ZephyrVersion lhs, ZephyrVersion rhs) {
    System.out.print( lhs.toString());
    // Only the sign of the result is used.
    int result = lhs.compare( lhs, rhs);
    if (result < 0) {
      System.out.print( " is less than ");
    } else if (result == 0) {
      System.out.print( " is equal to ");
    } else {
      System.out.print( " is greater than ");
    }
    System.out.println( rhs.toString());
  }

  public static void main(String[] args) {
    ZephyrVersion version = new ZephyrVersion( 1, 1);
    System.out.println( new ZephyrVersion( 1, 0));
    System.out.println( new ZephyrVersion( 1, 1));
    System.out.println( new ZephyrVersion( 1, 11));
    System.out.println( new ZephyrVersion( 1, 111));

    test( version, new ZephyrVersion( 1, 0));
    test( version, new ZephyrVersion( 1, 1));
    test( version, new ZephyrVersion( 1, 2));
    test( version, new ZephyrVersion( 0, 1));
    test( version, new ZephyrVersion( 0, 2));
  }
}
