/*
 * Command-line sample that sends one "disk-unfail" request to the filer named by the first
 * argument, naming the disk in the second argument. It prints the filer name, the request and the
 * reply, with a DialogApiManager set as the Filer default beforehand.
 */
package netapp.sumo.sample.disk;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 * This program runs the Manage-ONTAP api "disk-unfail".
 */
public class DiskUnfailTest {

    private static void unfailDisk(Filer filer, String disk) throws NaException {

        System.out.println("The filer is " + filer.getName());
        NaElement input = new NaElement("disk-unfail");
        input.childAddString("disk", disk);
        System.out.println("The input is " + input.toString());
        NaElement output = filer.getResult(input);
        System.out.println("The result is " + output.toString());

    }

    public static void main(String[] args) {
        try {

            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new DialogApiManager());
            unfailDisk(filer, args[1]);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Missing arguments print usage and other failures print the exception; both paths
            // then exit with status 0.
            System.out.println("usage: DiskUnfailTest {filer} {disk}");
        } catch (Exception e) {
            System.out.println(e);
        }

        System.exit(0);
    }

}
