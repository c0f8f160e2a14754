/*
 * Replacement of the management API client library's NaAuthenticationException (the real library
 * cannot be had): thrown when the server refuses the credentials (HTTP 401).
 */
package netapp.manage;

public class NaAuthenticationException extends NaException {

    public NaAuthenticationException(String message) {
        super(message);
    }
}
