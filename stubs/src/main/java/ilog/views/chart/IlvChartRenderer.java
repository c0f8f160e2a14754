/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.awt.Graphics;

/**
 * Draws the data sets of a chart, data set i with style i.
 */
public abstract class IlvChartRenderer {

    private IlvStyle[] styles;

    protected IlvChartRenderer() {
    }

    /** One style per data set, in order. */
    public void setStyles(IlvStyle[] styles) {
        this.styles = styles;
    }

    public IlvStyle[] getStyles() {
        return styles;
    }

    /**
     * True to clip the drawing exactly to the plot; false lets strokes stick out by what
     * IlvStyle.expand adds.
     */
    public boolean isClipped() {
        return false;
    }

    /**
     * Draws one data set whose points, in pixels, are x[0..n-1] and y[0..n-1]; baseline is the
     * pixel row of the value 0 (kept inside the plot).
     */
    protected abstract void draw(Graphics g, IlvStyle style, int[] x, int[] y, int n,
                                 int baseline);
}
