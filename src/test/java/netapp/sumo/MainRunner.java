package netapp.sumo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** What a program's main, or a piece of a program, prints on standard output. */
public class MainRunner {

    public interface Step {
        void run() throws Exception;
    }

    /** Runs a main, also of a package-private class. */
    public static String run(Class program, String... args) throws Exception {
        final Method main = program.getMethod("main", String[].class);
        main.setAccessible(true);
        return printedBy(() -> main.invoke(null, (Object) args));
    }

    public static synchronized String printedBy(Step step) throws Exception {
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
