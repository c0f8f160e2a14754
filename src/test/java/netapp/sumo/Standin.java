package netapp.sumo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import netapp.manage.NaServer;
import standin.StandinServer;

/**
 * Starts the stand-in server in-process on a free port, with the state of its data file, and
 * points the client at it through the standin.address setting. fresh() replaces a running one, so
 * each test starts from the data file.
 */
public class Standin {
    public static final String DFM = "dfm1";
    public static final String DFM_USER = "admin";
    public static final String DFM_PASSWORD = "admin";
    public static final String FILER_USER = "root";
    public static final String FILER_PASSWORD = "netapp1";

    private static StandinServer server;

    public static synchronized void fresh() throws Exception {
        if (server != null)
            server.stop();
        server = StandinServer.start(new File("stubs/standin-data.xml"), 0);
        System.setProperty(NaServer.STANDIN_ADDRESS, "127.0.0.1:" + server.getPort());
        installDir().mkdirs();
    }

    /** The install folder the tests run with (sumo.install.dir, set by the build). */
    public static File installDir() {
        return new File(Sumo.getInstallDir());
    }

    /**
     * Writes the credentials file FileApiManager reads, with the storage systems' login and then
     * the management server's.
     */
    public static void writeCredentials() throws IOException {
        FileWriter writer = new FileWriter(new File(installDir(), "sumo.creds"));
        writer.write("username.1=" + FILER_USER + "\npassword.1=" + FILER_PASSWORD
                + "\nusername.2=" + DFM_USER + "\npassword.2=" + DFM_PASSWORD + "\n");
        writer.close();
    }
}
