/*
 * Runs FilerCLI's main on filer1 after writing the credentials file, and checks that the printed
 * output holds each command's output and ends with an Ok result.
 */
package netapp.sumo.test.filer;

import static org.junit.Assert.assertTrue;

import netapp.sumo.MainRunner;
import netapp.sumo.Standin;

import org.junit.Test;

/** C7: FilerCLI prints the output of each command it runs on the system. */
public class FilerCLITest {

    @Test
    public void printsTheCommandsOutput() throws Exception {
        Standin.fresh();
        Standin.writeCredentials();
        // Runs the main in this JVM and captures its output.
        String printed = MainRunner.printedBy(() -> FilerCLI.main(new String[] {"filer1"}));
        // Output from several commands must appear: a volume path, "%iused", interface flags and
        // "vol status".
        assertTrue(printed, printed.contains("/vol/flexvol1/") && printed.contains("%iused"));
        assertTrue(printed, printed.contains("e0a: flags") && printed.contains("vol status"));
        assertTrue(printed, printed.endsWith("[ Result Ok ]\n"));
    }
}
