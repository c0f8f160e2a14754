package netapp.sumo.cli;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import netapp.sumo.Standin;

/**
 * Writes sumo.creds in the tests' install folder with the storage systems' login and then the
 * management server's, for the tools that reach both through FileApiManager.
 */
public class CredentialsFile {

    public static void writeWithServerLogin() throws IOException {
        FileWriter writer = new FileWriter(new File(Standin.installDir(), "sumo.creds"));
        writer.write("username.1=" + Standin.FILER_USER + "\npassword.1=" + Standin.FILER_PASSWORD
                + "\nusername.2=" + Standin.DFM_USER + "\npassword.2=" + Standin.DFM_PASSWORD + "\n");
        writer.close();
    }
}
