package netapp.sumo.toolkit.util;

import java.text.DecimalFormat;

/**
 * A simple class that contains a value and units and provides a way to convert
 * those to a nice looking string based on a format mask.
 */
public class Unit {

    // magnitude codes
    public static final int MAG_0 = 0;
    /**
     * Each code is one step of the increment. reduce moves up one code per division, and
     * getMagnitude shows "??" for codes outside MAG_0 to MAG_Y.
     */
    public static final int MAG_K = 1;
    public static final int MAG_M = 2;
    public static final int MAG_G = 3;
    public static final int MAG_T = 4;
    public static final int MAG_P = 5;
    public static final int MAG_E = 6;
    public static final int MAG_Z = 7;
    public static final int MAG_Y = 8;

    // on error, return this
    final static String DEFAULT_RETURN = "???";

    // set the default values
    final static String DEFAULT_FORMAT = "###.##";
    /**
     * With true, the steps are 1024 and prefixes are upper case. With false, the steps are 1000
     * and prefixes are lower case, such as "k" for MAG_K.
     */
    final static boolean DEFAULT_USE_1024 = true;
    final static int DEFAULT_MAG = MAG_0;
    final static int K_1024 = 1024;
    final static int K_1000 = 1000;

    // internal use
    double _value = 0;
    int _magnitude = MAG_0;
    String _units = null;
    boolean _use1024 = DEFAULT_USE_1024;
    boolean _showFraction = true;
    boolean _forHTML = false;
    boolean _useSeparator = true;
    /**
     * Each instance owns its format, and reduce changes its digit limits on every toString.
     */
    DecimalFormat _format = new DecimalFormat(DEFAULT_FORMAT);

    /**
     * Default constructor.
     */
    public Unit() {
    }

    /**
     * Constructor to initialize values.
     *
     * @param value
     *            the numeric value.
     */
    public Unit(double value, String units) {
        // units may be null. getUnits then returns an empty string, so no separator is printed.
        this();
        _value = value;
        _units = units;
    }

    /**
     * Constructor to initialize values.
     *
     * @param value
     *            the numeric value.
     */
    public Unit(long value, String units) {
        this((double) value, units);
    }

    /**
     * Constructor to initialize values.
     *
     * @param value
     *            the numeric value.
     */
    public Unit(String value, String units) {
        this();
        // parse the value
        try {
            // If parsing fails, the value stays 0 and the units stay null.
            _value = Double.parseDouble(value);
            _units = units;
        } catch (NumberFormatException e) {
            // won't set the values here
        }
    }

    /**
     * Constructor to initialize values.
     *
     * @param value
     *            the numeric value.
     */
    public Unit(double value) {
        this(value, null);
    }

    /**
     * Constructor to initialize values.
     *
     * @param value
     *            the numeric value.
     */
    public Unit(long value) {
        this((double) value, (String) null);
    }

    /**
     * Change the value.
     *
     * @param value
     *            the new value to use
     */
    public void setValue(double value) {
        _value = value;
    }

    /**
     * Change the value
     *
     * @param value
     *            the new value
     */
    public void setValue(String value) {
        try {
            // An unparseable string leaves the previous value in place.
            setValue(Double.parseDouble(value));
        } catch (NumberFormatException e) {
            // does not change the value
        }
    }

    /**
     * Set the units name.
     *
     * @param units
     *            the name of the units
     */
    public void setUnits(String units) {
        _units = units;
    }

    /**
     * @return the units name. If units have not been set, then no units will be
     *         returned.
     */
    public String getUnits() {
        if (_units == null) {
            return "";
        } else {
            return _units;
        }
    }

    /**
     * Set the magnitude.
     *
     * @param magnitude
     *            the magnitude
     */
    public void setMagnitude(int magnitude) {
        // Any int is accepted and reduce counts up from it. Setting MAG_K with a value of 2048 and
        // 1024 steps prints as 2 with "M".
        _magnitude = magnitude;
    }

    /**
     * @return the magnitude as a prefix string
     */
    public String getMagnitude() {

        // translate the number to a string
        String str = "??";

        switch (_magnitude) {

        case MAG_0:
            str = "";
            break;
        case MAG_K:
            str = "K";
            break;
        case MAG_M:
            str = "M";
            break;
        case MAG_G:
            str = "G";
            break;
        case MAG_T:
            str = "T";
            break;
        case MAG_P:
            str = "P";
            break;
        case MAG_E:
            str = "E";
            break;
        case MAG_Z:
            str = "Z";
            break;
        case MAG_Y:
            str = "Y";
            break;
        default:
            break;
        }

        // downcase it if 1024 is disabled
        if (!_use1024) {
            // Lower case marks 1000-based steps, e.g. "k" rather than "K".
            str = str.toLowerCase();
        }

        return str;
    }

    /**
     * Reduce the current value to the largest magnitude possible and adjust
     * the number of digits shown.
     */
    void reduce() {
        // With 1024 steps, 1536 becomes 1.5 at MAG_K. With 1000 steps, 2,500,000 becomes 2.5 at
        // MAG_M. Negative values reduce the same way by their absolute size.
        int k = _use1024 ? K_1024 : K_1000;

        // now, adjust the value
        while (Math.abs(_value) >= k) {

            // adjust the value
            _value = _value / k;

            // move up a magnitude.
            _magnitude++;
        }

        // turn the format around to handle digits
        if (Math.abs(_value) >= 100) {
            // Under 1024 steps a reduced value can reach 1023, so four integer digits are allowed.
            // Fractions are dropped at this size.
            _format.setMaximumIntegerDigits(4);
            _format.setMaximumFractionDigits(0);
        } else if (Math.abs(_value) >= 10) {
            _format.setMaximumIntegerDigits(2);
            _format.setMaximumFractionDigits(1);
        } else if (Math.abs(_value) >= 1) {
            _format.setMaximumIntegerDigits(1);
            _format.setMaximumFractionDigits(2);
        } else {
            // Values under 1 keep up to three fraction digits.
            _format.setMaximumIntegerDigits(0);
            _format.setMaximumFractionDigits(3);
        }

        // This overrides the limits chosen above, so the value is rounded to a whole number.
        if (!_showFraction) {
            _format.setMaximumFractionDigits(0);
        }

    }

    /**
     * @param flag
     *            use 1024 or 1000 for the increment
     */
    public void setUse1024(boolean flag) {
        _use1024 = flag;
    }

    /**
     * Indicates that the separator between the value and the magnitude be set
     * to an HTML character or a string
     *
     * @param flag
     *            true = use &amp;nbsp; for white space, false = use a blank
     *            character
     */
    public void setForHTML(boolean flag) {
        _forHTML = flag;
    }

    /**
     * Change the space (separator) between the magnitude and the value.
     *
     * @param flag
     *            indicate if a separator should be used
     */
    public void setUseSeparator(boolean flag) {
        _useSeparator = flag;
    }

    /**
     * Indicate that a fraction should be used.
     *
     * @param flag
     *            true = use a fraction, false = round the number.
     */
    public void setShowFraction(boolean flag) {
        _showFraction = flag;
    }

    /**
     * Install a string value and units, and return the formatted string.
     *
     * @param value
     *            a String representing the new string
     * @param magnitude
     *            the Magnitude code
     * @param units
     *            the units string
     * @param use1024
     *            true = 1024 as the increment, false is 1000.
     * @return a formatted string representing the value.
     */
    public static String format(String value, int magnitude, String units, boolean use1024) {
        double dValue;

        // parse the value
        try {
            // Double.parseDouble throws NullPointerException for null, so a null string also
            // yields DEFAULT_RETURN.
            dValue = Double.parseDouble(value);
        } catch (NullPointerException e) {
            return DEFAULT_RETURN;
        } catch (NumberFormatException e) {
            return DEFAULT_RETURN;
        }

        // got here, and should be fine!
        Unit size = new Unit(dValue, units);
        size.setUse1024(use1024);
        size.setMagnitude(magnitude);
        // For example, format("2048", MAG_K, "B") gives "2 MB".
        return size.toString();
    }

    /**
     * Install a string value and units, and return the formatted string.
     *
     * @param value
     *            a String representing the new string
     * @param magnitude
     *            the Magnitude code
     * @param units
     *            the units string
     * @return a formatted string representing the value.
     */
    public static String format(String value, int magnitude, String units) {
        return format(value, magnitude, units, true);
    }

    /**
     * Install a string value and units, and return the formatted string.
     *
     * @param value
     *            a String representing the new string
     * @param units
     *            the units string
     * @param use1024
     *            true = 1024 as the increment, false is 1000.
     * @return a formatted string representing the value.
     */
    public static String format(String value, String units, boolean use1024) {
        return format(value, MAG_0, units, use1024);
    }

    /**
     * Install a string value and units, and return the formatted string.
     *
     * @param value
     *            a String representing the new string
     * @param units
     *            the units string
     * @return a formatted string representing the value.
     */
    public static String format(String value, String units) {
        return format(value, MAG_0, units, true);
    }

    /**
     * Translate the value.
     *
     * @param value
     *            a String representing the new string
     * @return a formatted string representing the value.
     */
    public static String format(String value) {
        return format(value, MAG_0, null, DEFAULT_USE_1024);
    }

    /**
     * Translate the value.
     *
     * @param value
     *            a String representing the new string
     * @return a formatted string representing the value.
     */
    public static String format(String value, boolean use1024) {
        return format(value, MAG_0, null, use1024);
    }

    /**
     * Return the string representation of the Unit.
     *
     * @return the string representation of the Unit object.
     */
    public String toString() {
        // No separator is used when _useSeparator is false, whatever _forHTML says.
        String sep = "";
        // check the separator
        if (_useSeparator) {
            if (_forHTML) {
                // A non-breaking space keeps the value and unit together when rendered in a
                // browser.
                sep = "&nbsp;";
            } else {
                sep = " ";
            }
        }

        // reduce the values
        reduce();

        double value = _value;

        // handle units. If there are no units, this will be a zero length
        // string.

        // place it in a string
        StringBuffer buffer = new StringBuffer();
        // reduce has already run, so the reduced value and its digit limits are used. Calling
        // toString again leaves the value as it is, since it is already below one step.
        buffer.append(_format.format(_value));
        // the units
        StringBuffer units = new StringBuffer();
        units.append(getMagnitude());
        units.append(getUnits());
        // With neither a magnitude prefix nor units, the number is returned alone, with no
        // trailing separator.
        if (units.length() != 0) {
            buffer.append(sep);
            buffer.append(units);
        }

        return buffer.toString();
    }
}
