/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import ilog.views.chart.IlvDoublePoints;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDataSet;

import java.util.Arrays;

/**
 * A data set whose points are those of the loaded tiles of its controller, in x order. The points
 * are gathered again each time a tile is loaded or released.
 */
public class IlvLODDataSet extends IlvDataSet {

    private final IlvDataTileController controller;

    private double[] xs = new double[0];

    private double[] ys = new double[0];

    private int count;

    private volatile IlvStyle loadingStyle;

    private volatile boolean loadingShown;

    private volatile String loadingText;

    public IlvLODDataSet(IlvDataTileController controller) {
        this.controller = controller;
        controller.addDataTileListener(event -> gather());
    }

    public IlvDataTileController getController() {
        return controller;
    }

    /** The style that fills the x ranges still loading. */
    public void setLoadingStyle(IlvStyle style) {
        loadingStyle = style;
    }

    public IlvStyle getLoadingStyle() {
        return loadingStyle;
    }

    /** Whether the chart marks the x ranges still loading. */
    public void showLoading(boolean show) {
        loadingShown = show;
    }

    public boolean isLoadingShown() {
        return loadingShown;
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public String getLoadingText() {
        return loadingText;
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

    private void gather() {
        IlvDoublePoints all = new IlvDoublePoints();
        for (IlvDataTile tile : controller.getLoadedTiles()) {
            tile.appendTo(all);
        }
        int n = all.size();
        double[] x = Arrays.copyOf(all.getXValues(), n);
        double[] y = Arrays.copyOf(all.getYValues(), n);
        boolean sorted = true;
        for (int i = 1; i < n && sorted; i++) {
            sorted = x[i - 1] <= x[i];
        }
        if (!sorted) {
            Integer[] order = new Integer[n];
            for (int i = 0; i < n; i++) {
                order[i] = i;
            }
            final double[] keys = x;
            Arrays.sort(order, (a, b) -> Double.compare(keys[a], keys[b]));
            double[] sx = new double[n];
            double[] sy = new double[n];
            for (int i = 0; i < n; i++) {
                sx[i] = x[order[i]];
                sy[i] = y[order[i]];
            }
            x = sx;
            y = sy;
        }
        synchronized (this) {
            xs = x;
            ys = y;
            count = n;
        }
    }
}
