package netapp.sumo.sample.disk;

import java.util.Arrays;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.security.LoginPromptTest;

/**
 * Runs a disk tool's main (the first argument names it) in a JVM of its own, as the main exits, and
 * logs in to the system through the prompt the main brings. If the main is still running a while
 * after that, this ends it with 3.
 */
public class DiskToolLogin {

    public static void main(String[] args) throws Exception {
        Thread login = new Thread(() -> {
            try {
                LoginPromptTest.login(Standin.FILER_USER, Standin.FILER_PASSWORD);
                Thread.sleep(Gui.TIMEOUT_MS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Runtime.getRuntime().halt(3);
        });
        login.setDaemon(true);
        login.start();
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null,
                (Object) Arrays.copyOfRange(args, 1, args.length));
    }
}
