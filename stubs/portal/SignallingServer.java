// Stands in for the institute's proctoring signalling server (its "signallingServer" address, not
// reachable here): a socket.io server (netty-socketio, which speaks to the app's socket.io-client 2.x)
// on the loopback interface that relays the messages between students and proctors.
package portal;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.namespace.Namespace;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The main namespace "/" carries the channel requests and the proctors' decisions; each proctoring
 * channel is a namespace "/" + channelId (the app appends the channel id to the server address).
 *
 * <ul>
 *   <li>"/": {@code common_msg_socket1} {fname "new-channel", channel, sender, data {username}} opens
 *       the channel's namespace and answers {@code created} {channel}; {@code admin-check-status}
 *       (a proctor's decision, {username, status, reason, isRoomSanitize}) goes to every other
 *       client of "/", and each student's screen keeps the one with its username.</li>
 *   <li>"/channel": {@code common_msg_socket} {fname, data} is relayed as the event {@code fname}
 *       with {@code data}: to the client that joined under the name in data.to (or data.username
 *       for a chat notification) when there is one, else to every other client of the channel and
 *       to the {@link Proctor}.
 *       {fname "socket_add_user", data {username}} joins its sender under that name.</li>
 * </ul>
 */
public final class SignallingServer {

    private final SocketIOServer server;
    private final int port;
    /** Per channel namespace: the joined names and their clients. */
    private final Map<String, Map<String, UUID>> users = new ConcurrentHashMap<>();
    /** The proctor at the panel: sees what no joined client is addressed by. */
    private volatile Proctor proctor;

    private SignallingServer(SocketIOServer server, int port) {
        this.server = server;
        this.port = port;
    }

    /** Starts on 127.0.0.1:{@code port} (0 = any free port). */
    public static SignallingServer start(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        Configuration configuration = new Configuration();
        configuration.setHostname(InetAddress.getLoopbackAddress().getHostAddress());
        configuration.setPort(port);
        SignallingServer signalling = new SignallingServer(new SocketIOServer(configuration), port);
        signalling.listen();
        signalling.server.start();
        return signalling;
    }

    public static void main(String[] args) throws Exception {
        SignallingServer signalling = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Signalling stand-in serving on " + signalling.getUrl() + " (Ctrl-C stops it)");
        Thread.currentThread().join();
    }

    public void stop() {
        server.stop();
    }

    /** http://127.0.0.1:port/ (with the "/": the app appends the channel id to it). */
    public String getUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
    }

    /** Opens the namespace of a channel (a proctor may be there before its students). */
    public synchronized SocketIONamespace channel(String channelId) {
        String name = "/" + channelId;
        SocketIONamespace namespace = server.getNamespace(name);
        if (namespace != null) {
            return namespace;
        }
        namespace = server.addNamespace(name);
        Map<String, UUID> joined = new ConcurrentHashMap<>();
        users.put(name, joined);
        SocketIONamespace channel = namespace;
        channel.addEventListener("common_msg_socket", Map.class, (client, message, ack) -> relay(channelId, channel, joined, client, message));
        channel.addDisconnectListener(client -> joined.values().remove(client.getSessionId()));
        return channel;
    }

    private void listen() {
        SocketIONamespace main = server.getNamespace(Namespace.DEFAULT_NAME);
        main.addEventListener("common_msg_socket1", Map.class, (SocketIOClient client, Map message, AckRequest ack) -> {
            if (!"new-channel".equals(message.get("fname")) || !(message.get("channel") instanceof String)
                    || ((String) message.get("channel")).isEmpty()) {
                return;
            }
            String channelId = (String) message.get("channel");
            channel(channelId);
            client.sendEvent("created", Map.of("channel", channelId));
        });
        main.addEventListener("admin-check-status", Map.class, (client, message, ack) -> {
            for (SocketIOClient other : main.getAllClients()) {
                if (!other.getSessionId().equals(client.getSessionId())) {
                    other.sendEvent("admin-check-status", message);
                }
            }
        });
    }

    void attach(Proctor proctor) {
        this.proctor = proctor;
    }

    /** Sends {@code event} to the client joined as {@code username} on a channel; false when there is none. */
    boolean sendTo(String channelId, String username, String event, Object data) {
        Map<String, UUID> joined = users.get("/" + channelId);
        UUID id = joined == null ? null : joined.get(username);
        SocketIOClient client = id == null ? null : server.getNamespace("/" + channelId).getClient(id);
        if (client == null) {
            return false;
        }
        client.sendEvent(event, data);
        return true;
    }

    /** Sends {@code event} to every client of the main namespace. */
    void sendToAll(String event, Object data) {
        server.getNamespace(Namespace.DEFAULT_NAME).getBroadcastOperations().sendEvent(event, data);
    }

    @SuppressWarnings("unchecked")
    private void relay(String channelId, SocketIONamespace channel, Map<String, UUID> joined, SocketIOClient from, Map<String, Object> message) {
        Object fname = message.get("fname");
        Object data = message.get("data");
        if (!(fname instanceof String) || !(data instanceof Map)) {
            return;
        }
        Map<String, Object> fields = (Map<String, Object>) data;
        if ("socket_add_user".equals(fname) && fields.get("username") instanceof String) {
            joined.put((String) fields.get("username"), from.getSessionId());
            return;
        }
        Object to = fields.containsKey("to") ? fields.get("to") : fields.get("username");
        UUID addressee = to instanceof String ? joined.get(to) : null;
        SocketIOClient target = addressee == null ? null : channel.getClient(addressee);
        if (target != null && !target.getSessionId().equals(from.getSessionId())) {
            target.sendEvent((String) fname, data);
            return;
        }
        Proctor panel = proctor;
        if (panel != null) {
            panel.onChannelMessage(channelId, (String) fname, fields);
        }
        for (SocketIOClient other : channel.getAllClients()) {
            if (!other.getSessionId().equals(from.getSessionId())) {
                other.sendEvent((String) fname, data);
            }
        }
    }
}
