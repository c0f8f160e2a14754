package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.manage.NaServer;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.common.NameSorter;
import netapp.sumo.toolkit.security.Credentials;

/**
 * Represents a server running the ZephyrEngine.
 * 
 *  members:
 *  
 *  name   transport (http,https)   port number
 *  
 *  credentials
 */
public class ZephyrServer implements NameComparator {

  String _name;

  NaServer _naServer;

  Credentials _credentials;

  protected ZephyrVersion _zephyrVersion = null;

  /**
   * Static and shared by every ZephyrServer. Replacing it through setDefaultApiManager changes all
   * later getResult(NaElement) and callApi(ApiThread) calls on every server.
   */
  static ApiManager _defaultApiManager = new LoggingApiManager();

  /**
   * Leaves _naServer null, so a subclass must create it before any delegating method runs, or that
   * method throws NullPointerException.
   */
  protected ZephyrServer() {
  }; // No-arg constructor for subclasses

  /**
   * Creates a server with the given name.
   * 
   * @param name :
   *          The IP Address or Name of the Zephyr Server
   */
  public ZephyrServer(String name) {
    // _name must be set first because the NaServer is built from it. A later setName updates only
    // _name, not the NaServer's host.
    setName(name);
    _naServer = new NaServer(_name, 1, 0);
  }

  /**
   * Creates a server with the given name and credentials.
   * 
   * @param name :
   *          The IP Address or Name of the Zephyr Server
   * @param credentials :
   *          the User credentials for the zephyr server
   */
  public ZephyrServer(String name, Credentials credentials) {
    this( name);
    // Runs after this(name), so _naServer exists when setCredentials uses it.
    setCredentials( credentials);
  }

  public static ZephyrServer getCacheServer(ZephyrServer server) {
    return ServerCache.getCacheServer( server);
  }

  public void setName(String name) {
    _name = name;
  }

  public String getName() {
    return _name;
  }

  /**
   * Set the type of server on the underlying NaServer.
   * 
   */
  public void setServerType(int serverType) {
    _naServer.setServerType( serverType);
  }

  /**
   * Set the transport type for the NaServer API. Sets the transport type for
   * the NaServer.
   * 
   * @param type
   *          The transport type to use. Supported values are:
   * 
   * <ul>
   * <li>1 (HTTP)
   * <li>2 (HTTPS)
   * </ul>
   */ 
  public void setTransportType(int type) {
    _naServer.setTransportType(type);
  }

  public void setTransportType(String transport) {
    // Matching ignores case, so "https" works. Null or any other text throws
    // IllegalArgumentException.
    if ("HTTP".equalsIgnoreCase(transport)) {
      _naServer.setTransportType(1);
    } else if ("HTTPS".equalsIgnoreCase(transport)) {
      _naServer.setTransportType(2);
    } else {
      throw new IllegalArgumentException("unsupported transport type: "
          + transport);
    }
  }

  public int getTransportType() {
    return _naServer.getTransportType();
  }

  public String getTransportTypeString() {
    switch (_naServer.getTransportType()) {
      case 1:
        return ("HTTP");
      case 2:
        return ("HTTPS");
    }
    // Any code other than 1 or 2 reports "???" instead of throwing.
    return "???";
  }

  public void setPort(int port) {
    _naServer.setPort( port);
  }

  public int getPort() {
    return _naServer.getPort();
  }

  /**
   * Sets the credentials necessary to connect to the networked server.
   * 
   * @param credentials
   *          an Credentials object with the user credentials.
   */
  public void setCredentials(Credentials credentials) {
    // The field is assigned before credentials is dereferenced, so a null argument clears
    // _credentials and then throws NullPointerException.
    _credentials = credentials;
    _naServer.setAdminUser( credentials.getUsername(), credentials
        .getPassword());
  }

  public Credentials getCredentials() {
    return _credentials;
  }

  /**
   * Get the default APIManager. This will be used to execute all API calls
   * unless an ApiManager is supplied.
   * 
   * @return the default API manager
   */
  public static ApiManager getDefaultApiManager() {
    return _defaultApiManager;
  }

  /**
   * Set the default APIManager. This will be used to execute all API calls
   * unless an ApiManager is supplied.
   * 
   * @param apiManager
   *          the new default API manager
   */
  public static void setDefaultApiManager(ApiManager apiManager) {
    _defaultApiManager = apiManager;
  }

  /**
   * Invoke the API on the server. This method should never be called directly.
   * No parameter checking is performed. Best practice is to call
   * {@link #getResult(NaElement)}.
   */
  final NaElement invoke(NaElement elem) throws NaException {
    // Goes straight to the NaServer and skips any ApiManager.
    return _naServer.invokeElem( elem);
  }

  /**
   * Invokes the API and returns an NaElement. Calling this method will in turn
   * call {@link #getResult(ApiManager,NaElement)} with the default
   * {@link ApiManager}.
   * 
   * @param apiElement
   *          The API to execute and it's arguments. Example:
   * <pre>
   *   NaElement el = new NaElement("volume-list-info");
   *   el.childAdd("kind-of-volume", "flex");
   *   ZephyrServer server = new ZephyrServer("storage.example");
   *   NaElement result = server.getResult( el);
   *   System.out.println("result:" + result.sprintf());
   *   // do something with result
   * </pre>
   * 
   * @return the NaElement result from the API call.
   * @throws NaException
   *           This exception is thrown if the API or any of the parameters were
   *           not correct.
   */
  public NaElement getResult(NaElement apiElement) throws NaException {
    return getResult( getDefaultApiManager(), apiElement);
  }

  /**
   * Invokes the API through the given {@link ApiManager} and returns an
   * NaElement.
   * 
   * @param apiManager
   *          The API manager to use. See {@link ApiManager} for more
   *          information.
   * @param apiElement
   *          The API to execute and it's arguments.
   * 
   * @return the NaElement result from the API call.
   * @throws NaException
   *           This exception is thrown if the API or any of the parameters were
   *           not correct.
   */
  NaElement getResult(ApiManager apiManager, NaElement apiElement)
      throws NaException {
    // The manager is handed this server and decides how the call runs.
    return apiManager.getResult( this, apiElement);
  }

  /**
   * Performs an API call against this server using the default api manager.
   *
   * @param thread 
   *          the thread containing the api element
   *
   * @throws NaException
   *           This exception is thrown if the API or any of the parameters were
   *           not correct.
   */
  public void callApi(ApiThread thread) throws NaException {
    callApi( getDefaultApiManager(), thread);
  }

  /*
   * Perform an API with a specific api manager
   *
   * @param apiManager 
   *          the api manager to use
   *
   * @param thread 
   *          the thread containing the api element
   *
   * @throws NaException
   *           This exception is thrown if the API or any of the parameters were
   *           not correct.
   */
  void callApi(ApiManager apiManager, ApiThread thread) throws NaException {
    apiManager.callApi( thread);
  }

  /**
   * Get the ZephyrVersion stored for this server (not a clone).
   * 
   * @return the Zephyr version of this server, or null if none is set
   */
  public ZephyrVersion getZephyrVersion() throws NaException {
    // Returns the field itself, which is null unless a subclass or package code has set it. This
    // body never raises the declared NaException.
    return _zephyrVersion;

  }

  /**
   * Return the description of the underlying NaServer.
   * 
   * @return the underlying NaServer's toString()
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append( _naServer.toString());
    return (buff.toString());
  }

  /**
   * Implementation of Comparator interface, delegating to
   * {@link NameSorter#compareUnique(Object, Object)}.
   * 
   * @param o1 :
   *          the first object to compare
   * @param o2 :
   *          the second Object to compare.
   * @return the result of the name comparison.
   */
  public int compare(Object o1, Object o2) {
    // Ordering depends only on NameSorter. No ZephyrServer field is read here.
    return NameSorter.compareUnique( o1, o2);
  }

}
