/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.renderer;

import ilog.views.chart.IlvStyle;

import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Draws each point as a bar from the value 0, 80 percent as wide as the mean spacing of the
 * points. The mode (1 superimposed, 2 stacked) and the 100 percent flag are kept; the stand-in
 * always draws superimposed.
 */
public class IlvBarChartRenderer extends IlvCompositeChartRenderer {

    private final int mode;

    private boolean stacked100Percent;

    public IlvBarChartRenderer(int mode) {
        this.mode = mode;
    }

    public void setStacked100Percent(boolean stacked100Percent) {
        this.stacked100Percent = stacked100Percent;
    }

    protected void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n, int baseline) {
        int width = 6;
        if (n > 1) {
            width = (int) Math.max(1, 0.8 * Math.abs(x[n - 1] - x[0]) / (n - 1));
        }
        for (int i = 0; i < n; i++) {
            Rectangle bar = new Rectangle(x[i] - width / 2, Math.min(y[i], baseline), width,
                                          Math.abs(baseline - y[i]));
            style.fill(g, bar);
            style.draw(g, bar);
        }
    }
}
