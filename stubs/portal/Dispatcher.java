// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Decodes the form field "data" and runs the operation it names. The field is URL-safe Base64
 * (padding optional) of the envelope {"collection", "operation", "data", "token", "clientId"}; see
 * the README. Operations are the {@link Op} methods of the objects given to the constructor,
 * keyed by collection and method name.
 */
public final class Dispatcher {

    private final Store store;
    private final Map<String, Method> methods = new HashMap<>();
    private final Map<String, Object> owners = new HashMap<>();

    public Dispatcher(Store store, Object... operationSets) {
        this.store = store;
        for (Object operations : operationSets) {
            for (Method method : operations.getClass().getMethods()) {
                Op op = method.getAnnotation(Op.class);
                if (op == null || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                String key = op.collection() + "/" + method.getName();
                if (methods.put(key, method) != null) {
                    throw new IllegalStateException("Operation defined twice: " + key);
                }
                owners.put(key, operations);
            }
        }
    }

    /** Thrown for a "data" value that is not an envelope. */
    public static final class BadRequest extends Exception {
        BadRequest(String message, Throwable cause) {
            super(message, cause);
        }
    }

    /** Runs the request in {@code encoded} and returns the answer object. */
    public JsonObject dispatch(String encoded) throws BadRequest {
        return dispatch(encoded, "");
    }

    /** The same, for a request that came in on {@code base} (http://host:port, what "{base}" stands for). */
    public JsonObject dispatch(String encoded, String base) throws BadRequest {
        JsonObject envelope = decode(encoded);
        String collection = Store.str(envelope, "collection");
        String operation = Store.str(envelope, "operation");
        String key = collection + "/" + operation;
        Method method = methods.get(key);
        if (method == null) {
            return Call.failure("404", "Unknown operation " + key);
        }
        Call call = new Call(store, collection, operation, operationData(envelope.get("data")),
                Store.str(envelope, "token"), Store.str(envelope, "clientId"));
        call.base(base);
        synchronized (store) {
            if (!method.getAnnotation(Op.class).open()) {
                JsonObject session = store.session(call.token());
                if (session == null) {
                    return Call.error("401", "Session expired");
                }
                call.session(session);
            }
            JsonObject answer = invoke(method, owners.get(key), call);
            if (call.session() != null && !answer.has("ACCESS_TOKEN")) {
                answer.addProperty("ACCESS_TOKEN", Store.str(call.session(), "token"));
            }
            return answer;
        }
    }

    private static JsonObject invoke(Method method, Object owner, Call call) {
        try {
            return (JsonObject) method.invoke(owner, call);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject decode(String encoded) throws BadRequest {
        if (encoded == null || encoded.trim().isEmpty()) {
            throw new BadRequest("The form field data is missing", null);
        }
        try {
            // Standard-alphabet Base64 is taken too: the two alphabets differ in two characters.
            String urlSafe = encoded.trim().replace('+', '-').replace('/', '_');
            byte[] json = Base64.getUrlDecoder().decode(urlSafe);
            return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BadRequest("The form field data is not a Base64 JSON envelope", e);
        }
    }

    /** The envelope's "data": the screen's JSON, embedded as is or as a JSON string. */
    private static JsonObject operationData(JsonElement data) throws BadRequest {
        if (data == null || data.isJsonNull()) {
            return new JsonObject();
        }
        if (data.isJsonObject()) {
            return data.getAsJsonObject();
        }
        try {
            String text = data.getAsString().trim();
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BadRequest("The envelope's data is not a JSON object", e);
        }
    }
}
