/*
 * Draws chart lines as a stack of strokes, widest and darkest first, each pass narrower and
 * brighter, ending with the style's own color, with an optional translucent black shadow under
 * them. computeStrokeColors derives that color ramp from the current BasicStroke width and stroke
 * color and caches it in strokeColors. The constructor and the three stroke setters recompute the
 * cache so it follows the stroke. drawPolyline and draw read the cache: null means a single plain
 * stroke drawn by the superclass, otherwise one pass per color. expand widens the bounds to cover
 * the shifted shadow.
 */
package netapp.sumo.client.perf.ilog;

import ilog.views.chart.IlvColor;
import ilog.views.chart.IlvStyle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.Stroke;

/**
 * The class allows to customize the style of the lines.
 * Lines are drawn as several strokes of decreasing width and
 * increasing brightness, optionally with a shadow.
 */

public class CustomStyle extends IlvStyle {
    /**
     * Constructs a new custom style.
     * @param width The expected line thickness.
     * @param color The line color.
     * @param setShadow The boolean flag for enabling the shadow.
     */
    public CustomStyle(float width, Color color, boolean setShadow) {
        super(width, color);
        drawingShadow = setShadow;
        // Runs here so the cache exists before the first draw; until it is computed strokeColors
        // stays null and lines are drawn plainly.
        computeStrokeColors();
    }

    public IlvStyle setStrokePaint(java.awt.Paint paint) {
        // The cached colors depend on both the stroke and its color, so they are recomputed on the
        // style the superclass hands back; the cast requires that style to be a CustomStyle.
        IlvStyle newstyle = super.setStrokePaint(paint);
        ((CustomStyle)newstyle).computeStrokeColors();
        return newstyle;
    }

    public IlvStyle setStroke(java.awt.Stroke stroke, java.awt.Paint paint) {
        IlvStyle newstyle = super.setStroke(stroke, paint);
        ((CustomStyle)newstyle).computeStrokeColors();
        return newstyle;
    }

    public IlvStyle setStroke(java.awt.Stroke stroke) {
        IlvStyle newstyle = super.setStroke(stroke);
        ((CustomStyle)newstyle).computeStrokeColors();
        return newstyle;
    }

    /**
     * Sets the shadow for the lines.
     */
    public IlvStyle setDrawingShadow(boolean shadow) {
        if (shadow == drawingShadow) {
            return this;
        }

        // When the flag changes, this style is left as it is and a copy with the new flag is
        // returned; when it already matches, no copy is made.
        CustomStyle s = (CustomStyle)copy();
        s.drawingShadow = shadow;
        return s;
    }

    /**
     * Returns the <code>drawingShadow</code> flag. 
     * A shadow is drawn under the curve if this flag is true,
     * only for lines whose width is greater than 1.
     */
    public final boolean isDrawingShadow() {
        return drawingShadow;
    }
    private boolean drawingShadow;

    /**
     * Null when the stroke is not a BasicStroke, the stroke color is null or only one stroke is
     * needed; otherwise index 0 is the darkest color and the last entry is the stroke color
     * itself.
     */
    private Color[] strokeColors;

    void computeStrokeColors() {
        // The ramp needs a line width, which only a BasicStroke provides, so any other stroke
        // falls back to plain drawing.
        if (!(getStroke() instanceof BasicStroke)) {
            strokeColors = null;
            return;
        }
        float lw = ((BasicStroke)getStroke()).getLineWidth();
        Color strokecolor = getStrokeColor();
        // The maximal number of stroke colors is 5
        int nstrokes = (int) Math.min(5, 1+Math.ceil(lw/2.0f));
        if ((strokecolor == null) || (nstrokes == 1)) {
            strokeColors = null;
            return;
        }
        strokeColors = new Color[nstrokes];
        float[] hsb = Color.RGBtoHSB(strokecolor.getRed(),
                    strokecolor.getGreen(), strokecolor.getBlue(), null);
        float brightness = hsb[2];
        final float ratio;
        // Bright colors take bigger steps. Example: 3 strokes at brightness 0.8 give a ratio of
        // 0.4/2=0.2, so the ramp is 0.4, 0.6, then the original color.
        if (brightness > 0.6f) {
            ratio = 0.4f / (nstrokes-1);
        } else {
            ratio = 0.3f / (nstrokes-1);
        }
        strokeColors[nstrokes-1] = strokecolor;
        for (int i = nstrokes-2; i >= 0; i--) {
            // Clamped at zero so dark colors with many strokes never get a negative brightness.
            brightness = Math.max(0.0f, brightness - ratio);
            strokeColors[i] =
                IlvColor.setBrightness(strokecolor, brightness);
        }
    }

    public void drawPolyline(java.awt.Graphics g, int[] x, int[] y, int npoints) {
        if (strokeColors == null) {
            super.drawPolyline(g, x, y, npoints);
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Stroke oldstroke = g2d.getStroke();
        java.awt.Paint oldpaint = g2d.getPaint();
        int nstrokes = strokeColors.length;
        BasicStroke stroke = (BasicStroke)getStroke();
        // The line width
        float w = stroke.getLineWidth();
        // Example: width 4 with 3 colors gives delta 1.333, so the passes are 4, 2.667 and 1.333
        // wide, each drawn over the wider one before it.
        float delta = w/nstrokes;
        // The dashes
        float[] dashpattern = stroke.getDashArray();
        for (int i = 0; i < nstrokes; i++) {
            g2d.setStroke(new BasicStroke(delta*(nstrokes-i), stroke.getEndCap(),
                                          stroke.getLineJoin(),
                                          stroke.getMiterLimit(),
                                          dashpattern, stroke.getDashPhase()));
            // The shadow is drawn once, before the widest pass, shifted down and right by half the
            // width so the colored passes cover most of it.
            if (i == 0 && isDrawingShadow() && w > 1) {
                double deltae = w / 2.0f;
                g2d.translate(deltae, deltae);
                g2d.setPaint(new java.awt.Color(0,0,0,70));
                g2d.drawPolyline(x, y, npoints);
                g2d.translate(-deltae, -deltae);
            }
            g2d.setPaint(strokeColors[i]);
            g2d.drawPolyline(x, y, npoints);
        }
        // The stroke and paint saved on entry are put back so later drawing on the same Graphics
        // is not affected.
        if (oldstroke != null) {
            g2d.setStroke(oldstroke);
        }
        g2d.setPaint(oldpaint);
    }

    /**
     * Same layered drawing as drawPolyline, applied to an arbitrary Shape.
     */
    public void draw(java.awt.Graphics g, Shape shape) {
        if (strokeColors == null) {
            super.draw(g, shape);
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        Stroke oldstroke = g2d.getStroke();
        java.awt.Paint oldpaint = g2d.getPaint();
        int nstrokes = strokeColors.length;
        BasicStroke stroke = (BasicStroke)getStroke();
        // The line width
        float w = stroke.getLineWidth();
        float delta = w/nstrokes;
        // The dashes
        float[] dashpattern = stroke.getDashArray();
        for (int i = 0; i < nstrokes; i++) {
            g2d.setStroke(new BasicStroke(delta*(nstrokes-i), stroke.getEndCap(),
                                          stroke.getLineJoin(),
                                          stroke.getMiterLimit(),
                                          dashpattern, stroke.getDashPhase()));
            if (i == 0 && isDrawingShadow() && w > 1) {
                double deltae = w / 2.0f;
                g2d.translate(deltae, deltae);
                g2d.setPaint(new java.awt.Color(0,0,0,70));
                g2d.draw(shape);
                g2d.translate(-deltae, -deltae);
            }
            g2d.setPaint(strokeColors[i]);
            g2d.draw(shape);
        }
        if (oldstroke != null) {
            g2d.setStroke(oldstroke);
        }
        g2d.setPaint(oldpaint);
    }

    public void expand(java.awt.geom.Rectangle2D rect) {
        super.expand(rect);
        // Only the multi-stroke path draws a shadow, so the bounds grow by half the line width,
        // matching the shadow offset, only in that case.
        if (strokeColors != null && isDrawingShadow()) {
            double size = ((BasicStroke)getStroke()).getLineWidth() / 2.0f;
            rect.setRect(rect.getX(), rect.getY(),
                         rect.getWidth() + size, rect.getHeight()+size);
        }
    }

}
