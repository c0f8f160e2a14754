package netapp.sumo;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** Runs a program's main and returns what it printed on standard output. */
public class MainRunner {

    public static synchronized String run(Class program, String... args) throws Exception {
        PrintStream saved = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            Method main = program.getMethod("main", String[].class);
            main.invoke(null, (Object) args);
        } finally {
            System.setOut(saved);
        }
        String printed = out.toString();
        saved.print(printed);
        return printed;
    }
}
