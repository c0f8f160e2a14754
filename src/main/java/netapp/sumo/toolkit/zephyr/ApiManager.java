package netapp.sumo.toolkit.zephyr;

import netapp.manage.NaElement;
import netapp.manage.NaException;

/**
 * Makes the API calls of every ZephyrServer (see ZephyrServer.setDefaultApiManager).
 */
public interface ApiManager {

    public NaElement getResult(ZephyrServer server, NaElement input) throws NaException;

    public void callApi(ApiThread thread) throws NaException;
}
