package netapp.sumo.toolkit.zephyr;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import netapp.sumo.Sumo;
import netapp.sumo.toolkit.security.Credentials;

/**
 * Use the shared credentials file.
 * 
 */ 
public class FileApiManager extends SharedCredentialApiManager {

    // the files where the credentials can be found
    static final String DEFAULT_FILE_NAME = Sumo.getShortProductName() + ".creds";

    // used to find the property names in the file
    static final String USER_NAME_PREFIX = "username.";
    /**
     * Keys are numbered from 1: username.1 with password.1, username.2 with password.2, and so on.
     */
    static final String PASSWORD_PREFIX = "password.";

    /**
     * Default constructor. We search through various default locations for the
     * credentials file.
     * 
     * @throws IOException
     *             thrown if no credentials file can be read. Could be
     *             FileNotFoundException
     */
    public FileApiManager() throws IOException {
        // The search order is the working directory, then the home directory, then the
        // installation directory. Only FileNotFoundException moves on to the next spot. Any other
        // IOException from a found file ends the search.
        super();

        // look in all the spots
        try {
            // try the current working directory
            readCredentials(new File(DEFAULT_FILE_NAME));

        } catch (FileNotFoundException e) {
            // look in the home directory
            try {
                // try the user's home directory
                readCredentials(new File(Sumo.getHomeDir() + Sumo.getSeparator()
                        + DEFAULT_FILE_NAME));

            } catch (FileNotFoundException e2) {
                // now, let's try the installation directory
                try {

                    // read the file where it ought to be. It throws a
                    // file not found exception
                    readCredentials(new File(Sumo.getInstallDir()
                            + Sumo.getSeparator() + DEFAULT_FILE_NAME));

                } catch (FileNotFoundException e3) {

                    // nowhere left to look
                    throw new FileNotFoundException("could not find the file '"
                            + DEFAULT_FILE_NAME + "'"
                            + " in the current directory, "
                            + " nor the user's home directory, "
                            + " nor the installation directory");
                }
            }
        }
    }

    /**
     * The file's credentials are the ones to try on every server.
     */
    protected boolean isSharingAllowed() {
        return true;
    }

    /**
     * Load up the credentials file.
     * 
     * @param file
     *            the file to read
     * @throws IOException
     *             thrown if we can't read or use the file
     */
    public FileApiManager(File file) throws IOException {
        // There is no fallback search here, so a missing file raises FileNotFoundException.
        super();

        // read it
        readCredentials(file);
    }

    /**
     * Clear the current credentials and load the indexed username/password
     * pairs from the given file. If reading fails, the list is left empty.
     * 
     * @param file
     *            the credentials file.
     */
    private void readCredentials(File file) throws IOException {

        // clear out what is currently in the credentials
        getCredentials().clear();

        // let's read the file
        FileInputStream fin = new FileInputStream(file);

        // parse it
        Properties p = new Properties();

        // read the properties. It will find the indexed properties
        try {
            p.load(fin);
        } finally {
            fin.close();
        }

        // start out at property 1. If there is an entry in the loop, we will
        // add it to the object reference
        int count = 1;

        // this is a do-forever loop because the loop termination condition will
        // happen when there are no more credential token pairs
        boolean done = false;

        // define
        String id = "";
        String passwdId = "";

        // load them all
        while (!done) {

            // new elements
            id = USER_NAME_PREFIX + count;
            // For example, a count of 3 looks up "username.3" and "password.3".
            passwdId = PASSWORD_PREFIX + count;

            // here's the real credentials
            String id2 = p.getProperty(id);
            // A pair is added only when both keys exist, and the first gap ends the list. With
            // pairs 1, 2 and 4 only 1 and 2 are loaded, and a file without username.1 leaves the
            // list empty.
            String passwdId2 = p.getProperty(passwdId);

            // we break out when we've run out of uid/passwd pairs
            if (id2 == null || passwdId2 == null)
                break;

            // add it to the shared credentials
            this.addSharedCredentials(new Credentials(id2, passwdId2));

            // increment the count
            count++;

        } // while more credential pairs
    }

    /**
     * write a main method to ensure that we read the file and get ok credentials,
     * too!
     * 
     * @param args
     *            optional path of the credentials file
     */
    public static void main(String[] args) {

        // try to instantiate
        try {

            FileApiManager someManager = null;
            // A path argument reads only that file. Otherwise the default search is used.
            if (args.length > 0) {
                someManager = new FileApiManager(new File(args[0]));
            } else {
                someManager = new FileApiManager();
            }

            // get the list
            Vector someV = someManager.getCredentials();

            // dump the vector for grins
            for (int i = 0; i < someV.size(); i++) {
                System.out.println(someV.elementAt(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
