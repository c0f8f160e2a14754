package netapp.sumo.toolkit.security;

/**
 * This class defines the exception thrown when the user hits the
 * exit button.
 *
 */
public class AuthenticationExitedException extends Exception {

	/**
	 * The message is null when built with no arguments.
	 */
	public AuthenticationExitedException() {
		super();
	}

	public AuthenticationExitedException(String msg) {
		super(msg);
	}
}
