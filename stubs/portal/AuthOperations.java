// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/**
 * Institute lookup, the student and faculty logins (and the referral link's sign-in) and logout. Students send their password
 * Base64-encoded (UTF-8), faculty in plain text; the app lower-cases the login name, so names are
 * matched ignoring case.
 */
public final class AuthOperations {

    /** Answers the institute's settings for the name typed on the institute screen. */
    @Op(collection = "Authentication", open = true)
    public JsonObject getPublicKeyByClient(Call call) {
        JsonObject institute = call.store().instituteByName(call.str("ClientName"));
        if (institute == null) {
            // No PUBLIC_KEY and no clientId: the app says the client does not exist.
            return Call.error("Client does not exist");
        }
        if (!"1".equals(Store.str(institute, "status"))) {
            // status "0" with the clientId: the app says the link is not active.
            JsonObject answer = Call.error("Link not active. Contact Your Administrator.");
            answer.addProperty("status", "0");
            answer.addProperty("clientId", Store.str(institute, "clientId"));
            return answer;
        }
        JsonObject answer = Call.merge(new JsonObject(), institute);
        answer.remove("clientName");
        answer.addProperty("result", "success");
        return answer;
    }

    /**
     * Student sign-in by email or enrolment number. With singleLogin "1" a student who still has a
     * session on another device gets no_record with status "2"; the app then offers
     * logOutFromOtherDevice.
     */
    @Op(open = true)
    public JsonObject checkLogin(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        JsonObject student = findStudent(call, institute);
        JsonObject refused = refuse(student, decodePassword(call.str("password")));
        if (refused != null) {
            return refused;
        }
        String studentId = Store.str(student, "studentId");
        String deviceId = call.str("deviceId");
        if ("1".equals(Store.str(institute, "singleLogin"))) {
            for (JsonObject session : call.store().sessionsOf("student", studentId)) {
                if (!deviceId.equals(Store.str(session, "deviceId"))) {
                    JsonObject answer = Call.noRecord("You are already signed in on another device.");
                    answer.addProperty("status", "2");
                    return answer;
                }
            }
            // Signing in again on the same device replaces that device's session.
            call.store().endSessionsOf("student", studentId);
        }
        call.session(call.store().openSession("student", studentId, Store.str(institute, "clientId"), deviceId));
        return loginAnswer(student, "Login successful");
    }

    /** Ends the student's sessions on every device and signs in here. */
    @Op(open = true)
    public JsonObject logOutFromOtherDevice(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        JsonObject student = findStudent(call, institute);
        JsonObject refused = refuse(student, decodePassword(call.str("password")));
        if (refused != null) {
            return refused;
        }
        String studentId = Store.str(student, "studentId");
        call.store().endSessionsOf("student", studentId);
        call.session(call.store().openSession("student", studentId, Store.str(institute, "clientId"), call.str("deviceId")));
        return loginAnswer(student, "Signed out from the other device");
    }

    /** Faculty sign-in by email or user name; answers the profileId the live class list needs. */
    @Op(open = true)
    public JsonObject checkMentorLogin(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        String clientId = Store.str(institute, "clientId");
        String login = call.str("email");
        JsonObject faculty = null;
        for (JsonObject candidate : call.store().where("faculty", "clientId", clientId)) {
            if (login.equalsIgnoreCase(Store.str(candidate, "email"))
                    || login.equalsIgnoreCase(Store.str(candidate, "username"))) {
                faculty = candidate;
                break;
            }
        }
        JsonObject refused = refuse(faculty, call.str("password"));
        if (refused != null) {
            return refused;
        }
        String facultyId = Store.str(faculty, "facultyId");
        call.session(call.store().openSession("faculty", facultyId, clientId, ""));
        JsonObject answer = Call.success("Login successful");
        answer.addProperty("profileId", Store.str(faculty, "profileId"));
        answer.addProperty("name", Store.str(faculty, "name"));
        answer.addProperty("email", Store.str(faculty, "email"));
        return answer;
    }

    /**
     * Sign-in by student id alone, for an install that came from the institute's referral link
     * (its utm_medium). The answer wraps the student in "studentArr" with its own "result".
     */
    @Op(open = true)
    public JsonObject checkStudentLoginMobl(Call call) {
        JsonObject institute = call.institute();
        JsonObject student = institute == null ? null
                : first(call.store().where("students", "clientId", Store.str(institute, "clientId")), "studentId", call.str("studentId"));
        if (student == null || !"1".equals(Store.str(student, "status"))) {
            JsonObject answer = Call.noRecord("No active account found for this link.");
            JsonObject studentArr = new JsonObject();
            studentArr.addProperty("result", "no_record");
            answer.add("studentArr", studentArr);
            return answer;
        }
        call.session(call.store().openSession("student", Store.str(student, "studentId"), Store.str(institute, "clientId"), ""));
        JsonObject answer = Call.success("Login successful");
        JsonObject studentArr = new JsonObject();
        studentArr.addProperty("result", "success");
        studentArr.add("data", userDetail(student));
        answer.add("studentArr", studentArr);
        return answer;
    }

    /** Logout: ends the caller's session, so its token is no longer accepted. */
    @Op
    public JsonObject deleteStudentSession(Call call) {
        call.store().endSession(call.token());
        call.session(null);
        return Call.success("Logged out successfully");
    }

    private static JsonObject findStudent(Call call, JsonObject institute) {
        String login = call.str("email");
        for (JsonObject student : call.store().where("students", "clientId", Store.str(institute, "clientId"))) {
            if (!login.isEmpty() && (login.equalsIgnoreCase(Store.str(student, "email"))
                    || login.equalsIgnoreCase(Store.str(student, "enrollmentNo")))) {
                return student;
            }
        }
        return null;
    }

    /** The answer that turns a sign-in down, or null when the user may sign in. */
    private static JsonObject refuse(JsonObject user, String password) {
        if (user == null) {
            return Call.noRecord("No account found with these details.");
        }
        if (password == null || !password.equals(Store.str(user, "password"))) {
            return Call.error("Invalid password. Please try again.");
        }
        if (!"1".equals(Store.str(user, "status"))) {
            return Call.error("Your account is inactive. Contact your administrator.");
        }
        return null;
    }

    /** The student's password: Base64 of its UTF-8 bytes; null when it is not Base64. */
    private static String decodePassword(String encoded) {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static JsonObject loginAnswer(JsonObject student, String msg) {
        JsonObject answer = Call.success(msg);
        answer.addProperty("status", "1");
        answer.add("userDetail", userDetail(student));
        return answer;
    }

    /** The student in the shape of pojos.UserDetail. */
    private static JsonObject userDetail(JsonObject student) {
        JsonObject userDetail = new JsonObject();
        for (String key : new String[]{"studentId", "name", "email", "enrollmentNo", "course", "batch", "profilePic"}) {
            userDetail.addProperty(key, Store.str(student, key));
        }
        return userDetail;
    }

    /** The first of {@code records} whose {@code key} equals {@code value} (exactly), else null. */
    private static JsonObject first(List<JsonObject> records, String key, String value) {
        for (JsonObject record : records) {
            if (!value.isEmpty() && value.equals(Store.str(record, key))) {
                return record;
            }
        }
        return null;
    }
}
