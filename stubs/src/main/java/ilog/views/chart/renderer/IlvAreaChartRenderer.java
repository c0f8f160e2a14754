/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.Graphics;
import java.awt.Polygon;

/**
 * Draws each data set as the area between its polyline and the value 0, filled with the fill
 * paint, the polyline drawn with the stroke. The mode (1 superimposed, 2 stacked) and the 100
 * percent flag are kept; the stand-in always draws superimposed.
 */
public class IlvAreaChartRenderer extends IlvCompositeChartRenderer {

    private final int mode;

    private boolean stacked100Percent;

    public IlvAreaChartRenderer(int mode) {
        this.mode = mode;
    }

    public void setStacked100Percent(boolean stacked100Percent) {
        this.stacked100Percent = stacked100Percent;
    }

    protected void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n, int baseline) {
        Polygon area = new Polygon();
        area.addPoint(x[0], baseline);
        for (int i = 0; i < n; i++) {
            area.addPoint(x[i], y[i]);
        }
        area.addPoint(x[n - 1], baseline);
        style.fill(g, area);
        style.drawPolyline(g, x, y, n);
    }
}
