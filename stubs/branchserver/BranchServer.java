/*
 * A stand-in for Branch's server (the deep-link service's API), which can't be had here.
 *
 * It answers the two requests the Branch SDK (io.branch.sdk.android:library 5.0.1) sends when a
 * session opens, POST v1/install and POST v1/open, with the opened link's own data: the SDK sends
 * the link it was opened with in the JSON field "external_intent_uri" (also in
 * "android_app_link_url"), and the answer's "data" (a JSON string, as the SDK expects) holds that
 * link's query parameters (so "~channel"), "+clicked_branch_link" and "~referring_link". Without a
 * link it answers "+clicked_branch_link": false. A request without "branch_key" gets HTTP 400 with
 * an error JSON, as does one that is not JSON.
 *
 * The SDK only speaks HTTPS (it casts its connection to HttpsURLConnection and ignores a non-https
 * API URL), so this serves HTTPS on 127.0.0.1 and a free port, with a self-signed certificate made
 * by the JDK's keytool at start; clientSocketFactory() trusts that certificate (set it as
 * HttpsURLConnection's default). Point the SDK at getUrl() (Branch.setAPIUrl, or the app's system
 * property beat.branch.api). Other paths get 404.
 *
 * Under Robolectric, run with @ConscryptMode(OFF): with Robolectric's default Conscrypt provider
 * first, the JDK's TLS fails in its static set-up (sun.security.ssl.NamedGroup: "unhandled field
 * class java.security.spec.ECFieldF2m"), for the rest of the JVM.
 */
package branchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import org.json.JSONException;
import org.json.JSONObject;

public final class BranchServer {
    private final HttpsServer server;
    private final SSLContext clientContext;
    private final String url;

    private BranchServer(HttpsServer server, SSLContext clientContext) {
        this.server = server;
        this.clientContext = clientContext;
        InetSocketAddress address = server.getAddress();
        this.url = "https://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    /** Starts a server on 127.0.0.1 and a free port. */
    public static BranchServer start() throws Exception {
        char[] password = UUID.randomUUID().toString().toCharArray();
        KeyStore keys = selfSignedKeyStore(password);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        SSLContext serverContext = SSLContext.getInstance("TLS", "SunJSSE");
        serverContext.init(kmf.getKeyManagers(), null, null);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        tmf.init(keys);
        SSLContext clientContext = SSLContext.getInstance("TLS", "SunJSSE");
        clientContext.init(null, tmf.getTrustManagers(), null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        https.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "branch-server");
            t.setDaemon(true);
            return t;
        }));
        BranchServer stub = new BranchServer(https, clientContext);
        https.createContext("/", stub::handle);
        https.start();
        return stub;
    }

    /** The API base URL, ending in "/", as Branch.setAPIUrl takes it (still known after stop()). */
    public String getUrl() {
        return url;
    }

    /** A socket factory that trusts this server's certificate (for HttpsURLConnection). */
    public SSLSocketFactory clientSocketFactory() {
        return clientContext.getSocketFactory();
    }

    public void stop() {
        server.stop(0);
        ((ExecutorService) server.getExecutor()).shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            boolean install = path.equals("/v1/install");
            if (!install && !path.equals("/v1/open")) {
                send(exchange, 404, error(404, "Not found: " + path));
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                send(exchange, 405, error(405, "Use POST"));
                return;
            }
            JSONObject request;
            try (InputStream in = exchange.getRequestBody()) {
                request = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                send(exchange, 400, error(400, "Request body is not JSON"));
                return;
            }
            String key = request.optString("branch_key", "");
            if (key.isEmpty()) {
                send(exchange, 400, error(400, "Invalid or missing app id, Branch key, or secret"));
                return;
            }
            send(exchange, 200, session(request, key, install).toString());
        } catch (JSONException e) {
            send(exchange, 500, error(500, "Server error: " + e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private JSONObject session(JSONObject request, String key, boolean install) throws JSONException {
        String link = request.optString("external_intent_uri", request.optString("android_app_link_url", ""));
        JSONObject data = new JSONObject();
        if (!link.isEmpty()) {
            String query;
            try {
                query = new URI(link).getRawQuery();
            } catch (URISyntaxException e) {
                query = null; // not a URI: a link without params
            }
            if (query != null) {
                for (String pair : query.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    data.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
            data.put("~referring_link", link);
        }
        data.put("+clicked_branch_link", !link.isEmpty());
        data.put("+is_first_session", install);
        data.put("+match_guaranteed", !link.isEmpty());

        String identity = request.optString("identity_id", "");
        if (identity.isEmpty() || identity.equals("bnc_no_value")) identity = newId();
        String fingerprint = request.optString("device_fingerprint_id", "");
        if (fingerprint.isEmpty() || fingerprint.equals("bnc_no_value")) fingerprint = newId();
        JSONObject answer = new JSONObject();
        answer.put("session_id", newId());
        answer.put("identity_id", identity);
        answer.put("device_fingerprint_id", fingerprint);
        answer.put("link", getUrl() + "a/" + key + "?%24identity_id=" + identity);
        answer.put("data", data.toString());
        return answer;
    }

    private static String newId() {
        return Long.toString(UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SDK reads only the first line of an answer: the JSON is sent on one line. */
    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A key pair and self-signed certificate for 127.0.0.1, made by the JDK's keytool. */
    private static KeyStore selfSignedKeyStore(char[] password) throws Exception {
        Path dir = Files.createTempDirectory("branch-server");
        File store = dir.resolve("keys.p12").toFile();
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        String pass = new String(password);
        try {
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "EC",
                    "-groupname", "secp256r1", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
                    "-storepass", pass, "-keypass", pass)
                    .redirectErrorStream(true).start();
            String output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + output);
            KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            return keys;
        } finally {
            store.delete();
            Files.deleteIfExists(dir);
        }
    }
}
