/*
 * Takes one or more arguments of the form filer:vol. It turns each into a Volume whose parent
 * server is a Filer of that name, gathers them in one set, and takes them all offline with a
 * single Volume.offline call. A missing or malformed argument prints usage and exits with status
 * 1.
 */
package netapp.sumo.test.volume;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.TreeSet;

import netapp.sumo.toolkit.zephyr.FileApiManager;
import netapp.sumo.toolkit.zephyr.ZephyrServer;
import netapp.sumo.toolkit.zephyr.filer.Filer;
import netapp.sumo.toolkit.zephyr.filer.volume.Volume;

/**
 *  manually offline existing volumes
 */
class VolumeOffline
{
    static void usage()
    {
        System.out.println("usage: VolumeOffline {filer:vol} [{filer:vol} ...]");
        System.exit(1);
    }

    public static void main(String[] args)
    {
        try
        {
            ZephyrServer.setDefaultApiManager(new FileApiManager());

            // A Volume instance acts as the set's comparator, so volumes it ranks as equal are
            // kept only once.
            TreeSet volumeToOffline = new TreeSet(new Volume());
            // at least one argument is required; a missing one ends in usage()
            for (int index = 0;
                 (index < 1) || (index < args.length);
                 index++)
            {
                // Only the first two colon-separated tokens are read. For example, "f1:v1" gives
                // filer f1 and volume v1. "f1" alone throws NoSuchElementException at the second
                // nextToken, and "a:b:c" ignores c.
                StringTokenizer tokens = new StringTokenizer(args[index],":");
                String filerName = tokens.nextToken();
                String volName = tokens.nextToken();
                Volume vol = new Volume(volName);
                vol.setParentServer(new Filer(filerName));
                volumeToOffline.add(vol);
            }
            Volume.offline(volumeToOffline);
        }
        catch (NoSuchElementException ex)
        {
            usage();
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
            usage();
        }
        catch (Exception ex)
        {
            // Other failures only print a stack trace; unlike usage(), nothing here calls
            // System.exit.
            ex.printStackTrace();
        }

    }
}
