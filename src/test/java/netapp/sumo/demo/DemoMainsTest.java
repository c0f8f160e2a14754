/*
 * Runs the mains of demo panels, sample forms, dialogs and two clients, and checks what their
 * windows show. Most tests go through shownTexts. It invokes a main by reflection, finds the panel
 * by its class name and joins the label and button texts below it into one string, marking
 * disabled ones. It then disposes the window, so each call leaves no window behind. Modal or
 * blocking windows are started through Gui.later, and the test thread then finds, clicks and waits
 * on their components. Two tests run a main in a separate JVM with typed input, or against the
 * Standin server, and check its printed output.
 */
package netapp.sumo.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Method;
import java.util.Collections;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import netapp.sumo.Gui;
import netapp.sumo.MainRunner;
import netapp.sumo.Standin;
import netapp.sumo.client.perf.InputDialog;
import netapp.sumo.sample.kclient.AboutFrame;
import netapp.sumo.sample.kclient.DFMNode;
import netapp.sumo.sample.kclient.TreeFrame;
import netapp.sumo.sample.wizard.VolWizard;
import netapp.sumo.toolkit.event.LogDescWindow;
import netapp.sumo.toolkit.gui.SDummyFrame;

import org.junit.Test;

/** D1, D2, D3 and the LogDescWindow main of C10: the demos and samples show what they are for. */
public class DemoMainsTest {

    /** Runs the main of the panel class and returns the texts its frame shows, "(text)" if disabled. */
    private static String shownTexts(String panelClass) throws Exception {
        // The main is looked up by class name, so any class with a public static main(String[])
        // can be passed in as a string.
        Method main = Class.forName(panelClass).getMethod("main", String[].class);
        main.setAccessible(true);
        // Casting to Object passes the empty array as the one argument instead of spreading it as
        // the varargs list.
        main.invoke(null, (Object) new String[0]);
        // Matches on the exact class name, so an instance of a subclass of the panel class would
        // not be found.
        final Component panel = Gui.find(Component.class, c -> c.getClass().getName().equals(panelClass));
        return Gui.onEdt(() -> {
            StringBuilder texts = new StringBuilder();
            // The expected strings list texts in the order Gui.findAll returns the components, so
            // the assertions depend on that order.
            for (JComponent c : Gui.findAll(JComponent.class, c -> SwingUtilities.isDescendingFrom(c, panel))) {
                String text = c instanceof JLabel ? ((JLabel) c).getText()
                        : c instanceof AbstractButton ? ((AbstractButton) c).getText() : "";
                // Components other than labels and buttons, and those with null or empty text, add
                // nothing; that is why PaddedPanel yields "".
                if (text != null && text.length() > 0)
                    texts.append(texts.length() > 0 ? "|" : "").append(c.isEnabled() ? text : "(" + text + ")");
            }
            // Disposes the panel's window on the event thread after the texts are read, so the
            // next shownTexts call sees only its own panel.
            SwingUtilities.getWindowAncestor(panel).dispose();
            return texts.toString();
        });
    }

    @Test
    public void formAndWizardDemosShowTheirPanels() throws Exception {
        assertEquals("Zero|One|Two", shownTexts("netapp.sumo.toolkit.gui.form.FormRowPanel"));
        assertEquals("OK|Cancel", shownTexts("netapp.sumo.toolkit.gui.form.OCButtonPanel"));
        assertEquals("OK|Cancel|(Apply)", shownTexts("netapp.sumo.toolkit.gui.form.OCAButtonPanel"));
        assertEquals("", shownTexts("netapp.sumo.toolkit.gui.form.PaddedPanel"));
        assertEquals("back|next|cancel", shownTexts("netapp.sumo.toolkit.gui.form.VerticalInputPanel"));
        // All three wizard buttons are expected to be disabled in this panel's own main.
        assertEquals("(< Back)|(Next >)|(Cancel)",
                shownTexts("netapp.sumo.toolkit.gui.wizard.WizardButtonPanel"));
    }

    @Test
    public void sampleFormsShowTheirRows() throws Exception {
        // The first sample form shows a "?" label after each field label; the second shows only
        // the labels.
        assertEquals("Howdy|?|Doody|?", shownTexts("netapp.sumo.sample.form.SFormRowPanel"));
        assertEquals("Howdy|Doody", shownTexts("netapp.sumo.sample.form.SFormRowPanel2"));
        assertEquals("hi there|hi there|hi there", shownTexts("netapp.sumo.sample.form.SVerticalLayoutPanel"));
    }

    @Test
    public void logDescWindowMainShowsItsEventUnderTheMessageCaption() throws Exception {
        // The main is started through Gui.later, so this thread can go on to look for the window
        // while the main runs.
        Gui.later(() -> LogDescWindow.main(new String[0]));
        final Window dialog = Gui.window("Error Log Description");
        // String.valueOf turns a null label text into "null", so labels without text are skipped
        // instead of throwing.
        JLabel message = Gui.find(JLabel.class, l -> SwingUtilities.isDescendingFrom(l, dialog)
                && String.valueOf(l.getText()).startsWith("Message"));
        assertEquals("Message: Connection refused by server", message.getText());
        Gui.onEdt(() -> { dialog.dispose(); return null; });
    }

    @Test
    public void volWizardIsModalAndWalksItsPages() throws Exception {
        // The owner frame is created on the event thread, because the wizard dialog needs it as
        // its parent.
        final SDummyFrame owner = Gui.onEdt(() -> new SDummyFrame());
        // setVisible on a modal dialog does not return until the dialog closes, so it runs through
        // Gui.later while this thread walks the pages.
        Gui.later(() -> new VolWizard(owner).setVisible(true));
        JDialog wizard = (JDialog) Gui.window("Prototypical Volume Wizard");
        assertTrue("modal, so main's exit waits for it", wizard.isModal());
        // Each page is recognized by its heading label before the test clicks on to the next page.
        Gui.find(JLabel.class, l -> "Welcome to the Volume Wizard".equals(l.getText()));
        Gui.click("Next >");
        Gui.find(JLabel.class, l -> "Volume Parameters".equals(l.getText()));
        // The parameters page suggests vol3 as the volume name.
        Gui.find(JTextField.class, f -> "vol3".equals(f.getText()));
        Gui.click("Next >");
        Gui.find(JLabel.class, l -> String.valueOf(l.getText()).contains("Volume Name: english"));
        Gui.click("Commit");
        Gui.find(JLabel.class, l -> "Volume Wizard Completed".equals(l.getText()));
        Gui.click("Finish");
        // Finish disposes the wizard; isDisplayable turns false only after dispose, not when the
        // wizard is merely hidden.
        Gui.waitUntil("the wizard closed", () -> !wizard.isDisplayable());
        Gui.onEdt(() -> { owner.dispose(); return null; });
    }

    @Test
    public void inputDialogMainShowsItsDialogOnce() throws Exception {
        // Runs InputDialog in its own JVM with "answer=my view" as input. The output must begin
        // with "exit 0" and echo the answer given.
        String printed = MainRunner.inJvm(Standin.installDir(), "answer=my view", InputDialog.class);
        assertTrue(printed, printed.startsWith("exit 0\n"));
        assertTrue(printed, printed.contains("Input my view"));
    }

    @Test
    public void kclientTreeFillsFromTheServerAsItExpands() throws Exception {
        Standin.fresh();
        MainRunner.run(TreeFrame.class, Standin.DFM, Standin.DFM_USER, Standin.DFM_PASSWORD);
        // Finds the tree by its root node type, then the About frame and the tree's own window.
        final JTree tree = Gui.find(JTree.class, t -> t.getModel().getRoot() instanceof DFMNode);
        AboutFrame about = Gui.find(AboutFrame.class, f -> true);
        JFrame window = (JFrame) SwingUtilities.getWindowAncestor(tree);
        String text = Gui.find(JTextArea.class, a -> SwingUtilities.getWindowAncestor(a) == about).getText();
        String counters = Gui.onEdt(() -> {
            TreePath path = new TreePath(tree.getModel().getRoot());
            // Walks down by name: it expands the current node, then extends the path with the
            // child whose toString equals the name. If no child matches, the path stays put and
            // the next name is searched under the same node; the assertion below then fails.
            for (String name : new String[] {"Engineering", "filer1", "volume", "vol0"}) {
                tree.expandPath(path);
                for (TreeNode child : Collections.list(((TreeNode) path.getLastPathComponent()).children()))
                    if (child.toString().equals(name))
                        path = path.pathByAddingChild(child);
            }
            // Expands the last node, vol0, so that its children are filled from the server.
            tree.expandPath(path);
            window.dispose();
            about.dispose();
            // Gives, for example, "[dfm1, Engineering, filer1, volume, vol0] [read_ops, ...]":
            // TreePath and List both print as bracketed, comma-separated lists.
            return path + " " + Collections.list(((TreeNode) path.getLastPathComponent()).children());
        });
        assertTrue(counters, counters.startsWith("[dfm1, Engineering, filer1, volume, vol0] ["));
        assertTrue(counters, counters.contains("read_ops"));
        // Closing the tree window ends the program; the About frame shows the tree server's about.
        assertEquals(JFrame.EXIT_ON_CLOSE, window.getDefaultCloseOperation());
        // The About frame's text must carry the server's version, serial number and host name in
        // one comma-separated line.
        assertTrue(text, text.contains("version=3.2,serial number=DFM-STANDIN-0001,host name=dfm1.example.com"));
    }
}
