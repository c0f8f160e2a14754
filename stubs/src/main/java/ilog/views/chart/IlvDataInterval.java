/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

/**
 * A closed interval [min, max] of doubles.
 */
public class IlvDataInterval {

    public double min;

    public double max;

    /** The interval [0, 0]. */
    public IlvDataInterval() {
    }

    public IlvDataInterval(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public IlvDataInterval(IlvDataInterval other) {
        this(other.min, other.max);
    }

    public double getMin() {
        return min;
    }

    /** True when value lies in [min, max], both ends included. */
    public boolean isInside(double value) {
        return value >= min && value <= max;
    }

    /** True when the two closed intervals share at least one value. */
    public boolean intersects(IlvDataInterval other) {
        return other.max >= min && other.min <= max;
    }

    public String toString() {
        return "[" + min + ", " + max + "]";
    }
}
