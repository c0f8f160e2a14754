package netapp.sumo.toolkit.zephyr.filer;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.security.AuthenticationException;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.ZephyrVersion;
import netapp.sumo.toolkit.zephyr.appliance.Appliance;

/**
 * This class represents a FAS appliance.
 */


public class Filer extends Appliance {

	/** Default port for HTTP */
	public static final int DEFAULT_HTTP_PORT = 80;

	/** Default port for HTTPS */
	public static final int DEFAULT_HTTPS_PORT = 443;


	/**
	 * Cached release string. It stays null until getONTAPVersion runs, and toString prints it as
	 * it stands.
	 */
	String _ontapVersion;


	public Filer() {}


	/**
	 * Creates a Filer for the given host.
	 * @param name The host name to contact
	 */
	public Filer(String name) {
		super(name);
		// Every named Filer starts on HTTP, port 80. Call setTransportHTTPS afterwards to switch.
		setDefaultZephr();
	}


	/**
	 * Creates a Filer for the given host with the given credentials.
	 *
	 * @param name host name
	 * @param credentials the login credentials
	 */
	public Filer(String name, Credentials credentials) {
		super(name, credentials);
		setDefaultZephr();
	}


	/**
	 * Sets the OS revision number and decides whether this is
	 * a perf-capable system or not.
	 */
	public void setOsRevision(int n) {
		super.setOsRevision(n);
		// Revisions below 250 record reason 8 on _perfCapable. At 250 and above, this method
		// leaves _perfCapable unchanged.
		if ( n < 250 ) {
			_perfCapable.setReason(8);
		}
	}


	void setDefaultZephr() {
		setServerType(1);
		setTransportHTTP();
	}


	/**
	 * Sets the Zephyr transport to HTTP
	 */
	public void setTransportHTTP() {
		setTransportType(1);
		// Switching transport also resets the port, so any port set earlier is overwritten.
		setPort(Filer.DEFAULT_HTTP_PORT);
	}


	/**
	 * Sets the Zephyr transport to HTTPS
	 */
	public void setTransportHTTPS() {
		setTransportType(2);
		setPort(Filer.DEFAULT_HTTPS_PORT);
	}


	/**
	 * Queries the system info of this Filer and prints it.
	 *
	 * @throws AuthenticationException
	 * @throws NaException
	 */
	public void refresh()
	throws AuthenticationException, NaException
	{
		NaElement out = new NaElement("system-get-info");
		out = getResult(out);
		System.out.println(out);
	}


	/**
	 * Obtains the currently running release from the Filer.
	 */
	public synchronized String getONTAPVersion() throws NaException {
		if ( _ontapVersion != null ) {
			return _ontapVersion;
		}

		// The fallback is cached before the query. A 404 reply therefore leaves "pre-6.5" in
		// place, so later calls return it without asking again. A rethrown error clears it.
		_ontapVersion = "pre-6.5";

		try {
			NaElement out = new NaElement("system-get-version");
			NaElement in = getResult(out);

			_ontapVersion = in.childGetString("version");

		} catch (NaException e) {

			// Only a message containing "404 servlet" counts as the API being absent. Every other
			// NaException is passed up.
			if ( e.getMessage().indexOf("404 servlet") != -1 ) {
				//this is normal. Pre 65 releases do not have the
				//system-get-version command
			} else {
				_ontapVersion = null;
				throw e;
			}
		}

		return _ontapVersion;
	}


	/**
	 * Obtains the currently running zephyr API number from the Filer.
	 */
	public synchronized ZephyrVersion getZephyrVersion() throws NaException {
		if ( _zephyrVersion != null ) {
			return _zephyrVersion;
		}

		// Cached before the query, so later calls never query again, even after a 404 or a parse
		// error. A rethrown exception clears it.
		_zephyrVersion = new ZephyrVersion();

		try {
			NaElement out = new NaElement("system-get-ontapi-version");
			NaElement in = getResult(out);

			String majorVersion = in.childGetString("major-version");
			String minorVersion = in.childGetString("minor-version");

			try {
				// Both numbers are parsed before either is stored, so one bad value leaves both
				// unset.
				int major = Integer.parseInt(majorVersion);
				int minor = Integer.parseInt(minorVersion);

				_zephyrVersion.setMajor( major );
				_zephyrVersion.setMinor( minor );
			} catch (NumberFormatException e) {
				SumoLog.logError(e);
			}

		} catch (NaException e) {

			if ( e.getMessage().indexOf("404 servlet") != -1 ) {
				//this is normal. Pre 65 releases do not have the
				//system-get-ontapi-version command
			} else {
				_zephyrVersion = null;
				throw e;
			}
		}


		return _zephyrVersion;
	}


	/**
	 * Runs a CLI command and returns its output text.
	 * Throws an NaException when the result status is bad.
	 */
	public String systemCli(String[] command, boolean advanced) throws NaException {

		NaElement a = new NaElement("system-cli");

		// The "priv" arg selects the privilege level for the command.
		if (advanced)
			a.childAddString( "priv", "advanced" );
		else
			a.childAddString( "priv", "admin" );

		// Build the command
		NaElement cmdArgs = new NaElement("args");
		// Each element goes out as its own "arg", in order, with no joining or quoting.
		for (int i=0 ; i<command.length ; i++) {
			cmdArgs.childAddString( "arg", command[i] );
		}

		// Run the command
		a.childAdd( cmdArgs );
		NaElement b = getResult(a);
		// A reply whose status is failed becomes an NaException carrying the reply's reason text.
		if (!b.resultsStatus()) {
			throw new NaException ( b.resultsReason() );
		}

		return b.childGetString("cli-output");
	}


	public String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append("[ ");

		buf.append("Filer ");

		buf.append( "name=" + getName() );
		buf.append( "," );

		buf.append( "release=" + _ontapVersion );
		buf.append( "," );

		// Reads only the cached field, so toString never triggers a query.
		if ( _zephyrVersion == null ) {
			buf.append( "zephyr=unknown" );  //do not query the filer again
		} else {
			buf.append( "zephyr=" + _zephyrVersion.toString() );
		}

		buf.append(" ]");

		return buf.toString();
	}


	public static void main(String[] args) {
		try {
			Filer f;
			try {
				// Arguments are the login, the password, then one host per remaining argument.
				for ( int i=2; i<args.length; i++ ) {
					f = new Filer( args[i], new Credentials( args[0], args[1]) );
					f.getZephyrVersion();
					f.getONTAPVersion();
					System.out.println( f.toString() );
				}
			} catch ( ArrayIndexOutOfBoundsException e ) {
				System.out.println("usage: Filer {login} {passwd} filers ...");
			}
		} catch (Exception e) {
			System.out.println(e);
			e.printStackTrace();
		}
	}

}
