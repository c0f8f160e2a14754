package netapp.sumo.toolkit.security;

/**
 * This class defines the exception thrown when the credentials
 * do not authenticate.
 *
 */
public class AuthenticationException extends Exception {

	/**
	 * Constructor for AuthenticationException.
	 * @param msg
	 */
	public AuthenticationException(String msg) {
		// Only a message constructor exists, so every instance carries a message.
		super(msg);
	}

}
