/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart.graphic;

import java.awt.Rectangle;

/**
 * Ready-made markers.
 */
public class IlvMarkerFactory {

    private static final IlvMarker SQUARE = (g, x, y, size, style) -> {
        Rectangle square = new Rectangle(x - size, y - size, 2 * size, 2 * size);
        style.fill(g, square);
        style.draw(g, square);
    };

    private IlvMarkerFactory() {
    }

    /** A square filled with the fill paint and outlined with the stroke. */
    public static IlvMarker getSquareMarker() {
        return SQUARE;
    }
}
