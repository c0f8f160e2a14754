/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.print;

import ilog.views.chart.IlvChart;
import ilog.views.util.print.IlvFlow;
import ilog.views.util.print.IlvFlowObject;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A chart in a printed flow. It takes width and height percent of the page's printable area; the
 * chart is scaled to fit that rectangle (keeping its proportions), then by the zoom factor.
 */
public class IlvChartFlowObject implements IlvFlowObject {

    private final IlvChart chart;

    private final IlvFlow flow;

    private final int width;

    private final int height;

    private final float zoom;

    public IlvChartFlowObject(IlvChart chart, IlvFlow flow, int width, int height, float zoom) {
        this.chart = chart;
        this.flow = flow;
        this.width = width;
        this.height = height;
        this.zoom = zoom;
    }

    public Rectangle2D getBounds(double pageWidth, double pageHeight) {
        return new Rectangle2D.Double(0, 0, pageWidth * width / 100.0, pageHeight * height / 100.0);
    }

    public void print(Graphics2D g, Rectangle2D bounds) {
        Dimension size = chart.getSize();
        if (size.width <= 0 || size.height <= 0) {
            size = chart.getPreferredSize();
            chart.setSize(size);
            chart.doLayout();
        }
        if (size.width <= 0 || size.height <= 0) {
            return;
        }
        double scale = Math.min(bounds.getWidth() / size.width, bounds.getHeight() / size.height)
            * zoom;
        Graphics2D g2 = (Graphics2D) g.create();
        g2.clip(bounds);
        g2.translate(bounds.getX(), bounds.getY());
        g2.scale(scale, scale);
        chart.printAll(g2);
        g2.dispose();
    }
}
