package netapp.sumo.test.disk;

import static org.junit.Assert.assertEquals;

import java.util.TreeSet;

import netapp.sumo.Standin;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.disk.Disk;

import org.junit.Test;

/** C4: DiskSet's steps up to its System.exit, with the logins of the credentials file. */
public class DiskSetTest {

    @Test
    public void listsTheDisksOfTheGlobalGroupsSystems() throws Exception {
        Standin.fresh();
        Standin.writeCredentials();
        ZephyrServer.setDefaultApiManager(new FileApiManager());
        TreeSet filers = DiskSet.getFilers(new DFM(Standin.DFM));
        assertEquals(3, filers.size());
        assertEquals(14 + 6 + 4, ((TreeSet) Disk.getDisks(filers).getData()).size());
    }
}
