// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One decoded request: the envelope's fields, the caller's session (if its token is live) and the
 * store. Also builds the answer shapes the app reads: "result" plus an "error", "no_record" or
 * "success" object with a "msg".
 */
public final class Call {

    private final Store store;
    private final String collection;
    private final String operation;
    private final JsonObject data;
    private final String token;
    private final String clientId;
    private JsonObject session;
    private String base = "";

    Call(Store store, String collection, String operation, JsonObject data, String token, String clientId) {
        this.store = store;
        this.collection = collection;
        this.operation = operation;
        this.data = data;
        this.token = token;
        this.clientId = clientId;
    }

    public Store store() {
        return store;
    }

    public String collection() {
        return collection;
    }

    public String operation() {
        return operation;
    }

    /** The operation's own JSON, as the screen built it. */
    public JsonObject data() {
        return data;
    }

    /** A value of the operation's JSON as a trimmed string, "" when absent or null. */
    public String str(String key) {
        return Store.str(data, key).trim();
    }

    public String token() {
        return token;
    }

    public String clientId() {
        return clientId;
    }

    /** The address the request came in on (what "{base}" in an answer becomes), for a link the app gets encoded. */
    public String base() {
        return base;
    }

    void base(String base) {
        this.base = base;
    }

    /** The caller's session record, null when there is none (or it was just ended). */
    public JsonObject session() {
        return session;
    }

    /** Sets the session whose token goes back as ACCESS_TOKEN (logins open one, logout clears it). */
    public void session(JsonObject session) {
        this.session = session;
    }

    /**
     * The institute the call is for: the session's, else the envelope's clientId, else the first
     * active institute of the seed (a fresh install that skipped the institute screen). Null when
     * the clientId names no institute.
     */
    public JsonObject institute() {
        if (session != null) {
            return store.institute(Store.str(session, "clientId"));
        }
        if (!clientId.isEmpty()) {
            return store.institute(clientId);
        }
        return store.defaultInstitute();
    }

    public static JsonObject success(String msg) {
        return answer("success", "success", null, msg);
    }

    public static JsonObject error(String msg) {
        return answer("error", "error", null, msg);
    }

    public static JsonObject error(String code, String msg) {
        return answer("error", "error", code, msg);
    }

    public static JsonObject noRecord(String msg) {
        return answer("no_record", "no_record", null, msg);
    }

    public static JsonObject failure(String code, String msg) {
        return answer("failure", "error", code, msg);
    }

    private static JsonObject answer(String result, String key, String code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        JsonObject detail = new JsonObject();
        if (code != null) {
            detail.addProperty("code", code);
        }
        detail.addProperty("msg", msg);
        answer.add(key, detail);
        return answer;
    }

    /** Copies every member of {@code from} into {@code into} and returns {@code into}. */
    public static JsonObject merge(JsonObject into, JsonObject from) {
        for (String key : from.keySet()) {
            JsonElement value = from.get(key);
            into.add(key, value.deepCopy());
        }
        return into;
    }
}
