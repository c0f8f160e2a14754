package netapp.sumo.toolkit.security;

/**
 * This class contains the username and password for a user.
 *
 */
public class Credentials {

	public static final String DEFAULT_USER = "root";

	/**
	 * This fixed text replaces the password in toString output, so the real password's length is
	 * not shown.
	 */
	public static final String HIDDEN_PASSWORD = "XXXXXXXX";

	/**
	 * Data member definition.
	 */
	protected String _username = null;

	/**
	 * Constructor.
	 * @param username
	 * @param password
	 */
	public Credentials(String username, String password) {
		_username = username;
		_password = password;
	}

	/**
	 * Constructor.
	 * @param password
	 */
	public Credentials(String password) {
		// The username defaults to DEFAULT_USER.
		this(DEFAULT_USER, password);
	}

	/**
	 * Data member definition.
	 */
	protected String _password = null;

	/**
	 * Set the username.
	 * @param username
	 */
	public void setUsername(String username) {
		_username = username;
	}

	/**
	 * Get the username.
	 */
	public String getUsername() {
		return _username;
	}

	/**
	 * Set the password.
	 * @param password
	 */
	public void setPassword(String password) {
		_password = password;
	}

	/**
	 * Get the password.
	 */
	public String getPassword() {
		return _password;
	}

	/**
	 * Check to see if both username and password are null.
	 */
	public boolean isNull() {
		// True only when both are null; one set value makes it false.
		return _username == null && _password == null;
	}

	public String toString() {
		// The password is hidden by default, e.g. new Credentials("pw") gives "[ Credentials
		// name=root,password=XXXXXXXX ]".
		return toString(false);
	}
	/**
		 * Get the string representation of the credentials.
		 */
	public String toString(boolean showPassword) {
		StringBuffer buf = new StringBuffer();
		buf.append("[ ");
		buf
			.append(
				new StringBuffer()
					.append("Credentials name=")
					.append(getUsername())
					.toString());
		buf.append(",");
		if (showPassword) {
			buf
				.append(
					new StringBuffer()
						.append("password=")
						.append(getPassword())
						.toString());
		} else {
			buf.append("password=" + HIDDEN_PASSWORD);
		}
		buf.append(" ]");
		return buf.toString();
	}
}
