// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A proctored test's identity check and its activity log, for the signed-in student: the test's
 * proctoring settings ("proctoring" records, one per testId), the face verifications the student
 * sends ("faceVerifications", with the photo and ID proof kept as served files under
 * demo01/proctor/) and the proctor's decision on them, and the log of what the student did
 * ("proctorActivityLog").
 */
public final class ProctoringOperations {

    /** Members of a proctoring record that are the portal's own, not the app's ProctorData. */
    private static final String[] PROCTORING_INTERNALS = {"clientId", "testId"};

    /** The test's proctor, channel, phone numbers and checks (pojos.ProctorInfoData), with the institute's AWS settings. */
    @Op
    public JsonObject getProctoringInfo(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student takes a test.");
        }
        JsonObject proctoring = proctoring(call, student);
        if (proctoring == null) {
            return Call.noRecord("This test is not proctored.");
        }
        JsonObject data = Call.merge(new JsonObject(), proctoring);
        for (String key : PROCTORING_INTERNALS) {
            data.remove(key);
        }
        JsonObject s3Config = call.institute().getAsJsonObject("configuration").getAsJsonObject("s3").deepCopy();
        if (proctoring.has("s3Config")) {
            Call.merge(s3Config, proctoring.getAsJsonObject("s3Config"));
        }
        data.add("s3Config", s3Config);
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The student's latest face verification of any test (pojos.StudentRecentFaceAuthPojo): its photo,
     * whether it held a face and whether it was accepted; no_record before the first one.
     */
    @Op
    public JsonObject getStuRecentFaceAuthInfo(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student takes a test.");
        }
        JsonObject latest = latest(call.store().where("faceVerifications", "studentId", Store.str(student, "studentId")), null);
        if (latest == null) {
            return Call.noRecord("No face verification yet.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("basePhoto", "{base}/files/" + Store.str(latest, "photo"));
        data.addProperty("faceAvailable", Store.str(latest, "faceAvailable"));
        data.addProperty("status", Store.str(latest, "status"));
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * Keeps a face verification of a proctored test: the screen's outcome (status "1" when the face
     * matched, "0" when the proctor has to decide), its code, the photo and the ID proof (data URIs).
     */
    @Op
    public JsonObject updateStudentFaceVerificationStatus(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student takes a test.");
        }
        if (proctoring(call, student) == null) {
            return Call.error("This test is not proctored.");
        }
        String studentId = Store.str(student, "studentId");
        String name = Store.str(student, "clientId") + "/proctor/" + decoded(call.str("testId")) + "_" + studentId;
        JsonObject record = new JsonObject();
        record.addProperty("studentId", studentId);
        record.addProperty("testId", call.str("testId"));
        for (String key : new String[]{"status", "code", "codeMsg", "distance", "faceCount", "proctoringType"}) {
            record.addProperty(key, call.str(key));
        }
        JsonObject faceInfo = call.data().has("faceInfo") && call.data().get("faceInfo").isJsonObject()
                ? call.data().getAsJsonObject("faceInfo") : new JsonObject();
        record.addProperty("faceAvailable", Store.str(faceInfo, "faceAvailable"));
        record.addProperty("autoVerified", Store.str(faceInfo, "autoVerified"));
        record.addProperty("photo", keepImage(call, name + "_PHOTO.jpg", call.str("dataURI")));
        record.addProperty("idProof", keepImage(call, name + "_IDPROOF.jpg", call.str("idProof")));
        record.addProperty("reason", "");
        record.addProperty("time", now());
        call.store().list("faceVerifications").add(record);
        return Call.success("Face verification saved.");
    }

    /** The proctor's decision on the student's latest verification of the test: status "1" accepted, "0" not (yet). */
    @Op
    public JsonObject getStudentFaceVerificationStatus(Call call) {
        JsonObject verification = verification(call);
        if (verification == null) {
            return Call.noRecord("No face verification for this test.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", Store.str(verification, "status"));
        data.addProperty("reason", Store.str(verification, "reason"));
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /** Records the proctor's answer the app received on its socket ("1" approved, "0" rejected). */
    @Op
    public JsonObject updateStuFaceRecStatusAdmin(Call call) {
        JsonObject verification = verification(call);
        if (verification == null) {
            return Call.error("No face verification for this test.");
        }
        if (!call.str("status").equals("1") && !call.str("status").equals("0")) {
            return Call.error("The status is 1 (approved) or 0 (rejected).");
        }
        verification.addProperty("status", call.str("status"));
        verification.addProperty("decidedBy", "proctor");
        return Call.success("Status updated.");
    }

    /** One line of the student's activity in a proctored test. */
    @Op
    public JsonObject studentProctorActivityLog(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student takes a test.");
        }
        if (call.str("activity").isEmpty()) {
            return Call.error("No activity given.");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("studentId", Store.str(student, "studentId"));
        entry.addProperty("testId", call.str("testId"));
        entry.addProperty("activity", call.str("activity"));
        entry.addProperty("time", now());
        call.store().list("proctorActivityLog").add(entry);
        return Call.success("Logged.");
    }

    /** The proctoring record of the request's testId, when that test is the student's institute's and proctored. */
    private static JsonObject proctoring(Call call, JsonObject student) {
        String clientId = Store.str(student, "clientId");
        for (JsonObject test : call.store().where("tests", "testId", call.str("testId"))) {
            if (clientId.equals(Store.str(test, "clientId")) && "1".equals(Store.str(test, "screenCapture"))) {
                for (JsonObject proctoring : call.store().where("proctoring", "testId", call.str("testId"))) {
                    if (clientId.equals(Store.str(proctoring, "clientId"))) {
                        return proctoring;
                    }
                }
            }
        }
        return null;
    }

    /** The student's latest face verification of the request's test, else null. */
    private static JsonObject verification(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return null;
        }
        return latest(call.store().where("faceVerifications", "studentId", Store.str(student, "studentId")), call.str("testId"));
    }

    private static JsonObject latest(List<JsonObject> verifications, String testId) {
        JsonObject latest = null;
        for (JsonObject verification : verifications) {
            if (testId == null || testId.equals(Store.str(verification, "testId"))) {
                latest = verification;
            }
        }
        return latest;
    }

    /** Serves a "data:image/...;base64," picture at files/{@code path}; returns the path ("" for no picture). */
    private static String keepImage(Call call, String path, String dataUri) {
        int comma = dataUri.indexOf(',');
        String base64 = comma < 0 ? "" : dataUri.substring(comma + 1).replaceAll("\\s", "");
        if (base64.isEmpty()) {
            return "";
        }
        JsonObject file = new JsonObject();
        file.addProperty("type", "image/jpeg");
        file.addProperty("base64", base64);
        call.store().object("files").add(path, file);
        return path;
    }

    /** The app's test ids are Base64 of the portal's numbers. */
    private static String decoded(String testId) {
        try {
            return new String(Base64.getMimeDecoder().decode(testId), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return testId;
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
