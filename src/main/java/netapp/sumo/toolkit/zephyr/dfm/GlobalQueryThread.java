/*
 * Runs Group.fetchGlobalMembers on its own thread. The constructor calls start itself, so callers
 * must not start it again. NaException failures are only logged through DFM.logNaException.
 */
package netapp.sumo.toolkit.zephyr.dfm;

import netapp.manage.NaException;
import netapp.sumo.toolkit.event.SumoLog;

public class GlobalQueryThread extends Thread
{
    DFM _dfm;
    
    public GlobalQueryThread(DFM dfm)
    {
        _dfm = dfm;
        start();
        
    }
    
    public void run()
    {
        try
        {
			SumoLog.logDebug("netapp.sumo.dfm.GlobalQueryThread starting");
			Group.fetchGlobalMembers(_dfm);
		}
		
		catch (NaException e)
		{
		    DFM.logNaException(e);
		}
    }
}
