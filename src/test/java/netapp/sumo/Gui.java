package netapp.sumo;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Finds and works the program's windows the way a user would, on the event thread. */
public class Gui {
    public static final long TIMEOUT_MS = 20000;

    public static <T> T onEdt(final Callable<T> task) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        Runnable run = new Runnable() {
            public void run() {
                try {
                    result.set(task.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread())
            run.run();
        else
            SwingUtilities.invokeAndWait(run);
        if (failure.get() != null)
            throw failure.get();
        return result.get();
    }

    /** Runs an action later on the event thread, for actions that open a modal dialog. */
    public static void later(Runnable action) {
        SwingUtilities.invokeLater(action);
    }

    public static void waitUntil(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!onEdt(() -> condition.getAsBoolean())) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting for " + what);
            Thread.sleep(100);
        }
    }

    /** Every component of the type, in the showing windows, that matches. */
    public static <T extends Component> List<T> findAll(Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<T>();
        for (Window window : Window.getWindows())
            if (window.isShowing())
                collect(window, type, match, found);
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, Predicate<T> match,
            List<T> found) {
        if (type.isInstance(c) && match.test(type.cast(c)))
            found.add(type.cast(c));
        if (c instanceof JMenuItem && ((JMenuItem) c).getParent() == null)
            return;
        if (c instanceof javax.swing.JMenu)
            for (Component item : ((javax.swing.JMenu) c).getMenuComponents())
                collect(item, type, match, found);
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents())
                collect(child, type, match, found);
    }

    /** Waits for a component of the type that matches, and returns it. */
    public static <T extends Component> T find(final Class<T> type, final Predicate<T> match)
            throws Exception {
        waitUntil(type.getSimpleName(), () -> !findAll(type, match).isEmpty());
        return onEdt(() -> findAll(type, match).get(0));
    }

    /** Waits for a showing window whose title contains the text. */
    public static Window window(final String title) throws Exception {
        return find(Window.class, w -> titleOf(w).contains(title));
    }

    public static String titleOf(Window w) {
        if (w instanceof java.awt.Frame)
            return String.valueOf(((java.awt.Frame) w).getTitle());
        if (w instanceof java.awt.Dialog)
            return String.valueOf(((java.awt.Dialog) w).getTitle());
        return "";
    }

    /** Clicks the first showing, enabled button or menu item with this text. */
    public static void click(final String text) throws Exception {
        final AbstractButton button = find(AbstractButton.class,
                b -> text.equals(b.getText()) && b.isEnabled());
        later(() -> button.doClick());
    }
}
