/*
 * Works out the performance-capable state of a group's filers in parallel. spawnThreads deals the
 * group's filer children out to five threads. Each thread starts itself in its constructor, asks
 * the DFM about each of its filers in turn and repaints the shared tree after each one so the
 * renderer shows the new state. The threads share only the tree and the DFM object.
 */
package netapp.sumo.client.perf;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTree;

import netapp.manage.NaException;
import netapp.sumo.toolkit.common.NameComparator;
import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.zephyr.appliance.perf.PerfCapable;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.filer.Filer;

class HostStatusThread extends Thread
{
    /**
     * spawnThreads always makes this many threads, even when some get no filers and end at once.
     */
    static final int NUM_THREADS = 5;
    /**
     * Text inside an NaException message that marks a host without the API; such hosts get the
     * legacy reason instead of an error log.
     */
    static final String ZAPI_UNABLE_TO_FIND_API = "Unable to find API:";

    JTree _parentTree;
    DFM _dfm;
    Vector _filers;
    
    public HostStatusThread(JTree tree, DFM dfm, Vector vec)
    {
        _parentTree = tree;
        _dfm = dfm;
        _filers = vec;
        // Starting here means constructing the object is all a caller does; spawnThreads keeps no
        // reference.
        this.start();
    }

    /*
     * The purpose of this routine is to allow for parallel access
     * to hosts for computing the performance capable state
     */
    static void spawnThreads (JTree tree, DFM dfm, MainGroupNode node)
    {
        Vector hostVecary[] = new Vector [NUM_THREADS];
        for (int k=0; k < NUM_THREADS; k++)
        {
            hostVecary[k] = new Vector();
        }

        // Round robin: with 7 filers, threads 0 and 1 get two each and threads 2 to 4 get one.
        // Children that are not MainApplianceNode, or that do not wrap a Filer, are skipped.
        int k = 0;
        for (Enumeration e=node.children(); e.hasMoreElements();)
        {
            Object obj = e.nextElement();
            if (obj instanceof MainApplianceNode)
            {
                NameComparator nc = ((MainApplianceNode) obj).getNodeObject();
                if (nc instanceof Filer)
                {
                    Filer filer = (Filer) nc;
                    hostVecary[k++ % NUM_THREADS].addElement(filer);
                }
            }
        }
        
        for (k=0; k < NUM_THREADS; k++)
        {
            new HostStatusThread (tree, dfm, hostVecary[k]);
        }
    }
    
    /**
     * Runs off the Swing event thread; the only tree call is repaint, which Swing accepts from any
     * thread.
     */
    public void run()
    {
        int idx = 0;
        for (Enumeration e=_filers.elements(); e.hasMoreElements();)
        {
            Filer filer = (Filer) e.nextElement();

            try
            {
                if (idx != 0)
                {
                    filer.getPerfCapable().setLegacyReason();
                }
                else
                {
                    filer.fetchPerfCapable (_dfm);
                }
            }
            catch (NaException naExep)
            {
                String excMsg = naExep.getMessage();
                // Any other NaException is only logged, and the filer's state is not changed here.
                if (excMsg.indexOf (ZAPI_UNABLE_TO_FIND_API) != -1)
                {
                    SumoLog.logInfo (excMsg);
                    filer.getPerfCapable().setLegacyReason();
                }
                else
                {
                    SumoLog.logError (naExep);
                }
            }
            catch (IllegalArgumentException argExep)
            {
                SumoLog.logError (argExep);
                // An invalid argument gives the filer REASON_UNKNOWN so it still ends with a
                // definite reason.
                filer.getPerfCapable().setReason (PerfCapable.REASON_UNKNOWN);
            }
            // Repaints after every filer, success or failure, so each result appears as soon as it
            // is known.
            _parentTree.repaint();
        }
    }
}
