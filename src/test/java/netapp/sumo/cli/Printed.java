package netapp.sumo.cli;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * What a piece of a program prints on standard output: for the mains of package-private classes
 * (MainRunner reaches public ones only) and the private steps of mains that end in System.exit.
 */
public class Printed {

    public interface Step {
        void run() throws Exception;
    }

    public static synchronized String by(Step step) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            step.run();
        } finally {
            System.setOut(saved);
        }
        saved.print(out);
        return out.toString();
    }
}
