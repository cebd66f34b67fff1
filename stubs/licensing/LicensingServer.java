// Stands in for the video player's licensing server (its vendor's, not reachable here), which the
// player's LicenseManager asks when a player is created: POST of the JSON {"domain", "key",
// "version"}, answered with {"status", "message"}. This one has no licences: it refuses every
// request, with status "denied". Loopback only, JDK HTTP server.
package licensing;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

/**
 * The licensing stand-in. {@code main} serves on 127.0.0.1 at the port given as the first argument
 * (default 8090); tests call {@link #start(int)} with 0 for a free port and set the system property
 * {@code player.licensing.url} to {@link #getUrl()}.
 */
public final class LicensingServer {

    public static final int DEFAULT_PORT = 8090;

    private static final Gson GSON = new Gson();

    private final HttpServer server;

    private LicensingServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        LicensingServer licensing = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Licensing stand-in serving on " + licensing.getUrl() + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port). */
    public static LicensingServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        LicensingServer licensing = new LicensingServer(server);
        server.createContext("/licensing", licensing::handle);
        server.start();
        return licensing;
    }

    public void stop() {
        server.stop(0);
    }

    /** The address licence requests go to: http://127.0.0.1:port/licensing. */
    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/licensing";
    }

    /** Every request is refused; the message names the key and the app it was sent for. */
    private void handle(HttpExchange exchange) throws IOException {
        try {
            JsonObject request;
            try {
                request = JsonParser.parseString(readBody(exchange)).getAsJsonObject();
            } catch (RuntimeException e) {
                request = new JsonObject();
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "denied");
            answer.addProperty("message", "no licence for key \"" + text(request, "key") + "\" on "
                    + text(request, "domain") + " (player " + text(request, "version") + ")");
            send(exchange, 200, answer);
        } finally {
            exchange.close();
        }
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonPrimitive() ? object.get(name).getAsString() : "";
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
