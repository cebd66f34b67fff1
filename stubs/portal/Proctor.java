// Stands in for a proctor at the institute's proctoring panel (a person, not reachable here): it
// sits on the signalling stand-in's channels of the seeded "proctoring" records; its decisions are
// given by a test, a host step or the portal stand-in's command line.
package portal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * What it does by itself, as the panel does: it notes the student whose room-sanitization broadcast
 * reaches a channel, answers the student's WebRTC offer with an answer and one candidate, and notes
 * the student's candidates and chat messages. What a proctor decides is a call: {@link #join()} (asks
 * the waiting student to show the room), {@link #say(String)} (chat), {@link #approve()} and
 * {@link #refuse(String)} ("admin-check-status" on the main namespace). A decision is for the student
 * in room sanitization, else for the latest face verification of the store that waits for a proctor
 * (status "0"). In a test: it notes the student whose "Test Started" activity feed reaches a channel;
 * {@link #warn(String)} sends that student a message and {@link #stop(String)} ends the test
 * ("admin-check-status" status "2" outside room sanitization). {@link #log()} tells what happened.
 */
public final class Proctor {

    private static final Gson GSON = new Gson();

    private final SignallingServer signalling;
    private final Store store;
    private final String id = "proctor-" + UUID.randomUUID();
    private final List<String> log = new ArrayList<>();
    /** The channel and user name ("<test>_<studentId>") of the student in room sanitization, else null. */
    private String sanitizingChannel;
    private String sanitizingUser;
    /** The channel and user name of the student taking a test, else null. */
    private String testingChannel;
    private String testingUser;

    private Proctor(SignallingServer signalling, Store store) {
        this.signalling = signalling;
        this.store = store;
    }

    /** Opens the channels of the store's proctoring records and sits on them. */
    public static Proctor start(SignallingServer signalling, Store store) {
        Proctor proctor = new Proctor(signalling, store);
        synchronized (store) {
            for (JsonObject record : store.where("proctoring", "has_proctor", "1")) {
                if (!Store.str(record, "channelId").isEmpty()) {
                    signalling.channel(Store.str(record, "channelId"));
                }
            }
        }
        signalling.attach(proctor);
        return proctor;
    }

    /** Forgets the students and the log (a new session at the panel). */
    public synchronized void reset() {
        sanitizingChannel = null;
        sanitizingUser = null;
        testingChannel = null;
        testingUser = null;
        log.clear();
    }

    /** What the proctor saw and did, oldest first. */
    public synchronized List<String> log() {
        return new ArrayList<>(log);
    }

    /**
     * Runs one typed command: {@code join}, {@code say TEXT}, {@code approve}, {@code refuse [REASON]},
     * {@code warn TEXT}, {@code stop [REASON]} or {@code log}; returns the log's last line (the whole log for {@code log}).
     */
    public synchronized String command(String line) {
        String[] parts = line.trim().split("\\s+", 2);
        String rest = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "join":
                join();
                break;
            case "say":
                say(rest);
                break;
            case "approve":
                approve();
                break;
            case "refuse":
                refuse(rest);
                break;
            case "warn":
                warn(rest);
                break;
            case "stop":
                stop(rest);
                break;
            case "log":
                return String.join("\n", log);
            default:
                throw new IllegalArgumentException("Unknown proctor command: " + line);
        }
        return log.get(log.size() - 1);
    }

    /** Asks the student waiting in room sanitization to show the room. */
    public synchronized void join() {
        requireSanitizing();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("participationRequest", true);
        data.put("to", sanitizingUser);
        data.put("userid", id);
        send("sanitize_message", data);
        log.add("asked " + sanitizingUser + " to show the room");
    }

    /** A chat message to the student in room sanitization. */
    public synchronized void say(String message) {
        requireSanitizing();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", sanitizingUser);
        data.put("message", message);
        data.put("sender", "Proctor");
        data.put("msgTime", String.valueOf(System.currentTimeMillis()));
        send("socket_send_notification", data);
        log.add("said \"" + message + "\" to " + sanitizingUser);
    }

    public synchronized void approve() {
        decide("1", "");
    }

    public synchronized void refuse(String reason) {
        decide("2", reason == null ? "" : reason.trim());
    }

    /** A message to the student taking a test (TestPager shows it). */
    public synchronized void warn(String message) {
        requireTesting();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("username", testingUser);
        data.put("message", message);
        data.put("sender", "Proctor");
        data.put("msgTime", String.valueOf(System.currentTimeMillis()));
        if (!signalling.sendTo(testingChannel, testingUser, "socket_send_notification", data)) {
            throw new IllegalStateException(testingUser + " is not on channel " + testingChannel);
        }
        log.add("warned " + testingUser + ": \"" + message + "\"");
    }

    /** Ends the test of the student taking it: "admin-check-status" status "2" outside room sanitization. */
    public synchronized void stop(String reason) {
        requireTesting();
        String studentId = testingUser.substring(testingUser.lastIndexOf('_') + 1);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("username", studentId);
        message.put("status", "2");
        message.put("reason", reason == null ? "" : reason.trim());
        message.put("isRoomSanitize", "0");
        signalling.sendToAll("admin-check-status", message);
        log.add("stopped " + testingUser + "'s test" + (message.get("reason").equals("") ? "" : " (" + message.get("reason") + ")"));
    }

    /** Sends "admin-check-status" on the main namespace; status "1" approves, "2" refuses. */
    private void decide(String status, String reason) {
        String studentId;
        String roomSanitize;
        if (sanitizingUser != null) {
            studentId = sanitizingUser.substring(sanitizingUser.lastIndexOf('_') + 1);
            roomSanitize = "1";
        } else {
            JsonObject waiting = null;
            synchronized (store) {
                for (JsonObject verification : store.where("faceVerifications", "status", "0")) {
                    if (!verification.has("decidedBy")) {
                        waiting = verification;
                    }
                }
            }
            if (waiting == null) {
                throw new IllegalStateException("No student waits for a proctor");
            }
            studentId = Store.str(waiting, "studentId");
            roomSanitize = "0";
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("username", studentId);
        message.put("status", status);
        message.put("reason", reason);
        message.put("isRoomSanitize", roomSanitize);
        signalling.sendToAll("admin-check-status", message);
        log.add((status.equals("1") ? "approved " : "refused ") + studentId + ("1".equals(roomSanitize) ? "'s room" : "'s identity")
                + (reason.isEmpty() ? "" : " (" + reason + ")"));
        if ("1".equals(roomSanitize)) {
            sanitizingUser = null;
            sanitizingChannel = null;
        }
    }

    /** A channel message that no joined client was addressed by. */
    synchronized void onChannelMessage(String channelId, String fname, Map<String, Object> data) {
        JsonObject message = GSON.toJsonTree(data).getAsJsonObject();
        String student = Store.str(message, "userid");
        if (fname.equals("socket_activity_feed")) {
            log.add(Store.str(message, "username") + ": " + Store.str(message, "message") + " on " + channelId);
            if ("startTest".equals(Store.str(message, "status"))) {
                testingChannel = channelId;
                testingUser = Store.str(message, "username");
            } else if (Store.str(message, "username").equals(testingUser)) {
                testingChannel = null;
                testingUser = null;
            }
        } else if (fname.equals("student_msg_arrived")) {
            log.add(Store.str(message, "userId") + " says \"" + Store.str(message, "message") + "\"");
        } else if (!fname.equals("sanitize_message")) {
            return;
        } else if (message.has("broadcasting")) {
            if (!student.equals(sanitizingUser)) {
                sanitizingChannel = channelId;
                sanitizingUser = student;
                log.add(student + " waits for room sanitization on " + channelId);
            }
        } else if (message.has("sdp")) {
            JsonObject sdp = object(message.get("sdp"));
            if ("offer".equals(Store.str(sdp, "type"))) {
                log.add("offer from " + student);
                answer(student, Store.str(sdp, "sdp"));
            }
        } else if (message.has("candidate")) {
            log.add("candidate from " + student + ": " + Store.str(object(message.get("candidate")), "candidate"));
        }
    }

    /** Answers an offer: each of its media sections received only, then one host candidate. */
    private void answer(String student, String offer) {
        StringBuilder answer = new StringBuilder("v=0\r\no=- ").append(ThreadLocalRandom.current().nextLong(1, Long.MAX_VALUE))
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        String firstMid = null;
        for (String line : offer.split("\r\n")) {
            if (line.startsWith("a=group:") || line.startsWith("m=") || line.startsWith("c=") || line.startsWith("a=rtpmap:")
                    || line.startsWith("a=rtcp-mux")) {
                answer.append(line).append("\r\n");
            } else if (line.startsWith("a=mid:")) {
                answer.append(line).append("\r\na=recvonly\r\n");
                firstMid = firstMid == null ? line.substring("a=mid:".length()) : firstMid;
            }
        }
        Map<String, Object> description = new LinkedHashMap<>();
        description.put("type", "answer");
        description.put("sdp", answer.toString());
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userid", id);
        data.put("to", student);
        data.put("sdp", GSON.toJson(description));
        send("sanitize_message", data);
        log.add("answered " + student);

        Map<String, Object> candidate = new LinkedHashMap<>();
        candidate.put("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 " + ThreadLocalRandom.current().nextInt(49152, 65535) + " typ host generation 0");
        candidate.put("sdpMid", firstMid == null ? "0" : firstMid);
        candidate.put("sdpMLineIndex", 0);
        Map<String, Object> candidateData = new LinkedHashMap<>();
        candidateData.put("userid", id);
        candidateData.put("to", student);
        candidateData.put("candidate", GSON.toJson(candidate));
        send("sanitize_message", candidateData);
    }

    private void send(String event, Map<String, Object> data) {
        if (!signalling.sendTo(sanitizingChannel, sanitizingUser, event, data)) {
            throw new IllegalStateException(sanitizingUser + " is not on channel " + sanitizingChannel);
        }
    }

    private void requireTesting() {
        if (testingUser == null) {
            throw new IllegalStateException("No student is taking a test");
        }
    }

    private void requireSanitizing() {
        if (sanitizingUser == null) {
            throw new IllegalStateException("No student waits for room sanitization");
        }
    }

    /** A JSON object given as an object or as a JSON string. */
    private static JsonObject object(JsonElement element) {
        try {
            return element.isJsonObject() ? element.getAsJsonObject() : JsonParser.parseString(element.getAsString()).getAsJsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }
}
