// Stands in for the exam portal server the app talks to (its own, not reachable here): the
// request API POST /api/v1/, the config file GET /thinksaas_android_v1.json, served files
// GET /files/..., and the chat API POST /getGroupChatList. Loopback only, JDK HTTP server.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The portal stand-in. {@code main} serves on 127.0.0.1 at the port given as the first argument
 * (default 8080), seeded from portal/seed.json or from a file given as the second argument. Tests
 * call {@link #start(int)} with 0 for a free port, point the "BaseURL" preference at
 * {@link #getBaseUrl()}, and {@link #stop()} it; {@link Store#reset()} puts the seed back.
 *
 * <p>Strings "{base}" in answers become the address the request came in on (its Host header), so
 * the institute's BaseURL, bucketURL, chatApiLink and file links lead back here.
 */
public final class PortalServer {

    public static final int DEFAULT_PORT = 8080;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Dispatcher dispatcher;

    private PortalServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        // One object per group of operations; a new group is one more argument here.
        this.dispatcher = new Dispatcher(store, new AuthOperations(), new DashboardOperations(), new LiveClassOperations(),
                new ReportOperations());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Store store = args.length > 1 ? Store.fromFile(Paths.get(args[1])) : Store.fromClassPath();
        PortalServer portal = start(port, store, false);
        System.out.println("Portal stand-in serving on " + portal.getBaseUrl() + " (Ctrl-C stops it)");
        new CountDownLatch(1).await();
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port) with the seed from the class path. */
    public static PortalServer start(int port) throws IOException {
        return start(port, Store.fromClassPath(), true);
    }

    private static PortalServer start(int port, Store store, boolean daemon) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "portal-stand-in");
            thread.setDaemon(daemon);
            return thread;
        });
        PortalServer portal = new PortalServer(server, executor, store);
        server.createContext("/", portal::handle);
        server.setExecutor(executor);
        server.start();
        return portal;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port, without a trailing "/" (the app appends "/payment/..." to it). */
    public String getBaseUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + getPort();
    }

    public Store getStore() {
        return store;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            String base = base(exchange);
            if ((path.equals("/api/v1/") || path.equals("/api/v1")) && method.equals("POST")) {
                api(exchange, base);
            } else if (path.equals("/thinksaas_android_v1.json") && method.equals("GET")) {
                JsonObject config;
                synchronized (store) {
                    config = store.object("appConfig").deepCopy();
                }
                sendJson(exchange, 200, config, base);
            } else if (path.startsWith("/files/") && method.equals("GET")) {
                Store.FileEntry file = store.file(path.substring("/files/".length()));
                if (file == null) {
                    sendJson(exchange, 404, Call.failure("404", "No such file"), base);
                } else {
                    send(exchange, 200, file.type, file.bytes);
                }
            } else if (path.equals("/getGroupChatList") && method.equals("POST")) {
                sendJson(exchange, 200, groupChatList(exchange.getRequestHeaders().getFirst("authorization")), base);
            } else {
                sendJson(exchange, 404, Call.failure("404", "Nothing at " + method + " " + path), base);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Call.failure("500", String.valueOf(e)), "");
        } finally {
            exchange.close();
        }
    }

    private void api(HttpExchange exchange, String base) throws IOException {
        String data = formField(readBody(exchange), "data");
        if (data == null) {
            data = formField(exchange.getRequestURI().getRawQuery(), "data");
        }
        try {
            sendJson(exchange, 200, dispatcher.dispatch(data, base), base);
        } catch (Dispatcher.BadRequest e) {
            sendJson(exchange, 400, Call.failure("400", e.getMessage()), base);
        }
    }

    /**
     * The chat history of one live class. The header is Base64 of {"group_id", "user_id",
     * "user_type", "user_name"}; the group is a live class's stream_code.
     */
    private JsonObject groupChatList(String authorization) {
        JsonObject user;
        try {
            user = JsonParser.parseString(new String(Base64.getDecoder().decode(authorization.trim()),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return Call.error("Unauthorized");
        }
        String groupId = Store.str(user, "group_id");
        synchronized (store) {
            if (groupId.isEmpty() || store.find("liveClasses", "stream_code", groupId) == null) {
                return Call.error("Unknown chat group");
            }
            JsonArray messages = new JsonArray();
            for (JsonObject message : store.where("groupChats", "group_id", groupId)) {
                messages.add(message.deepCopy());
            }
            if (messages.size() == 0) {
                return Call.noRecord("No messages yet");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("result", "success");
            answer.add("data", messages);
            return answer;
        }
    }

    /** The address the client used: http:// and its Host header (when a plain host), else the socket's. */
    private static String base(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        if (host == null || !host.matches("[A-Za-z0-9.:\\[\\]-]+")) {
            InetSocketAddress local = exchange.getLocalAddress();
            host = local.getAddress().getHostAddress() + ":" + local.getPort();
        }
        return "http://" + host;
    }

    private static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8);
        }
    }

    /** One field of an application/x-www-form-urlencoded string, null when absent. */
    private static String formField(String form, String name) {
        if (form == null) {
            return null;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            if (key.equals(name)) {
                return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject answer, String base) throws IOException {
        String json = GSON.toJson(answer).replace("{base}", base);
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
