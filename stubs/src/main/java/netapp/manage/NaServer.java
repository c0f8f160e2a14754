/*
 * Replacement of the management API client library's NaServer (the real library cannot be had).
 * invokeElem sends the request element as XML in an HTTP POST, the admin user as basic
 * authentication, and parses the XML reply. The system property standin.address (host:port), when
 * set, sends every call to that one address and names the target host and server type in the
 * headers X-Standin-Host and X-Standin-Server-Type: that is how runs and tests reach the stand-in
 * server under stubs/.
 */
package netapp.manage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

public class NaServer {

    public static final String STANDIN_ADDRESS = "standin.address";

    public static final String PATH = "/api";

    private final String host;

    private int serverType = 1;

    private int transportType = 1;

    private int port = -1;

    private String user;

    private String password;

    /**
     * Both version numbers are ignored, and every request goes out as version 1.0 in the netapp
     * element, whereas the real library sends the API version given here.
     */
    public NaServer(String host, int majorVersion, int minorVersion) {
        this.host = host;
    }

    public void setServerType(int serverType) {
        this.serverType = serverType;
    }

    public void setTransportType(int transportType) {
        this.transportType = transportType;
    }

    public int getTransportType() {
        return transportType;
    }

    public void setPort(int port) {
        this.port = port;
    }

    /** The port set, else the default of the server type and transport. */
    public int getPort() {
        if (port > 0) {
            return port;
        }
        if (serverType == 4) {
            return transportType == 2 ? 8488 : 8088;
        }
        return transportType == 2 ? 443 : 80;
    }

    public void setAdminUser(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public NaElement invokeElem(NaElement request) throws NaException {
        String standin = System.getProperty(STANDIN_ADDRESS);
        String address = standin != null && standin.length() > 0 ? standin : host + ":" + getPort();
        // When standin.address is present, even if empty, the call uses plain http for every
        // transport type, unlike the real library, whose HTTPS transport always connects over
        // HTTPS.
        String scheme = standin == null && transportType == 2 ? "https" : "http";
        byte[] body = ("<?xml version='1.0' encoding='UTF-8'?><netapp version='1.0'>"
                + request + "</netapp>").getBytes(java.nio.charset.StandardCharsets.UTF_8);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(scheme + "://" + address + PATH).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(10000);
            connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            if (user != null) {
                String token = user + ":" + (password == null ? "" : password);
                connection.setRequestProperty("Authorization",
                        "Basic " + Base64.getEncoder().encodeToString(token.getBytes("UTF-8")));
            }
            if (standin != null && standin.length() > 0) {
                connection.setRequestProperty("X-Standin-Host", host);
                connection.setRequestProperty("X-Standin-Server-Type", String.valueOf(serverType));
            }
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
                throw new NaAuthenticationException("Authorization failed");
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new NaException("Server returned HTTP " + code + " "
                        + connection.getResponseMessage());
            }
            NaElement reply = NaElement.parse(readAll(connection.getInputStream()));
            NaElement results = reply.childGet("results");
            if (results == null) {
                throw new NaException("No results element in the reply");
            }
            if (!results.resultsStatus()) {
                // A reply with a failed status becomes a plain NaException that carries only the
                // reason, whereas the real library throws its own API-failure subclass, which also
                // carries the error number.
                throw new NaException(results.resultsReason());
            }
            return results;
        } catch (IOException e) {
            throw new NaIOException(String.valueOf(e.getMessage()));
        } catch (NaException e) {
            throw e;
        } catch (Exception e) {
            throw new NaException("Bad reply: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    public String toString() {
        return host + ":" + getPort();
    }
}
