package netapp.sumo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import netapp.manage.NaServer;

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

    /**
     * Runs a main in a JVM of its own, as its users start it (it may exit), against this process's
     * stand-in and install folder; what it printed, once it has ended.
     */
    public static String runAlone(String program, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-Dsumo.install.dir=" + Standin.installDir(),
                "-D" + NaServer.STANDIN_ADDRESS + "=" + System.getProperty(NaServer.STANDIN_ADDRESS), program));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String printed = new String(process.getInputStream().readAllBytes());
        if (!process.waitFor(60, TimeUnit.SECONDS))
            throw new AssertionError(program + " did not end: " + printed);
        return printed;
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
