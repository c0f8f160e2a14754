/* Stand-in for the commercial chart library (not available): plain working replacement with only the members the project calls. */
package ilog.views.chart;

import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JComponent;

/**
 * One font manager per component. The stand-in does not scale fonts.
 */
public class IlvScalableFontManager {

    private static final Map<JComponent, IlvScalableFontManager> MANAGERS = new WeakHashMap<>();

    private IlvScalableFontManager() {
    }

    /** The manager of the component, made on first use; never null. */
    public static IlvScalableFontManager getFontManager(JComponent component) {
        synchronized (MANAGERS) {
            return MANAGERS.computeIfAbsent(component, c -> new IlvScalableFontManager());
        }
    }

    /** Forgets this manager. */
    public void dispose() {
        synchronized (MANAGERS) {
            MANAGERS.values().remove(this);
        }
    }
}
