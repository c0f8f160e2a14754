/*
 * Command-line sample that sends one "disk-remove" request to the filer named by the first
 * argument, naming the disk given as the second argument. It prints the filer name, the request
 * and the reply, with a DialogApiManager installed as the Filer default before removeDisk runs.
 */
package netapp.sumo.sample.disk;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 * This program runs the Manage-ONTAP api "disk-remove".
 */
public class DiskRemoveTest {

    private static void removeDisk(Filer filer, String disk) throws NaException {

        System.out.println("The filer is " + filer.getName());
        NaElement input = new NaElement("disk-remove");
        input.childAddString("disk", disk);
        System.out.println("The input is " + input.toString());
        NaElement output = filer.getResult(input);
        System.out.println("The result is " + output.toString());

    }

    public static void main(String[] args) {
        try {

            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new DialogApiManager());
            removeDisk(filer, args[1]);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Missing arguments, including an empty list that fails at args[0], print usage; other
            // exceptions are printed, and both paths exit with status 0.
            System.out.println("usage: DiskRemoveTest {filer} {disk}");
        } catch (Exception e) {
            System.out.println(e);
        }

        System.exit(0);
    }

}
