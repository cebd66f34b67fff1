// Part of the stand-in for the exam portal server (see PortalServer): the live-class chat server
// that SignallingClient reaches over socket.io at the institute's chatApiLink.
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The chat of a live class over socket.io (protocol 5 on Engine.IO 4, long-polling only, at
 * /socket.io/). A client joins a group (a live class's stream_code) with joinGroup and leaves it
 * with leaveRoom; createMessage and createImage are kept in the store's groupChats (so
 * getGroupChatList returns them) and sent to everyone in the group as newMessage / newImage, as
 * are the joined / left notices: {from, group, userName, userType, text | data, createDate,
 * createTime}.
 */
final class ChatSocket {

    private static final String SEPARATOR = "\u001e";
    private static final int PING_INTERVAL = 25000;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Store store;
    private final Map<String, Client> clients = new ConcurrentHashMap<>();

    ChatSocket(Store store) {
        this.store = store;
    }

    /** One Engine.IO session: the packets waiting for its next poll and the group it joined. */
    private static final class Client {
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile String group;
    }

    /** The answer to one polling request (GET waits for packets, POST delivers them). */
    String answer(String method, String sid, String body) throws InterruptedException {
        if (sid == null || sid.isEmpty()) {
            String newSid = id();
            clients.put(newSid, new Client());
            return "0{\"sid\":\"" + newSid + "\",\"upgrades\":[],\"pingInterval\":" + PING_INTERVAL
                    + ",\"pingTimeout\":20000,\"maxPayload\":1000000}";
        }
        Client client = clients.get(sid);
        if (client == null) {
            return null;
        }
        if (method.equals("POST")) {
            for (String packet : body.split(SEPARATOR)) {
                receive(sid, client, packet);
            }
            return "ok";
        }
        String first = client.out.poll(PING_INTERVAL, TimeUnit.MILLISECONDS);
        StringBuilder packets = new StringBuilder(first == null ? "2" : first);
        for (String next; (next = client.out.poll()) != null; ) {
            packets.append(SEPARATOR).append(next);
        }
        return packets.toString();
    }

    private void receive(String sid, Client client, String packet) {
        if (packet.equals("1")) {
            clients.remove(sid);
        } else if (packet.startsWith("40")) {
            client.out.add("40{\"sid\":\"" + id() + "\"}");
        } else if (packet.startsWith("42")) {
            JsonArray event = JsonParser.parseString(packet.substring(2)).getAsJsonArray();
            JsonElement data = event.size() > 1 ? event.get(1) : null;
            if (data != null && data.isJsonObject()) {
                event(client, event.get(0).getAsString(), data.getAsJsonObject());
            }
        }
    }

    private void event(Client client, String name, JsonObject data) {
        String group = Store.str(data, "group");
        synchronized (store) {
            if (store.find("liveClasses", "stream_code", group) == null) {
                return;
            }
        }
        JsonObject message = new JsonObject();
        for (String key : new String[]{"from", "group", "userName", "userType"}) {
            message.addProperty(key, Store.str(data, key));
        }
        Date now = new Date();
        message.addProperty("createDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(now));
        message.addProperty("createTime", new SimpleDateFormat("hh:mm a", Locale.ENGLISH).format(now));
        switch (name) {
            case "joinGroup":
                client.group = group;
                message.addProperty("text", "joined the class");
                send(group, "newMessage", message);
                break;
            case "leaveRoom":
                message.addProperty("text", "left the class");
                send(group, "newMessage", message);
                client.group = null;
                break;
            case "createMessage":
                message.addProperty("text", Store.str(data, "text"));
                keep(message, "1", Store.str(data, "text"));
                send(group, "newMessage", message);
                break;
            case "createImage":
                String image = Store.str(data, "text");
                message.addProperty("data", image.substring(image.indexOf(',') + 1));
                keep(message, "2", image);
                send(group, "newImage", message);
                break;
            default:
                break;
        }
    }

    /** Adds a message to groupChats in the shape getGroupChatList answers. */
    private void keep(JsonObject message, String type, String detail) {
        JsonObject user = new JsonObject();
        user.addProperty("user_db_id", Store.str(message, "from"));
        user.addProperty("user_type", Store.str(message, "userType"));
        user.addProperty("user_name", Store.str(message, "userName"));
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject chat = new JsonObject();
        chat.addProperty("group_id", Store.str(message, "group"));
        chat.addProperty("type", type);
        chat.addProperty("detail", detail);
        chat.addProperty("date_time", Store.str(message, "createDate") + " " + Store.str(message, "createTime"));
        chat.addProperty("sender_id", Store.str(message, "from"));
        chat.add("userObj", users);
        synchronized (store) {
            store.list("groupChats").add(chat);
        }
    }

    private void send(String group, String event, JsonObject message) {
        JsonArray packet = new JsonArray();
        packet.add(event);
        packet.add(message);
        for (Client client : clients.values()) {
            if (group.equals(client.group)) {
                client.out.add("42" + packet);
            }
        }
    }

    private static String id() {
        byte[] bytes = new byte[15];
        RANDOM.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
