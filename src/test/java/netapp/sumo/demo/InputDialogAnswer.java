package netapp.sumo.demo;

import javax.swing.JTextField;

import netapp.sumo.Gui;
import netapp.sumo.client.perf.InputDialog;

/**
 * Runs InputDialog's main in a JVM of its own (the main exits) and answers its dialog once. The
 * main then ends the program with 0; if it is still running 10 seconds later (its dialog shown
 * again), this ends it with 3.
 */
public class InputDialogAnswer {

    public static void main(String[] args) throws Exception {
        Thread answer = new Thread(() -> {
            try {
                JTextField name = Gui.find(JTextField.class, f -> true);
                Gui.onEdt(() -> { name.setText("my view"); return null; });
                Gui.click("Ok");
                Thread.sleep(10000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Runtime.getRuntime().halt(3);
        });
        answer.setDaemon(true);
        answer.start();
        InputDialog.main(args);
    }
}
