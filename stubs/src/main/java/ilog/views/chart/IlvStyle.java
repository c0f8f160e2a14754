/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * How lines and shapes are drawn: a stroke with its paint, and a fill paint. Either paint may be
 * null, meaning that part is not drawn. Styles are not changed in place: the setters return a
 * modified copy made by copy(), which keeps the runtime class.
 */
public class IlvStyle implements Cloneable {

    private Stroke stroke;

    private Paint strokePaint;

    private Paint fillPaint;

    /** A stroke-only style with a line of the given width. */
    public IlvStyle(float width, Paint strokePaint) {
        this.stroke = new BasicStroke(width);
        this.strokePaint = strokePaint;
    }

    /** A fill-only style. */
    public IlvStyle(Paint fillPaint) {
        this.stroke = new BasicStroke(1f);
        this.fillPaint = fillPaint;
    }

    /** A style with a 1-pixel stroke and a fill. */
    public IlvStyle(Paint strokePaint, Paint fillPaint) {
        this.stroke = new BasicStroke(1f);
        this.strokePaint = strokePaint;
        this.fillPaint = fillPaint;
    }

    /** A shallow copy of this style, of the same class. */
    protected IlvStyle copy() {
        try {
            return (IlvStyle) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public IlvStyle setStrokePaint(Paint paint) {
        IlvStyle s = copy();
        s.strokePaint = paint;
        return s;
    }

    public IlvStyle setStroke(Stroke stroke, Paint paint) {
        IlvStyle s = copy();
        s.stroke = stroke;
        s.strokePaint = paint;
        return s;
    }

    public IlvStyle setStroke(Stroke stroke) {
        IlvStyle s = copy();
        s.stroke = stroke;
        return s;
    }

    public Stroke getStroke() {
        return stroke;
    }

    public Paint getStrokePaint() {
        return strokePaint;
    }

    /** The stroke paint when it is a Color, else null. */
    public Color getStrokeColor() {
        return (strokePaint instanceof Color) ? (Color) strokePaint : null;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    /** Draws a polyline with the stroke, if there is a stroke paint. */
    public void drawPolyline(Graphics g, int[] x, int[] y, int npoints) {
        if (strokePaint == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Stroke oldStroke = g2.getStroke();
        Paint oldPaint = g2.getPaint();
        g2.setStroke(stroke);
        g2.setPaint(strokePaint);
        g2.drawPolyline(x, y, npoints);
        g2.setStroke(oldStroke);
        g2.setPaint(oldPaint);
    }

    /** Draws the outline of a shape with the stroke, if there is a stroke paint. */
    public void draw(Graphics g, Shape shape) {
        if (strokePaint == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Stroke oldStroke = g2.getStroke();
        Paint oldPaint = g2.getPaint();
        g2.setStroke(stroke);
        g2.setPaint(strokePaint);
        g2.draw(shape);
        g2.setStroke(oldStroke);
        g2.setPaint(oldPaint);
    }

    /** Fills a shape with the fill paint, if there is one. */
    public void fill(Graphics g, Shape shape) {
        if (fillPaint == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        Paint oldPaint = g2.getPaint();
        g2.setPaint(fillPaint);
        g2.fill(shape);
        g2.setPaint(oldPaint);
    }

    /** Grows the rectangle by what the stroke draws outside a shape: half the line width. */
    public void expand(Rectangle2D rect) {
        if (strokePaint == null || !(stroke instanceof BasicStroke)) {
            return;
        }
        double half = ((BasicStroke) stroke).getLineWidth() / 2.0;
        rect.setRect(rect.getX() - half, rect.getY() - half,
                     rect.getWidth() + 2 * half, rect.getHeight() + 2 * half);
    }
}
