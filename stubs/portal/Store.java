// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

/**
 * The portal's in-memory data: a JSON tree loaded from the seed file (seed.json beside this class,
 * or a file given to main) that operations read and change. Top-level arrays hold the records
 * (institutes, students, faculty, sessions, tests, questions, packages, ...); each record keeps the
 * key names of the app's pojos. Operations run one at a time under the store's lock (the
 * Dispatcher holds it), so records can be changed in place.
 */
public final class Store {

    private static final SecureRandom RANDOM = new SecureRandom();

    private final JsonObject seed;
    private JsonObject data;

    public Store(JsonObject seed) {
        this.seed = seed;
        this.data = seed.deepCopy();
    }

    /** The seed that ships beside this class (portal/seed.json on the class path, with the files it includes). */
    public static Store fromClassPath() throws IOException {
        JsonObject seed = resource("seed.json");
        for (JsonElement part : seed.getAsJsonArray("include")) {
            include(seed, resource(part.getAsString()));
        }
        return new Store(seed);
    }

    private static JsonObject resource(String name) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("portal/" + name + " is not on the class path");
            }
            return parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    /** A seed file; the files in its "include" list are read from the same folder. */
    public static Store fromFile(Path path) throws IOException {
        JsonObject seed = file(path);
        for (JsonElement part : seed.getAsJsonArray("include")) {
            include(seed, file(path.resolveSibling(part.getAsString())));
        }
        return new Store(seed);
    }

    private static JsonObject file(Path path) throws IOException {
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return parse(reader);
        }
    }

    /** Adds an included seed file's records: its arrays extend the seed's, its objects' members join the seed's. */
    private static void include(JsonObject seed, JsonObject part) {
        for (String key : part.keySet()) {
            JsonElement value = part.get(key);
            if (value.isJsonArray() && seed.has(key)) {
                seed.getAsJsonArray(key).addAll(value.getAsJsonArray());
            } else if (value.isJsonObject() && seed.has(key)) {
                Call.merge(seed.getAsJsonObject(key), value.getAsJsonObject());
            } else if (!key.startsWith("_")) {
                seed.add(key, value);
            }
        }
    }

    private static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    /** Forgets every change and session made since the start: back to the seed. */
    public synchronized void reset() {
        data = seed.deepCopy();
    }

    /** The top-level array {@code name}, created empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        JsonElement list = data.get(name);
        if (list == null || !list.isJsonArray()) {
            list = new JsonArray();
            data.add(name, list);
        }
        return list.getAsJsonArray();
    }

    /** The top-level object {@code name}, created empty when the seed has none. */
    public synchronized JsonObject object(String name) {
        JsonElement object = data.get(name);
        if (object == null || !object.isJsonObject()) {
            object = new JsonObject();
            data.add(name, object);
        }
        return object.getAsJsonObject();
    }

    /** Records of {@code list} whose {@code key} equals {@code value} (exactly). */
    public synchronized List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : list(list)) {
            if (element.isJsonObject() && value.equals(str(element.getAsJsonObject(), key))) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    /** The first record of {@code list} whose {@code key} equals {@code value}, else null. */
    public synchronized JsonObject find(String list, String key, String value) {
        List<JsonObject> found = where(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject institute(String clientId) {
        return find("institutes", "clientId", clientId);
    }

    /** Looks an institute up by the name the user types (case and blanks ignored). */
    public synchronized JsonObject instituteByName(String clientName) {
        for (JsonElement element : list("institutes")) {
            JsonObject institute = element.getAsJsonObject();
            if (str(institute, "clientName").equalsIgnoreCase(clientName.trim())) {
                return institute;
            }
        }
        return null;
    }

    public synchronized JsonObject defaultInstitute() {
        return find("institutes", "status", "1");
    }

    /** The live session holding {@code token}, else null. */
    public synchronized JsonObject session(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return find("sessions", "token", token);
    }

    public synchronized List<JsonObject> sessionsOf(String userType, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject session : where("sessions", "userId", userId)) {
            if (userType.equals(str(session, "userType"))) {
                found.add(session);
            }
        }
        return found;
    }

    /** Starts a session with a new random token and returns it. */
    public synchronized JsonObject openSession(String userType, String userId, String clientId, String deviceId) {
        byte[] bytes = new byte[24];
        RANDOM.nextBytes(bytes);
        JsonObject session = new JsonObject();
        session.addProperty("token", Base64.getUrlEncoder().withoutPadding().encodeToString(bytes));
        session.addProperty("userType", userType);
        session.addProperty("userId", userId);
        session.addProperty("clientId", clientId);
        session.addProperty("deviceId", deviceId);
        list("sessions").add(session);
        return session;
    }

    /** Ends the session holding {@code token}; true when there was one. */
    public synchronized boolean endSession(String token) {
        return removeSessions("token", token, null);
    }

    /** Ends every session of one user (sign-in that logs the other device out). */
    public synchronized void endSessionsOf(String userType, String userId) {
        removeSessions("userId", userId, userType);
    }

    private boolean removeSessions(String key, String value, String userType) {
        boolean removed = false;
        Iterator<JsonElement> sessions = list("sessions").iterator();
        while (sessions.hasNext()) {
            JsonObject session = sessions.next().getAsJsonObject();
            if (value.equals(str(session, key)) && (userType == null || userType.equals(str(session, "userType")))) {
                sessions.remove();
                removed = true;
            }
        }
        return removed;
    }

    /** The content type and bytes of a served file ("files" in the seed; a text/* file's text is UTF-8), else null. */
    public synchronized FileEntry file(String path) {
        JsonElement entry = object("files").get(path);
        if (entry == null || !entry.isJsonObject()) {
            return null;
        }
        JsonObject file = entry.getAsJsonObject();
        byte[] bytes = file.has("base64")
                ? Base64.getDecoder().decode(str(file, "base64"))
                : str(file, "text").getBytes(str(file, "type").startsWith("text/") ? StandardCharsets.UTF_8 : StandardCharsets.ISO_8859_1);
        return new FileEntry(str(file, "type"), bytes);
    }

    /** A string member of {@code object}, "" when it is absent, null or not a plain value. */
    public static String str(JsonObject object, String key) {
        if (object == null) {
            return "";
        }
        JsonElement value = object.get(key);
        if (value == null || !value.isJsonPrimitive()) {
            return "";
        }
        return value.getAsString();
    }

    /** True when {@code object}'s array {@code key} holds the string {@code value}. */
    public static boolean contains(JsonObject object, String key, String value) {
        JsonElement array = object.get(key);
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement element : array.getAsJsonArray()) {
            if (element.isJsonPrimitive() && value.equals(element.getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** A served file. */
    public static final class FileEntry {
        public final String type;
        public final byte[] bytes;

        FileEntry(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }
}
