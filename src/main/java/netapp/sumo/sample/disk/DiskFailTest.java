/*
 * Command-line sample that sends one "disk-fail" request to the filer named by the first argument,
 * for the disk named by the second, with is-immediate set to "true". It prints the filer name, the
 * request and the reply. A DialogApiManager is installed as the Filer default before the request
 * is sent.
 */
package netapp.sumo.sample.disk;

import netapp.manage.NaElement;
import netapp.manage.NaException;
import netapp.sumo.client.security.DialogApiManager;
import netapp.sumo.toolkit.zephyr.filer.Filer;

/**
 * This program runs the Manage-ONTAP api "disk-fail".
 */
public class DiskFailTest {

    private static void failDisk(Filer filer, String disk) throws NaException {

        System.out.println("The filer is " + filer.getName());
        NaElement input = new NaElement("disk-fail");
        input.childAddString("disk", disk);
        input.childAddString("is-immediate", "true");
        System.out.println("The input is " + input.toString());
        NaElement output = filer.getResult(input);
        System.out.println("The result is " + output.toString());

    }

    public static void main(String[] args) {
        try {

            Filer filer = new Filer(args[0]);
            Filer.setDefaultApiManager(new DialogApiManager());
            failDisk(filer, args[1]);

        } catch (ArrayIndexOutOfBoundsException e) {
            // Too few arguments reach this handler as an index exception and print usage; other
            // exceptions are printed, and both paths end with exit status 0.
            System.out.println("usage: DiskFailTest {filer} {disk}");
        } catch (Exception e) {
            System.out.println(e);
        }

        System.exit(0);
    }

}
