/*
 * Command-line sample that sends one "disk-replace-start" request to the filer named by the first
 * argument. The request names the disk in the second argument, with the spare in the third as the
 * replacement. It prints the filer name, the request and the reply, and requests go through a
 * DialogApiManager set as the Filer default.
 */
package netapp.sumo.sample.disk;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 * This program runs the Manage-ONTAP api "disk-replace-start".
 */
public class DiskReplaceStartTest {

    private static void replaceDiskStart(Filer filer, String disk, String spareDisk)
            throws NaException {

        System.out.println("The filer is " + filer.getName());
        NaElement input = new NaElement("disk-replace-start");
        input.childAddString("disk", disk);
        input.childAddString("replacement-disk", spareDisk);
        System.out.println("The input is " + input.toString());
        NaElement output = filer.getResult(input);
        System.out.println("The result is " + output.toString());

    }

    public static void main(String[] args) {
        try {

            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new DialogApiManager());
            replaceDiskStart(filer, args[1], args[2]);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Fewer than three arguments end up here, because args[2] is read last; the program
            // still exits with status 0 afterwards.
            System.out.println("usage: DiskReplaceStartTest {filer} {disk} {spare disk}");
        } catch (Exception e) {
            System.out.println(e);
        }

        System.exit(0);
    }

}
