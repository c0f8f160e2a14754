/*
 * Logs into the DFM server named by Standin over HTTP, with a LoggingApiManager, and checks that
 * the Global group's members are exactly the three systems.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import static org.junit.Assert.assertEquals;

import netapp.sumo.Standin;
import netapp.sumo.toolkit.security.Credentials;
import netapp.sumo.toolkit.zephyr.LoggingApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;

import org.junit.Test;

/** The Global group of the management server's groups (C9 Group, C4). */
public class GroupTest {

    @Test
    public void globalMembersAreEverySystem() throws Exception {
        Standin.fresh();
        ZephyrServer.setDefaultApiManager(new LoggingApiManager());
        DFM dfm = new DFM(Standin.DFM, new Credentials(Standin.DFM_USER, Standin.DFM_PASSWORD));
        // The transport is switched to HTTP before the group is fetched.
        dfm.setTransportHTTP();
        // Three systems: the same count that VolumeToolsTest expects for the Global group.
        assertEquals(3, Group.fetchGlobalMembers(dfm).getMembers().size());
    }
}
