package netapp.sumo.toolkit.security;

/**
 * This class defines the exception thrown when the user hits the
 * cancel button.
 *
 */
public class AuthenticationCancelledException extends Exception {

	/**
	 * The message is null when built with no arguments.
	 */
	public AuthenticationCancelledException() {
		super();
	}

	public AuthenticationCancelledException(String msg) {
		super(msg);
	}
}
