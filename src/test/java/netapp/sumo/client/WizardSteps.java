package netapp.sumo.client;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import netapp.sumo.Gui;
import netapp.sumo.toolkit.gui.form.field.Field;
import netapp.sumo.toolkit.gui.form.field.TextField;

/** Works a wizard's pages as a user does. */
public class WizardSteps {

    /** Clicks the wizard's button and waits for the page whose title starts so. */
    public static void step(String button, String title) throws Exception {
        Gui.click(button);
        Gui.find(JLabel.class, l -> l.isShowing() && String.valueOf(l.getText()).startsWith(title));
    }

    /** Clicks the check box or radio button of the field with this label. */
    public static void tick(String label) throws Exception {
        Field field = ReportActions.field(Field.class, label);
        Gui.onEdt(() -> {
            ((AbstractButton) field.getComponent()).doClick();
            return null;
        });
    }

    /** Replaces the text of the field with this label. */
    public static void type(String label, String text) throws Exception {
        TextField field = ReportActions.field(TextField.class, label);
        Gui.onEdt(() -> {
            field.setText(text);
            return null;
        });
    }
}
