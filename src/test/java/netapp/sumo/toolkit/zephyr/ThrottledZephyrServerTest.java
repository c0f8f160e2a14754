package netapp.sumo.toolkit.zephyr;

import static org.junit.Assert.assertFalse;

import netapp.sumo.Gui;
import netapp.sumo.toolkit.zephyr.dfm.DFM;

import org.junit.Test;

/** The per-server limit on concurrent calls that every management server call goes through. */
public class ThrottledZephyrServerTest {

    @Test
    public void aFreedSlotWakesTheCallThatCanTakeIt() throws Exception {
        DFM dfm = new DFM("throttled");
        for (int i = 0; i < ThrottledZephyrServer.MAX_API_THREAD_COUNT; i++)
            dfm.getResultPre(i < ThrottledZephyrServer.MAX_API_LOW_PRI_THREAD_COUNT); // every slot taken
        waiting(dfm, true); // waits first, and still may not run when a normal slot frees
        Thread normal = waiting(dfm, false);
        dfm.getResultPost(false);
        normal.join(5000);
        assertFalse(normal.isAlive());
    }

    private static Thread waiting(ThrottledZephyrServer server, boolean lowPri) throws Exception {
        Thread caller = new Thread(() -> server.getResultPre(lowPri));
        caller.setDaemon(true);
        caller.start();
        Gui.waitUntil("a waiting call", () -> caller.getState() == Thread.State.WAITING);
        return caller;
    }
}
