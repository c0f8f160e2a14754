package netapp.sumo.client.security;

import netapp.sumo.Gui;
import netapp.sumo.Standin;
import netapp.sumo.client.WizardSteps;
import netapp.sumo.client.filer.volume.create.VolumeCreateWizard;
import netapp.sumo.toolkit.security.Credentials;

/**
 * Runs LoginDialog's main (argument "") or VolumeCreateWizard's main on the named system up to its
 * Commit, in a JVM of its own (the mains exit), and answers the login prompt with the system's
 * login and OK, which writes the settings. Then ends the program with 0; with 3 when no prompt
 * came or it stayed.
 */
public class LoginAnswer {

    public static void main(String[] args) throws Exception {
        Thread answer = new Thread(() -> {
            int code = 3;
            try {
                if (args[0].length() > 0) {
                    WizardSteps.step("Next >", "Volume Type Selection");
                    WizardSteps.step("Next >", "Volume Parameters");
                    WizardSteps.type("Volume Name", "vol9");
                    WizardSteps.step("Next >", "RAID Parameters");
                    WizardSteps.step("Next >", "Commit Changes");
                    Gui.click("Commit");
                }
                LoginDialog prompt = Gui.find(LoginDialog.class, d -> d.isShowing());
                Gui.onEdt(() -> {
                    prompt.setCredentials(new Credentials(Standin.FILER_USER, Standin.FILER_PASSWORD));
                    return null;
                });
                Gui.click("OK");
                Gui.waitUntil("the prompt closed", () -> !prompt.isShowing());
                code = 0;
            } catch (Throwable e) {
                e.printStackTrace();
            }
            Runtime.getRuntime().halt(code);
        });
        answer.setDaemon(true);
        answer.start();
        if (args[0].length() > 0)
            VolumeCreateWizard.main(args);
        else
            LoginDialog.main(args);
    }
}
