/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import ilog.views.chart.IlvDataInterval;
import ilog.views.chart.IlvDoublePoints;

/**
 * One tile of a controller: the points of the x range [min, max] of tile number k, that is
 * [origin + k * length, origin + (k + 1) * length]. setData and loadComplete may be called from
 * any thread, repeatedly, and after the tile was released (then they are ignored).
 */
public class IlvDataTile {

    private final IlvDataTileController controller;

    final long index;

    private final IlvDataInterval range;

    private final Object dataLock = new Object();

    private double[] xs = new double[0];

    private double[] ys = new double[0];

    private int count;

    /** Set when the tile has completed loading at least once; guarded by the controller. */
    boolean loaded;

    volatile boolean released;

    IlvDataTile(IlvDataTileController controller, long index, double min, double max) {
        this.controller = controller;
        this.index = index;
        this.range = new IlvDataInterval(min, max);
    }

    /** A copy of the x range of the tile. */
    public IlvDataInterval getRange() {
        return new IlvDataInterval(range);
    }

    /** Copies the points into the tile; null empties it. */
    public void setData(IlvDoublePoints points) {
        double[] x = new double[0];
        double[] y = new double[0];
        int n = 0;
        if (points != null && !released) {
            n = points.size();
            x = new double[n];
            y = new double[n];
            System.arraycopy(points.getXValues(), 0, x, 0, n);
            System.arraycopy(points.getYValues(), 0, y, 0, n);
        }
        synchronized (dataLock) {
            xs = x;
            ys = y;
            count = n;
        }
    }

    /** Tells the controller the tile holds its data; the chart then shows it. */
    public void loadComplete() {
        controller.tileLoaded(this);
    }

    void appendTo(IlvDoublePoints target) {
        synchronized (dataLock) {
            target.add(xs, ys, count);
        }
    }

    public String toString() {
        return "IlvDataTile" + range;
    }
}
