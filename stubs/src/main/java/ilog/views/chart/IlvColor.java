/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import ilog.views.util.IlvColorUtil;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Colour helpers.
 */
public class IlvColor {

    private static final String[] DEFAULT_NAMES = {
        "blue", "red", "green", "orange", "purple", "teal", "magenta", "brown",
        "navy", "olive", "crimson", "steelblue", "darkorange", "seagreen", "gold", "gray",
    };

    private static final List<Color> DEFAULT_COLORS;

    static {
        List<Color> list = new ArrayList<>();
        for (String name : DEFAULT_NAMES) {
            list.add(IlvColorUtil.toColor(name));
        }
        DEFAULT_COLORS = Collections.unmodifiableList(list);
    }

    private IlvColor() {
    }

    /** A darker colour with the same alpha. */
    public static Color darker(Color color) {
        return new Color((int) (color.getRed() * 0.7), (int) (color.getGreen() * 0.7),
                         (int) (color.getBlue() * 0.7), color.getAlpha());
    }

    /** The colour with the given HSB brightness (0..1), same hue, saturation and alpha. */
    public static Color setBrightness(Color color, float brightness) {
        float[] hsb = Color.RGBtoHSB(color.getRed(), color.getGreen(), color.getBlue(), null);
        float b = Math.max(0f, Math.min(1f, brightness));
        int rgb = Color.HSBtoRGB(hsb[0], hsb[1], b) & 0xffffff;
        return new Color((color.getAlpha() << 24) | rgb, true);
    }

    /** Distinct named colours for data sets, in order. */
    public static List getDefaultColors() {
        return DEFAULT_COLORS;
    }
}
