// Stands in for the exam portal server the app talks to (its own, not reachable here): the
// request API POST /api/v1/, the config file GET /thinksaas_android_v1.json, served files
// GET /files/..., the calculator pages GET /api/config/calculator/..., the payment page GET /payment/..., and the
// chat API POST /getGroupChatList and its socket.io chat /socket.io/ (ChatSocket). Loopback only, JDK HTTP server.
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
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

    private HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Dispatcher dispatcher;
    private final ChatSocket chat;
    private SignallingServer signalling;
    private Proctor proctor;

    private PortalServer(HttpServer server, ExecutorService executor, Store store) {
        this.server = server;
        this.executor = executor;
        this.store = store;
        // One object per group of operations; a new group is one more argument here.
        this.dispatcher = new Dispatcher(store, new AuthOperations(), new DashboardOperations(), new LiveClassOperations(),
                new AccountOperations(), new ProctoringOperations(),
                new ProfileOperations(), new PackageOperations(),
                new TestOperations(), new ReportOperations());
        this.chat = new ChatSocket(store);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Store store = args.length > 1 ? Store.fromFile(Paths.get(args[1])) : Store.fromClassPath();
        PortalServer portal = start(port, store, false);
        System.out.println("Portal stand-in serving on " + portal.getBaseUrl() + ", signalling on "
                + portal.signalling.getUrl() + " (Ctrl-C stops it)");
        System.out.println("The proctor: type join, say TEXT, approve or refuse [REASON]; log shows what happened.");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = console.readLine()) != null; ) {
            try {
                System.out.println(portal.proctor.command(line));
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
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
        // The institute's signalling server and a proctor, beside the portal ("{signalling}" in answers).
        portal.signalling = SignallingServer.start(0);
        portal.proctor = Proctor.start(portal.signalling, store);
        return portal;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        signalling.stop();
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

    public Proctor getProctor() {
        return proctor;
    }

    /** An outage: while down, the port refuses connections; back up, it serves the same store again. */
    public void setDown(boolean down) throws IOException {
        if (down) {
            server.stop(0);
        } else {
            server = HttpServer.create(server.getAddress(), 0);
            server.createContext("/", this::handle);
            server.setExecutor(executor);
            server.start();
        }
    }

    /** The signalling stand-in's address (the institute's "signallingServer"). */
    public String getSignallingUrl() {
        return signalling.getUrl();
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
            } else if ((path.startsWith("/files/") || path.startsWith("/api/config/")) && method.equals("GET")) {
                // The institute's pages under /api/config/ (the calculators) are files kept by their path.
                Store.FileEntry file = store.file(path.substring(path.startsWith("/files/") ? "/files/".length() : 1));
                if (file == null) {
                    sendJson(exchange, 404, Call.failure("404", "No such file"), base);
                } else {
                    send(exchange, 200, file.type, file.bytes);
                }
            } else if (path.equals("/socket.io/")) {
                String answer = chat.answer(method, formField(exchange.getRequestURI().getRawQuery(), "sid"), readBody(exchange));
                if (answer == null) {
                    send(exchange, 400, "application/json", "{\"code\":1,\"message\":\"Session ID unknown\"}".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/plain; charset=UTF-8", answer.getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/payment/") && method.equals("GET")) {
                payment(exchange, path, base);
            } else if (path.equals("/getGroupChatList") && method.equals("POST")) {
                sendJson(exchange, 200, groupChatList(exchange.getRequestHeaders().getFirst("authorization")), base);
            } else {
                sendJson(exchange, 404, Call.failure("404", "Nothing at " + method + " " + path), base);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(exchange, 500, Call.failure("500", String.valueOf(e)), "");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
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
     * The portal's payment page. payment.php?data= (a salePackageMbl request) asks the gateway about
     * the order and moves on to success.php when it is paid, else to cancel.php; those two show
     * the outcome.
     */
    private void payment(HttpExchange exchange, String path, String base) throws IOException {
        String orderId = formField(exchange.getRequestURI().getRawQuery(), "orderId");
        if (path.equals("/payment/payment.php")) {
            JsonObject answer;
            try {
                answer = dispatcher.dispatch(formField(exchange.getRequestURI().getRawQuery(), "data"));
            } catch (Dispatcher.BadRequest e) {
                answer = Call.failure("400", e.getMessage());
            }
            JsonObject data = answer.has("data") ? answer.getAsJsonObject("data") : new JsonObject();
            String next = "paid".equals(Store.str(data, "status")) ? "/payment/success.php" : "/payment/cancel.php";
            exchange.getResponseHeaders().set("Location", base + next + "?orderId=" + Store.str(data, "orderId"));
            send(exchange, 302, "text/html; charset=utf-8", new byte[0]);
        } else if (path.equals("/payment/success.php") || path.equals("/payment/cancel.php")) {
            String text = path.contains("success") ? "Payment received" : "Payment not completed";
            String page = "<html><body><h3>" + text + "</h3><p>Order " + (orderId == null ? "" : orderId.replaceAll("[^A-Za-z0-9-]", ""))
                    + "</p></body></html>";
            send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(exchange, 404, Call.failure("404", "Nothing at " + path), base);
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

    private void sendJson(HttpExchange exchange, int status, JsonObject answer, String base) throws IOException {
        String json = GSON.toJson(answer).replace("{base}", base).replace("{signalling}", signalling.getUrl());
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
