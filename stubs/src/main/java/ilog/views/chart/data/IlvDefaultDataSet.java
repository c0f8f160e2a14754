/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data;

import java.util.Arrays;

/**
 * A data set that holds the points added to it.
 */
public class IlvDefaultDataSet extends IlvDataSet {

    private double[] xs = new double[16];

    private double[] ys = new double[16];

    private int count;

    public IlvDefaultDataSet(String name) {
        super(name);
    }

    public synchronized void addData(double x, double y) {
        if (count == xs.length) {
            xs = Arrays.copyOf(xs, count * 2);
            ys = Arrays.copyOf(ys, count * 2);
        }
        xs[count] = x;
        ys[count] = y;
        count++;
    }

    /** Replaces the points with the first count of the arrays, which are kept as they are. */
    protected synchronized void setPoints(double[] x, double[] y, int count) {
        xs = x;
        ys = y;
        this.count = count;
    }

    public synchronized int getDataCount() {
        return count;
    }

    public synchronized double getXData(int index) {
        check(index);
        return xs[index];
    }

    public synchronized double getYData(int index) {
        check(index);
        return ys[index];
    }

    private void check(int index) {
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index " + index + ", count " + count);
        }
    }
}
