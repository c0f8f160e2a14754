/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;
import ilog.views.chart.graphic.IlvMarker;

import java.awt.Graphics;

/**
 * Draws a marker at each point.
 */
public class IlvScatterChartRenderer extends IlvCompositeChartRenderer {

    private final IlvMarker marker;

    private final int size;

    public IlvScatterChartRenderer(IlvMarker marker, int size) {
        this.marker = marker;
        this.size = size;
    }

    protected void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n, int baseline) {
        if (marker == null) {
            return;
        }
        for (int i = 0; i < n; i++) {
            marker.draw(g, x[i], y[i], size, style);
        }
    }
}
