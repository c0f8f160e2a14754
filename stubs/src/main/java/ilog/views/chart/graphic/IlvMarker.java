/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.graphic;

import ilog.views.chart.IlvStyle;

import java.awt.Graphics;

/**
 * A marker drawn at a point.
 */
public interface IlvMarker {

    /** Draws the marker centred on (x, y), size being half its width, with the style. */
    void draw(Graphics g, int x, int y, int size, IlvStyle style);
}
