/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.util;

import java.awt.Color;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Colour names. Each name in the table stands for one distinct colour, so toString and toColor
 * round-trip; colours without a name are written as #rrggbb (#aarrggbb when translucent).
 */
public class IlvColorUtil {

    private static final Map<String, Color> BY_NAME = new LinkedHashMap<>();

    private static final Map<Color, String> BY_COLOR = new HashMap<>();

    private static final Map<String, String> ALIASES = new HashMap<>();

    static {
        String[] table = {
            "black", "000000", "white", "ffffff", "gray", "808080", "silver", "c0c0c0",
            "lightgray", "d3d3d3", "darkgray", "a9a9a9", "dimgray", "696969",
            "red", "ff0000", "darkred", "8b0000", "maroon", "800000", "crimson", "dc143c",
            "salmon", "fa8072", "coral", "ff7f50", "tomato", "ff6347",
            "orange", "ffa500", "darkorange", "ff8c00", "gold", "ffd700", "yellow", "ffff00",
            "khaki", "f0e68c", "beige", "f5f5dc", "tan", "d2b48c", "brown", "a52a2a",
            "chocolate", "d2691e", "sienna", "a0522d",
            "green", "008000", "lime", "00ff00", "darkgreen", "006400", "olive", "808000",
            "seagreen", "2e8b57", "limegreen", "32cd32", "yellowgreen", "9acd32",
            "teal", "008080", "cyan", "00ffff", "turquoise", "40e0d0", "aquamarine", "7fffd4",
            "blue", "0000ff", "navy", "000080", "darkblue", "00008b", "royalblue", "4169e1",
            "steelblue", "4682b4", "skyblue", "87ceeb", "lightblue", "add8e6",
            "slateblue", "6a5acd", "indigo", "4b0082", "purple", "800080", "violet", "ee82ee",
            "magenta", "ff00ff", "orchid", "da70d6", "plum", "dda0dd", "pink", "ffc0cb",
            "hotpink", "ff69b4", "lavender", "e6e6fa",
        };
        for (int i = 0; i < table.length; i += 2) {
            Color c = new Color(Integer.parseInt(table[i + 1], 16));
            BY_NAME.put(table[i], c);
            BY_COLOR.put(c, table[i]);
        }
        ALIASES.put("grey", "gray");
        ALIASES.put("lightgrey", "lightgray");
        ALIASES.put("darkgrey", "darkgray");
        ALIASES.put("dimgrey", "dimgray");
        ALIASES.put("aqua", "cyan");
        ALIASES.put("fuchsia", "magenta");
    }

    private IlvColorUtil() {
    }

    /** The name of the colour, or #rrggbb / #aarrggbb when it has none. */
    public static String toString(Color color) {
        if (color.getAlpha() == 255) {
            String name = BY_COLOR.get(new Color(color.getRGB()));
            if (name != null) {
                return name;
            }
            return String.format("#%06x", color.getRGB() & 0xffffff);
        }
        return String.format("#%08x", color.getRGB());
    }

    /**
     * The colour of a name (case, spaces and underscores ignored) or of #rrggbb / #aarrggbb.
     *
     * @throws IllegalArgumentException for null or unknown text
     */
    public static Color toColor(String text) {
        if (text == null) {
            throw new IllegalArgumentException("no colour name");
        }
        String key = text.trim().toLowerCase(Locale.ROOT).replace(" ", "").replace("_", "");
        if (ALIASES.containsKey(key)) {
            key = ALIASES.get(key);
        }
        Color c = BY_NAME.get(key);
        if (c != null) {
            return c;
        }
        if (key.startsWith("#") && (key.length() == 7 || key.length() == 9)) {
            try {
                long v = Long.parseLong(key.substring(1), 16);
                return key.length() == 7 ? new Color((int) v) : new Color((int) v, true);
            } catch (NumberFormatException e) {
                // falls through to the exception below
            }
        }
        throw new IllegalArgumentException("unknown colour: " + text);
    }

    /** The colour with its alpha set to the given fraction (0 transparent, 1 opaque). */
    public static Color setAlpha(Color color, float alpha) {
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255);
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), a);
    }
}
