/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.util.Arrays;

/**
 * A growable list of (x, y) points. getXValues and getYValues return the internal arrays, which
 * may be longer than size().
 */
public class IlvDoublePoints {

    private double[] xs = new double[16];

    private double[] ys = new double[16];

    private int size;

    public IlvDoublePoints() {
    }

    public void add(double x, double y) {
        ensureCapacity(size + 1);
        xs[size] = x;
        ys[size] = y;
        size++;
    }

    /** Adds the first n points of the given arrays. */
    public void add(double[] x, double[] y, int n) {
        ensureCapacity(size + n);
        System.arraycopy(x, 0, xs, size, n);
        System.arraycopy(y, 0, ys, size, n);
        size += n;
    }

    /** Adds all the points of another list; null adds nothing. */
    public void add(IlvDoublePoints points) {
        if (points != null) {
            add(points.xs, points.ys, points.size);
        }
    }

    public int size() {
        return size;
    }

    public double getX(int i) {
        checkIndex(i);
        return xs[i];
    }

    public double getY(int i) {
        checkIndex(i);
        return ys[i];
    }

    public double[] getXValues() {
        return xs;
    }

    public double[] getYValues() {
        return ys;
    }

    /** Empties the list and frees its arrays. */
    public void dispose() {
        xs = new double[0];
        ys = new double[0];
        size = 0;
    }

    private void checkIndex(int i) {
        if (i < 0 || i >= size) {
            throw new IndexOutOfBoundsException("index " + i + ", size " + size);
        }
    }

    private void ensureCapacity(int capacity) {
        if (capacity > xs.length) {
            int n = Math.max(capacity, xs.length * 2);
            xs = Arrays.copyOf(xs, n);
            ys = Arrays.copyOf(ys, n);
        }
    }
}
