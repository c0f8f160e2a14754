/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.util.Calendar;

/**
 * A multiple of a time unit, such as 5 minutes.
 */
public class IlvMultipleTimeUnit extends IlvTimeUnit {

    private final IlvTimeUnit unit;

    private final int multiplier;

    public IlvMultipleTimeUnit(IlvTimeUnit unit, int multiplier) {
        super(unit.getMillis() * multiplier, unit.field, null);
        this.unit = unit;
        this.multiplier = Math.max(multiplier, 1);
    }

    /**
     * Moves the calendar back to the start of its unit, then down to a multiple of the multiplier
     * within the next larger unit (5 minutes: 10:37:20 becomes 10:35:00; days count from the 1st).
     */
    public Calendar previousUnitTime(Calendar calendar) {
        truncate(calendar, field);
        int value = calendar.get(field);
        int first = (field == Calendar.DAY_OF_MONTH) ? 1 : 0;
        calendar.set(field, value - (value - first) % multiplier);
        return calendar;
    }

    /** The pattern of the underlying unit unless overridden. */
    public String getFormatString() {
        return unit.getFormatString();
    }
}
