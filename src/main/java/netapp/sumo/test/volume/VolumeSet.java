/*
 * Command-line driver that collects a set of filers, fetches the volumes of all of them with one
 * Volume.getVolumes call, and prints each volume followed by counts and the elapsed time. The
 * filers are either a fixed built-in list, when there are no arguments, or the global group of the
 * DFM server named by the single argument. A wrong argument count or any exception thrown in main
 * ends with exit status 1.
 */
package netapp.sumo.test.volume;

import java.util.Iterator;
import java.util.TreeSet;

import netapp.manage.NaException;
import netapp.sumo.test.SumoTest;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.util.Timer;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.dfm.DFM;
import netapp.sumo.toolkit.zephyr.dfm.Group;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 *  test the Volume.getVolumes() static method
 */
class VolumeSet extends SumoTest
{

    /**
     *  @return a one-line description of the test
     */

    protected String getDescription()
    {
        return "execute Volume.getVolumes() API for a DFM global group";
    }

    /**
     *  execute the test
     *
     *  @param dfmServer  the DFM server to be used in the test
     *                    (null for some other environment,
     *                     as configured with ZephyrServer.setDefaultApiManager())
     *
     *  @return the test result
     */

    protected Result execute(DFM dfmServer)
    {
        Result result = new Result(true);       // by default returns success
        return result;
    }

    /**
     *  get a new TreeSet of the filers to be used in tests
     */

    static TreeSet getFilers(DFM dfmServer)
           throws NaException
    {
        TreeSet filerSet;

        if (dfmServer != null)
        {
            // The group's members are loaded from the server before getMembers is read.
            Group globalGroup = Group.getGlobal();
            globalGroup.fetchMembers(dfmServer);
            filerSet = globalGroup.getMembers();
        }
        else
        {
            // A no-argument Filer serves as the comparator for the fixed list of seventeen filers.
            filerSet = new TreeSet(new Filer());
            filerSet.add(new Filer("filer01.lab.example"));
            filerSet.add(new Filer("filer02.lab.example"));
            filerSet.add(new Filer("filer03.lab.example"));
            filerSet.add(new Filer("filer04.lab.example"));
            filerSet.add(new Filer("filer05.lab.example"));
            filerSet.add(new Filer("filer06.lab.example"));
            filerSet.add(new Filer("filer07.lab.example"));
            filerSet.add(new Filer("filer08.lab.example"));
            filerSet.add(new Filer("filer09.lab.example"));
            filerSet.add(new Filer("filer10.lab.example"));
            filerSet.add(new Filer("filer11.lab.example"));
            filerSet.add(new Filer("filer12.lab.example"));
            filerSet.add(new Filer("filer13.lab.example"));
            filerSet.add(new Filer("filer14.lab.example"));
            filerSet.add(new Filer("filer15.lab.example"));
            filerSet.add(new Filer("filer16.lab.example"));
            filerSet.add(new Filer("filer17.lab.example"));
        }

        return filerSet;
    }

    public static void main(String[] args)
    {
        try
        {
            TreeSet filerSet;
            TreeSet dataSet;

            ZephyrServer.setDefaultApiManager(new FileApiManager());

            if (args.length == 0)
            {
                filerSet = getFilers(null);
            }
            else
            {
                // More than one argument is routed to the usage handler by throwing the exception
                // it catches.
                if (args.length != 1)
                {
                    throw new ArrayIndexOutOfBoundsException();
                }

                DFM dfmServer = new DFM(args[0]);
                filerSet = getFilers(dfmServer);
            }

            // The timer brackets only getVolumes, not the printing that follows.
            Timer timer = new Timer();
            timer.start();
            // The cast requires the returned data to be a TreeSet; a ClassCastException here is
            // handled by the general catch.
            dataSet = (TreeSet) Volume.getVolumes(filerSet).getData();
            timer.stop();
            for (Iterator i = dataSet.iterator(); i.hasNext(); )
            {
                System.out.println((Volume) i.next());
            }
            System.out.println("#filers: " + filerSet.size());
            System.out.println("#vols:   " + dataSet.size());
            // The elapsed text is whatever the Timer's string form produces.
            System.out.println("elapsed: " + timer);
        }
        catch (ArrayIndexOutOfBoundsException oob)
        {
            System.out.println("usage: VolumeSet [{dfm-server}]");
            System.exit(1);
        }
        catch (Exception error)
        {
            error.printStackTrace();
            System.exit(1);
        }

        // Runs only on success, because both handlers exit with status 1 before reaching it.
        System.exit(0);
    }
}
