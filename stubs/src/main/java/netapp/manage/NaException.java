/*
 * Replacement of the management API client library's NaException (the real library cannot be had):
 * the checked exception of every failed call.
 */
package netapp.manage;

public class NaException extends Exception {

    public NaException(String message) {
        super(message);
    }
}
