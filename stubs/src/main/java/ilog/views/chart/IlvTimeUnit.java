/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.text.DateFormat;
import java.util.Calendar;

/**
 * A unit of time. getMillis is exact for SECOND, MINUTE, HOUR and DAY; MONTH counts 30 days and
 * YEAR 365 days.
 */
public class IlvTimeUnit {

    public static final IlvTimeUnit SECOND =
        new IlvTimeUnit(1000.0, Calendar.SECOND, "h:mm:ss a");

    public static final IlvTimeUnit MINUTE =
        new IlvTimeUnit(60.0 * 1000, Calendar.MINUTE, "h:mm a");

    public static final IlvTimeUnit HOUR =
        new IlvTimeUnit(3600.0 * 1000, Calendar.HOUR_OF_DAY, "h a");

    public static final IlvTimeUnit DAY =
        new IlvTimeUnit(86400.0 * 1000, Calendar.DAY_OF_MONTH, "MMM d");

    public static final IlvTimeUnit MONTH =
        new IlvTimeUnit(30 * 86400.0 * 1000, Calendar.MONTH, "MMM yy");

    public static final IlvTimeUnit YEAR =
        new IlvTimeUnit(365 * 86400.0 * 1000, Calendar.YEAR, "yyyy");

    private final double millis;

    /** The Calendar field this unit counts (Calendar.SECOND ... Calendar.YEAR). */
    final int field;

    private final String formatString;

    IlvTimeUnit(double millis, int field, String formatString) {
        this.millis = millis;
        this.field = field;
        this.formatString = formatString;
    }

    /** The length of the unit in milliseconds. */
    public double getMillis() {
        return millis;
    }

    /**
     * Moves the calendar back, in place, to the start of the unit that holds it, and returns it.
     */
    public Calendar previousUnitTime(Calendar calendar) {
        truncate(calendar, field);
        return calendar;
    }

    /** A SimpleDateFormat pattern for labels in this unit. */
    public String getFormatString() {
        return formatString;
    }

    public String format(DateFormat format, Calendar calendar) {
        return format.format(calendar.getTime());
    }

    /** Clears every calendar field finer than the given one. */
    static void truncate(Calendar calendar, int field) {
        calendar.set(Calendar.MILLISECOND, 0);
        if (field == Calendar.SECOND) {
            return;
        }
        calendar.set(Calendar.SECOND, 0);
        if (field == Calendar.MINUTE) {
            return;
        }
        calendar.set(Calendar.MINUTE, 0);
        if (field == Calendar.HOUR_OF_DAY) {
            return;
        }
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        if (field == Calendar.DAY_OF_MONTH) {
            return;
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        if (field == Calendar.MONTH) {
            return;
        }
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
    }
}
