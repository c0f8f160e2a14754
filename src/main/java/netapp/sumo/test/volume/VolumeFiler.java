/*
 * Command-line check that fetches the volumes of the single filer named by the first argument,
 * prints them, and then prints the Result of the run. Errors inside execute are logged and
 * recorded in the Result instead of being thrown to main.
 */
package netapp.sumo.test.volume;

import java.util.TreeSet;

import netapp.sumo.toolkit.event.SumoLog;
import netapp.sumo.toolkit.util.Result;
import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 *  test the API Volume.getVolumes() method
 */
class VolumeFiler
{
    /**
     *  return a one-line description of test
     */
    protected String getDescription()
    {
        return "execute Volume.getVolumes() API for a single filer";
    }

    /**
     *  execute the test
     */
    protected static Result execute(Filer filer)
    {
        // Stays successful unless fetching or printing the volumes throws.
        Result result = new Result(true);       // by default returns success

        try
        {
            // The cast assumes getVolumes returns its data as a TreeSet; any other type fails here
            // and is recorded like other errors.
            TreeSet dataSet = (TreeSet) Volume.getVolumes(filer).getData();
            System.out.println(dataSet);
        }
        catch (Exception error)
        {
            SumoLog.logError(error);
            result.setFailed();
            result.append(error.toString());
        }

        return result;
    }

    public static void main(String[] args)
    {
        try
        {
            // With no arguments, args[0] throws ArrayIndexOutOfBoundsException, which prints usage
            // without calling System.exit.
            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new FileApiManager());

            Result result = execute(filer);
            System.out.println(result);
        }
        catch (ArrayIndexOutOfBoundsException error)
        {
            System.out.println("usage: VolumeFiler {filer}");
        }
        catch (Exception error)
        {
            error.printStackTrace();
            System.exit(1);
        }
    }
}
