/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util.java2d;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.PaintContext;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

/**
 * A two-colour hatch pattern on an 8 x 8 tile. The type picks one of six hatches (type modulo 6):
 * horizontal, vertical, diagonal up, diagonal down, cross and dots.
 */
public class IlvPattern implements Paint {

    private static final int SIZE = 8;

    private final TexturePaint texture;

    public IlvPattern(int type, Color foreground, Color background) {
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, SIZE, SIZE);
        g.setColor(foreground);
        switch (Math.floorMod(type, 6)) {
        case 0:
            g.drawLine(0, 0, SIZE - 1, 0);
            break;
        case 1:
            g.drawLine(0, 0, 0, SIZE - 1);
            break;
        case 2:
            g.drawLine(0, SIZE - 1, SIZE - 1, 0);
            break;
        case 3:
            g.drawLine(0, 0, SIZE - 1, SIZE - 1);
            break;
        case 4:
            g.drawLine(0, 0, SIZE - 1, 0);
            g.drawLine(0, 0, 0, SIZE - 1);
            break;
        default:
            g.fillRect(0, 0, 2, 2);
            g.fillRect(SIZE / 2, SIZE / 2, 2, 2);
            break;
        }
        g.dispose();
        texture = new TexturePaint(image, new Rectangle(0, 0, SIZE, SIZE));
    }

    public PaintContext createContext(ColorModel cm, Rectangle deviceBounds,
                                      Rectangle2D userBounds, AffineTransform xform,
                                      RenderingHints hints) {
        return texture.createContext(cm, deviceBounds, userBounds, xform, hints);
    }

    public int getTransparency() {
        return texture.getTransparency();
    }
}
