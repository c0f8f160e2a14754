/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.data.lod;

import ilog.views.chart.IlvDoublePoints;
import ilog.views.chart.IlvStyle;
import ilog.views.chart.data.IlvDefaultDataSet;

import java.util.Arrays;

/**
 * A data set whose points are those of the loaded tiles of its controller, in x order. The points
 * are gathered again each time a tile is loaded or released.
 */
public class IlvLODDataSet extends IlvDefaultDataSet {

    private final IlvDataTileController controller;

    private volatile IlvStyle loadingStyle;

    private volatile boolean loadingShown;

    private volatile String loadingText;

    public IlvLODDataSet(IlvDataTileController controller) {
        super(null);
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
        setPoints(x, y, n);
    }
}
