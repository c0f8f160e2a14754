/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.Graphics;

/**
 * Draws each data set as a polyline. The mode (1 superimposed, 2 stacked) and the 100 percent flag
 * are kept; the stand-in always draws superimposed.
 */
public class IlvPolylineChartRenderer extends IlvCompositeChartRenderer {

    private final int mode;

    private boolean stacked100Percent;

    public IlvPolylineChartRenderer(int mode) {
        this.mode = mode;
    }

    public void setStacked100Percent(boolean stacked100Percent) {
        this.stacked100Percent = stacked100Percent;
    }

    protected void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n, int baseline) {
        style.drawPolyline(g, x, y, n);
    }
}
