/*
 * Extends the shared-credential API manager so that a failed authentication prompts the user for a
 * user name and password and retries the call. getResult and callApi take the same path: try the
 * call, and on NaAuthenticationException either claim the single login dialog or wait while
 * another thread uses it. The claiming thread shows the dialog up to MAX_TRIES times, then
 * releaseLoginDialog shares the entered credentials and wakes the waiting threads, which retry
 * their calls from the start. _loginDialogInUse, guarded by the dialog's monitor, lets only one
 * thread show the prompt at a time.
 */
package netapp.sumo.client.security;

import javax.swing.JFrame;

import netapp.manage.NaAuthenticationException;
import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ApiThread;
import netapp.sumo.toolkit.zephyr.SharedCredentialApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

public class DialogApiManager extends SharedCredentialApiManager {
    /**
     * Counts only rejected logins; a cancel ends the loop without using up a try. The failure
     * messages spell out the same count as text, so the two change together.
     */
    static final int MAX_TRIES = 3;

    private LoginDialog _loginDialog;

    private boolean _loginDialogInUse = false;

    public DialogApiManager() {
        this((JFrame) null);
    }

    public DialogApiManager(JFrame frame) {
        _loginDialog = new LoginDialog(frame);
    }

    public NaElement getResult(ZephyrServer server, NaElement request)
            throws NaException {
        // The call and every retry go to the server returned by getCacheServer, and credentials
        // typed later are set on that same server object.
        ZephyrServer proposedServer = ZephyrServer.getCacheServer(server);
        NaElement result;
        try {
            result = super.getResult(proposedServer, request);
        } catch (NaAuthenticationException e) {
            boolean fSomeoneDialogOut = false;
            synchronized (_loginDialog) {
                if (_loginDialogInUse) {
                    try {
                        // wait is called once, not in a loop, so any wakeup, whether notifyAll
                        // from releaseLoginDialog or an interrupt that is only logged, sends this
                        // thread on to retry.
                        _loginDialog.wait();
                    } catch (InterruptedException ex) {
                        SumoLog.logError(ex);
                    }
                    fSomeoneDialogOut = true;
                } else {
                    _loginDialogInUse = true;
                }
            }
            // The retry reruns the whole method with the shared credentials; if it is rejected
            // again, this thread can claim the dialog for itself.
            if (fSomeoneDialogOut) {
                // he's supposed to take care of it
                return getResult(proposedServer, request);
            }

            int count = 0;
            result = null;

            // No good credentials for this connection.
            _loginDialog.setServer(proposedServer);
            try {
                while ((count < MAX_TRIES)) {
                    // The reads after this call assume it returns only once the user has closed
                    // the dialog with OK or Cancel.
                    _loginDialog.setVisible(true);
                    if (_loginDialog.isCanceled()) {
                        break;
                    }
                    try {
                        // Credentials are set before each retry, so each attempt uses what was
                        // just entered.
                        proposedServer.setCredentials(_loginDialog.getCredentials());
                        result = super.getResult(proposedServer, request);
                        break;
                    } catch (NaAuthenticationException ex) {
                        // increment count
                        count++;
                    }
                }
            } finally {
                // In finally so the dialog is released and the waiters are woken even when the
                // call fails with an error other than authentication.
                releaseLoginDialog();
            }

            if (result != null) {
                return result;
            }

            // Example: a cancel at the first prompt ends with "Authentication failed - user
            // cancelled authentication for server 'name'".
            String attempts = "3 times";
            if (_loginDialog.isCanceled()) {
                attempts = "- user cancelled authentication";
            }
            throw new NaAuthenticationException(
                    "Authentication failed " + attempts + " for server '"
                            + proposedServer.getName() + "'");
        }
        return result;
    }

    /**
     * Same prompting flow as getResult, but for a call that returns no result; it uses the
     * thread's own server, not a cache server, and records success in fSuccess.
     */
    public void callApi(ApiThread thread) throws NaException {
        ZephyrServer server = thread.getServer();
        try {
            super.callApi(thread);
        } catch (NaAuthenticationException e) {
            // No good credentials for this connection.
            // Invoke the password dialog.
            boolean fSomeoneDialogOut = false;
            synchronized (_loginDialog) {
                if (_loginDialogInUse) {
                    try {
                        _loginDialog.wait();
                    } catch (InterruptedException ex) {
                        SumoLog.logError(ex);
                    }
                    fSomeoneDialogOut = true;
                } else {
                    _loginDialogInUse = true;
                }
            }
            // The recursive call either succeeds with the shared credentials or takes its own turn
            // at the dialog.
            if (fSomeoneDialogOut) {
                // he's supposed to take care of it
                callApi(thread);
                return;
            }

            int count = 0;
            boolean fSuccess = false;

            _loginDialog.setServer(server);
            try {
                while ((count < MAX_TRIES)) {
                    _loginDialog.setVisible(true);
                    if (_loginDialog.isCanceled()) {
                        break; // user hit cancel button
                    }

                    // User hit ok button
                    try {
                        server.setCredentials(_loginDialog.getCredentials());
                        super.callApi(thread);
                        fSuccess = true;
                        break;
                    } catch (NaAuthenticationException ex) {
                        // increment count
                        count++;
                    }
                }
            } finally {
                releaseLoginDialog();
            }
            if (fSuccess) {
                return;
            }

            String attempts = "3 times";
            if (_loginDialog.isCanceled()) {
                attempts = "- user cancelled authentication";
            }
            throw new NaAuthenticationException("Authentication failed "
                    + attempts + " for server '" + server.getName() + "'");
        }
    }

    /**
     * On success, failure, cancel and error alike, the dialog's current credentials are shared,
     * the dialog is released and the waiters are woken.
     */
    private void releaseLoginDialog() {
        // Clearing the flag and notifying under the same monitor that waiters hold keeps a thread
        // from missing the wakeup between its check and its wait.
        synchronized (_loginDialog) {
            Credentials shared = _loginDialog.getCredentials();
            addSharedCredentials(shared);
            _loginDialogInUse = false;
            _loginDialog.notifyAll();
        }
    }
}
