package netapp.sumo.toolkit.zephyr;

import java.util.Vector;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.util.Settings;

/**
 * This ApiManager allows shared credentials to be used. It will still take the
 * tokens in the credentials, as well as searching through the shared
 * credentials.
 * 
 */
public class SharedCredentialApiManager extends LoggingApiManager {

    // the vector that contains the credential objects
    private Vector _credentials;

    /**
     * The default instantiation will set up the list of user:password objects.
     */
    public SharedCredentialApiManager() {
        super();
        // getCredentials returns this live vector, so FileApiManager clears and fills it in place.
        _credentials = new Vector();
    }

    /**
     * Whether the shared credentials may be tried. By default, shared
     * credentials are disabled.
     * 
     * @return true if shared credentials are allowed.
     */
    protected boolean isSharingAllowed() {
        // pull from the Settings object
        Settings settings = new Settings();
        // This is read on each call, and sharing is off when the setting is absent.
        return Settings.getDefault().isCredentialSharingEnabled(false);
    }

    /**
     * Add a shared credentials object.
     * 
     * @param aCredentials
     *            an object that holds the user id/passwd.
     */
    protected void addSharedCredentials(Credentials aCredentials) {
        _credentials.add(aCredentials);
    }

    /**
     * @return the vector of shared credentials.
     */
    protected Vector getCredentials() {
        return _credentials;
    }

    /**
     * Overrides the SimpleApiManager. This will try to open the connection with
     * the server's token-pair. Failing that, it will look for a viable set of
     * credentials.
     * 
     * @param server
     *            - the server to connect to
     * @param input
     *            - the input to use for the API call
     * @return the output from the API call.
     * @throws NaException
     *             thrown due to I/O and communication problems.
     */
    public NaElement getResult(ZephyrServer server, NaElement input)
            throws NaException {

        // the server has its own credentials
        if (server.getCredentials() != null
                && !server.getCredentials().isNull()) {
            try {
                // Only authentication failures fall through to the shared list. Any other
                // NaException leaves at once.
                return super.getResult(server, input);
            } catch (NaAuthenticationException e) {
                // we'll try a user other than human
            }
        }

        // now, we've exhausted that set of credentials, so let's try to use
        // some other stored credentials.

        // NOTE: this next block is unusual, in that we can't use the standard
        // return value for a non-sharable credentials report. This is because
        // the permutation doesn't default to the caller. Instead, it goes on
        // and tries to get the permuted settings.

        // general case, we're not sharing.
        if (!isSharingAllowed()) {
            // With sharing off, the server's current credentials are tried once more. A second
            // authentication failure ends in the exception below.
            try {
                return super.getResult(server, input);
            } catch (NaAuthenticationException e) {
                // we'll throw an error on our own
            }
        }
        // normal case... this will do permutation based on the given
        // credentials
        else {
            // so we iterate through up to the end of the list
            for (int i = 0; i < _credentials.size(); i++) {
                // extract the credential
                Credentials creds = (Credentials) _credentials.elementAt(i);
                // set the new credentials on the server
                server.setCredentials(creds);
                // see if it's a valid machine
                try {
                    // Credentials are set on the server object itself and stay there after return,
                    // whether they worked or were simply the last tried. An empty list goes
                    // straight to the exception.
                    return super.getResult(server, input);
                } catch (NaAuthenticationException e) {
                    // try the next credentials
                }
            }
        }

        // couldn't authenticate
        throw new NaAuthenticationException("No valid credentials for "
                + server.getName());

    }

    /**
     * Overrides the SimpleApiManager. This will try to open the connection with
     * the server's token-pair. Failing that, it will look for a viable set of
     * credentials.
     * 
     * @param thread
     *            the ApiThread that contains the thread-specific information
     * @throws NaException
     *             thrown due to I/O and communication problems.
     */
    public void callApi(ApiThread thread) throws NaException {

        // the server to use
        ZephyrServer server = thread.getServer();

        // let's ensure that there are tokens
        if (server.getCredentials() == null || server.getCredentials().isNull()) {
            // they were null on entry. This will fail if sharing is disabled
            // somehow or there is no set of credentials.
        }

        // try to use the server.
        else {
            // Servers with no credentials skip this first attempt.
            try {
                // try to do the work with the current credentials here. This
                // will throw a NaAuthenticationException if it fails
                super.callApi(thread);

                // we're okay
                return;

            } catch (NaAuthenticationException e) {
                // we'll try a user other than human
            }
        }

        // now, we've exhausted that set of credentials, so let's try to use
        // some other stored credentials.

        // NOTE: this next block is unusual, in that we can't use the standard
        // return value for a non-sharable credentials report. This is because
        // the permutation doesn't default to the caller. Instead, it goes on
        // and tries to get the permuted settings.

        // general case, we're not sharing.
        if (!isSharingAllowed()) {
            try {
                super.callApi(thread);
                return;
            } catch (NaAuthenticationException e) {
                // we'll throw an error on our own
            }
        }

        // normal case... this will do permutation based on the given
        // credentials
        else {
            // so we iterate through up to the end of the list
            synchronized (server) {
                Credentials original = server.getCredentials();
                boolean found = false;
                try {
                    for (int i = 0; i < _credentials.size(); i++) {
                        // extract the credential
                        Credentials creds = (Credentials) _credentials.elementAt(i);
                        // set the new credentials on the server
                        server.setCredentials(creds);
                        // see if it's a valid machine
                        try {
                            // Each attempt reruns the whole call, so getInput is asked again and the
                            // thread's timer is started again. A failed result status raises a plain
                            // NaException, which ends the loop instead of trying the next pair. This
                            // server is the cached instance shared by all threads for its name, so it
                            // is held while trying pairs; a working pair stays, else the original returns
                            // (a server that had none keeps the last pair tried, as getResult leaves it).
                            super.callApi(thread);
                            found = true;
                            return;
                        } catch (NaAuthenticationException e) {
                            // try the next credentials
                        }
                    }
                } finally {
                    if (!found && original != null) {
                        server.setCredentials(original);
                    }
                }
            }
        }

        // couldn't authenticate
        throw new NaAuthenticationException("No valid credentials for "
                + server.getName());

    }

}
