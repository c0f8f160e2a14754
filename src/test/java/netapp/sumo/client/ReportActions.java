package netapp.sumo.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import netapp.sumo.Gui;
import netapp.sumo.toolkit.gui.form.field.Field;

/**
 * Works the actions of a browser's report as a user does: selects rows, picks an item of the
 * popup menu, answers the question and reads the outcome; finds the fields of a form by label.
 */
public class ReportActions {

    /** Clicks the first row, then adds the others as a Ctrl+click does. */
    public static void select(JTable table, int... rows) throws Exception {
        Rectangle first = Gui.onEdt(() -> table.getCellRect(rows[0], 1, true));
        Browsers.click(table, new Point(first.x + 5, first.y + 5), 1, MouseEvent.BUTTON1);
        for (int i = 1; i < rows.length; i++) {
            int row = rows[i];
            Gui.onEdt(() -> {
                table.changeSelection(row, 1, true, false);
                return null;
            });
        }
    }

    /** Right-clicks the row and picks the item of the popup menu. */
    public static void popup(JTable table, int row, String item) throws Exception {
        Rectangle cell = Gui.onEdt(() -> table.getCellRect(row, 1, true));
        Browsers.click(table, new Point(cell.x + 5, cell.y + 5), 1, MouseEvent.BUTTON3);
        JMenuItem menuItem = Gui.find(JMenuItem.class, i -> item.equals(i.getText()) && i.isShowing()
                && i.getParent() instanceof JPopupMenu);
        Gui.later(() -> menuItem.doClick());
    }

    /** Waits until the cells of the row in those columns, joined by spaces, read as the text. */
    public static void waitForRow(JTable report, int row, String text, int... columns)
            throws Exception {
        Gui.waitUntil(text, () -> {
            if (report.getRowCount() <= row)
                return false;
            StringBuilder cells = new StringBuilder();
            for (int column : columns)
                cells.append(cells.length() == 0 ? "" : " ").append(report.getValueAt(row, column));
            return cells.toString().equals(text);
        });
    }

    /** Answers Yes to the question, then closes the outcome's message and returns its text. */
    public static String confirm() throws Exception {
        Gui.click("Yes");
        return message();
    }

    /** Closes the message that comes up and returns its text. */
    public static String message() throws Exception {
        JOptionPane pane = Gui.find(JOptionPane.class,
                p -> p.isShowing() && p.getOptionType() == JOptionPane.DEFAULT_OPTION);
        String text = String.valueOf(pane.getMessage());
        Gui.later(() -> button(pane, "OK").doClick());
        Gui.waitUntil("the message closed", () -> !pane.isShowing());
        return text;
    }

    /** The form field with this label in the showing windows. */
    public static <T extends Field> T field(Class<T> type, String label) throws Exception {
        return Gui.find(type, f -> label.equals(f.getLabel()));
    }

    /** Clicks the button of this window (e.g. Apply or OK of a dialog). */
    public static void click(Window window, String text) throws Exception {
        AbstractButton b = Gui.onEdt(() -> button(window, text));
        Gui.later(() -> b.doClick());
    }

    private static AbstractButton button(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                return (AbstractButton) child;
            if (child instanceof Container) {
                AbstractButton b = button((Container) child, text);
                if (b != null)
                    return b;
            }
        }
        return null;
    }
}
