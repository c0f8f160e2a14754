/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.util;

import java.util.Arrays;

/**
 * A growable array of doubles.
 */
public class IlvDoubleArray {

    private double[] values;

    private int size;

    public IlvDoubleArray(int capacity) {
        values = new double[Math.max(capacity, 1)];
    }

    public void add(double value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, values.length * 2);
        }
        values[size++] = value;
    }

    public int size() {
        return size;
    }

    /** The value at index i (used by the stand-in's own grid drawing). */
    public double get(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index " + i + ", size " + size);
        }
        return values[i];
    }
}
