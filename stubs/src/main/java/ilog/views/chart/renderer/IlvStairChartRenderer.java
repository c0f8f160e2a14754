/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.Graphics;

/**
 * Draws each data set as steps: a value holds until the next point. The mode is kept; the
 * stand-in always draws superimposed.
 */
public class IlvStairChartRenderer extends IlvCompositeChartRenderer {

    private final int mode;

    public IlvStairChartRenderer(int mode) {
        this.mode = mode;
    }

    protected void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n, int baseline) {
        int[] sx = new int[2 * n - 1];
        int[] sy = new int[2 * n - 1];
        for (int i = 0; i < n; i++) {
            sx[2 * i] = x[i];
            sy[2 * i] = y[i];
            if (i + 1 < n) {
                sx[2 * i + 1] = x[i + 1];
                sy[2 * i + 1] = y[i];
            }
        }
        style.drawPolyline(g, sx, sy, sx.length);
    }
}
