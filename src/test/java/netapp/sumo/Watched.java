package netapp.sumo;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import netapp.sumo.client.WizardSteps;
import netapp.sumo.client.security.LoginPromptTest;

/**
 * The main of a JVM that MainRunner.inJvm starts: runs a program's main (the second argument, the
 * rest its arguments) while it works the program's windows as the first argument says, then ends
 * the JVM with 0 if the program has not. "window=TITLE" prints "shown: TITLE" once a window so
 * titled shows; "notice" prints the message of the first box; "exit=TEXT" removes the settings
 * file and clicks TEXT, for the program to save its settings and end itself; "login" types the
 * storage systems' login into the prompt the program brings; "commit=NAME" does so at the Commit
 * of a volume named so in the volume create wizard, then clicks Finish; "answer=TEXT" types TEXT
 * into its dialog and clicks Ok; any other step leaves the program to end by itself. A step not
 * done in time ends the JVM with 3.
 */
public class Watched {

    public static void main(String[] args) throws Exception {
        String[] step = args[0].split("=", 2);
        Thread watch = new Thread(() -> {
            try {
                if (step[0].equals("window")) {
                    Gui.window(step[1]);
                    System.out.println("shown: " + step[1]);
                } else if (step[0].equals("notice")) {
                    System.out.println(Gui.find(JOptionPane.class, p -> true).getMessage());
                } else {
                    if (step[0].equals("exit")) {
                        Gui.find(javax.swing.JMenuBar.class, m -> true);
                        new File(Sumo.getInstallDir(), Sumo.getShortProductName() + ".settings").delete();
                        Gui.click(step[1]);
                    } else if (step[0].equals("login")) {
                        LoginPromptTest.login(Standin.FILER_USER, Standin.FILER_PASSWORD);
                    } else if (step[0].equals("commit")) {
                        WizardSteps.step("Next >", "Volume Type Selection");
                        WizardSteps.step("Next >", "Volume Parameters");
                        WizardSteps.type("Volume Name", step[1]);
                        WizardSteps.step("Next >", "RAID Parameters");
                        WizardSteps.step("Next >", "Commit Changes");
                        Gui.click("Commit");
                        LoginPromptTest.login(Standin.FILER_USER, Standin.FILER_PASSWORD);
                        Gui.click("Finish");
                    } else if (step[0].equals("answer")) {
                        JTextField field = Gui.find(JTextField.class, f -> true);
                        Gui.onEdt(() -> { field.setText(step[1]); return null; });
                        Gui.click("Ok");
                    }
                    Thread.sleep(Gui.TIMEOUT_MS);
                    Runtime.getRuntime().halt(3);
                }
                System.out.flush();
                Runtime.getRuntime().halt(0);
            } catch (Exception e) {
                e.printStackTrace();
                Runtime.getRuntime().halt(3);
            }
        });
        watch.setDaemon(true);
        watch.start();
        Method main = Class.forName(args[1]).getMethod("main", String[].class);
        main.setAccessible(true);
        main.invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }
}
