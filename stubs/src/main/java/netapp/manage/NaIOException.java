/*
 * Replacement of the management API client library's NaIOException (the real library cannot be
 * had): thrown when the connection fails; it carries the socket's message ("Connection refused").
 */
package netapp.manage;

public class NaIOException extends NaException {

    public NaIOException(String message) {
        super(message);
    }
}
