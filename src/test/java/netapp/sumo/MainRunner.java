package netapp.sumo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /**
     * Runs a main in a JVM of its own, with that install folder and the stand-in's address, while
     * Watched works its windows as the step says (Watched ends that JVM if the main does not).
     * Returns "exit", its exit code, and what it printed.
     */
    public static String inJvm(File installDir, String step, Class program, String... args) throws Exception {
        List<String> command = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), "-D" + Sumo.INSTALL_DIR_PROPERTY + "=" + installDir,
                "-D" + NaServer.STANDIN_ADDRESS + "=" + System.getProperty(NaServer.STANDIN_ADDRESS, ""),
                Watched.class.getName(), step, program.getName()));
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String printed = new String(process.getInputStream().readAllBytes());
        return "exit " + process.waitFor() + "\n" + printed;
    }
}
