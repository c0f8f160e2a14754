/*
 * Stand-in for the management server and its storage systems, which cannot be
 * had. It answers the project's management API calls over HTTP the way netapp.manage.NaServer (the
 * project's replacement client) sends them: POST to /api with the body
 * <netapp version='1.0'><API-NAME>...</API-NAME></netapp>, basic authentication, and the headers
 * X-Standin-Host (target host) and X-Standin-Server-Type (1 storage system, 4 management server;
 * a request without it goes to the management server). The reply is
 * <netapp><results status="passed">...</results></netapp> or status="failed" with a reason; bad or
 * missing credentials get HTTP 401. The state is read from a data file (stubs/standin-data.xml)
 * and then kept in memory only.
 *
 * Run: java -cp CLASSES standin.StandinServer DATA-FILE PORT   (listens on 127.0.0.1 only)
 * Tests: StandinServer.start(dataFile, 0) starts it in-process on a free port; getPort(), stop().
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import netapp.manage.NaElement;
import standin.StandinState.ApiError;
import standin.StandinState.StorageSystem;
import standin.StandinState.User;

public class StandinServer {

    private final StandinState state;

    private final FilerApi filerApi;

    private final DfmApi dfmApi;

    private final HttpServer http;

    private final ExecutorService pool;

    private StandinServer(StandinState state, int port) throws IOException {
        this.state = state;
        this.filerApi = new FilerApi(state);
        this.dfmApi = new DfmApi(state);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
    }

    /** Reads the data file and starts listening on 127.0.0.1:port (0 = a free port). */
    public static StandinServer start(File dataFile, int port) throws Exception {
        return new StandinServer(StandinState.load(dataFile), port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: StandinServer {data-file} {port}");
            System.exit(2);
        }
        StandinServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Stand-in management server and storage systems listening on 127.0.0.1:"
                + server.getPort() + " (data: " + args[0] + ")");
    }

    // ------------------------------------------------------------------ HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (!"POST".equals(ex.getRequestMethod())) {
                send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String host = ex.getRequestHeaders().getFirst("X-Standin-Host");
            boolean storageSystem = "1".equals(ex.getRequestHeaders().getFirst("X-Standin-Server-Type"));
            String[] credentials = credentials(ex.getRequestHeaders().getFirst("Authorization"));
            NaElement results = null;
            synchronized (state) {
                StorageSystem sys = storageSystem ? state.findSystem(host) : null;
                if (storageSystem && sys == null) {
                    results = failed("No such storage system: " + host);
                } else {
                    User user = credentials == null ? null
                            : (storageSystem ? sys.users : state.dfmUsers).get(credentials[0]);
                    if (user != null && user.password.equals(credentials[1])) {
                        results = call(body, sys, user);
                    }
                }
            }
            if (results == null) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"standin\"");
                send(ex, 401, "text/plain", "Authorization failed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String xml = "<?xml version='1.0' encoding='UTF-8'?><netapp version='1.0'>" + results + "</netapp>";
            send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Parses the request and answers it; every failure becomes a failed results element. */
    private NaElement call(byte[] body, StorageSystem sys, User user) {
        NaElement request;
        try {
            List<?> children = NaElement.parse(body).childrenGet();
            if (children.isEmpty()) {
                return failed("Empty request");
            }
            request = (NaElement) children.get(0);
        } catch (Exception e) {
            return failed("Malformed request: " + e.getMessage());
        }
        String api = request.getName();
        try {
            NaElement results;
            if (api.endsWith("-iter-next") && known(api, sys)) {
                results = state.nextIter(request);
            } else if (api.endsWith("-iter-end") && known(api, sys)) {
                results = state.endIter(request);
            } else if (sys != null) {
                results = filerApi.handle(api, request, sys);
            } else {
                results = dfmApi.handle(api, request, user);
            }
            return results != null ? results : failed("Unable to find API: " + api);
        } catch (ApiError e) {
            return failed(e.getMessage());
        }
    }

    /** Whether the list iterator an -iter-next / -iter-end call belongs to is served here. */
    private static boolean known(String api, StorageSystem sys) {
        String list = api.substring(0, api.lastIndexOf("-iter-"));
        if (sys != null) {
            return list.equals("cifs-share-list");
        }
        return list.equals("group-list") || list.equals("group-member-list") || list.equals("perf-view-list")
                || list.equals("perf-object-instance-list");
    }

    private static NaElement failed(String reason) {
        NaElement r = new NaElement("results");
        r.addAttr("status", "failed");
        r.addAttr("reason", reason);
        return r;
    }

    /** {user, password} of a basic Authorization header, or null. */
    private static String[] credentials(String header) {
        if (header == null || !header.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        try {
            String pair = new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
            int colon = pair.indexOf(':');
            return colon < 0 ? null : new String[] {pair.substring(0, colon), pair.substring(colon + 1)};
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
