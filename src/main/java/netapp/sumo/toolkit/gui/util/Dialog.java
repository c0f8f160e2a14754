package netapp.sumo.toolkit.gui.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;

/**
 * Standard message dialogs.
 */
public class Dialog
{
    private Dialog()
    {
    }

    /**
     * Shows a modal error message. A null parent centres it on the screen. Without a display the
     * message goes to standard error instead.
     */
    public static void showErrorDialog(Component parent, String title, String message)
    {
        if (GraphicsEnvironment.isHeadless())
        {
            System.err.println(title + ": " + message);
            return;
        }
        JOptionPane.showMessageDialog(parent, message, title, JOptionPane.ERROR_MESSAGE);
    }
}
