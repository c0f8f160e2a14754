/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import ilog.views.chart.util.IlvDoubleArray;

import java.awt.BasicStroke;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Lines across the plot at the steps of an axis. The chart calls draw(Graphics) when painting,
 * with the plot rectangle as clip.
 */
public class IlvGrid {

    private Paint majorPaint;

    private IlvChart chart;

    private IlvAxis axis;

    public IlvGrid(Paint majorPaint) {
        this.majorPaint = majorPaint;
    }

    public void setMajorPaint(Paint paint) {
        majorPaint = paint;
        if (chart != null) {
            chart.repaint();
        }
    }

    /** The chart the grid belongs to, null before it is installed. */
    public IlvChart getChart() {
        return chart;
    }

    public IlvAxis getAxis() {
        return axis;
    }

    void attach(IlvChart chart, IlvAxis axis) {
        this.chart = chart;
        this.axis = axis;
    }

    /** Draws lines at the steps of the axis's scale. */
    public void draw(Graphics g) {
        if (chart == null) {
            return;
        }
        IlvDoubleArray values = chart.getScale(axis).getSteps();
        if (values.size() > 0) {
            draw(g, values, true);
        }
    }

    /** Draws one line per value of the axis: vertical for x, horizontal for y. */
    protected void draw(Graphics g, IlvDoubleArray values, boolean major) {
        if (chart == null || majorPaint == null) {
            return;
        }
        Rectangle plot = chart.getChartArea().getDrawRect();
        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        Stroke oldStroke = g2.getStroke();
        g2.setPaint(majorPaint);
        g2.setStroke(new BasicStroke(1f));
        for (int i = 0; i < values.size(); i++) {
            int p = chart.toPixel(axis, values.get(i));
            if (axis.isXAxis()) {
                g2.drawLine(p, plot.y, p, plot.y + plot.height - 1);
            } else {
                g2.drawLine(plot.x, p, plot.x + plot.width - 1, p);
            }
        }
        g2.setPaint(oldPaint);
        g2.setStroke(oldStroke);
    }
}
