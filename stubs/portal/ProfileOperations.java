// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in student's own records: the messaging registration id, the shared documents and
 * videos, the performance reports, the recorded lectures, the notifications and the profile (its
 * picture and personal details). All need a student session.
 */
public final class ProfileOperations {

    /** Profile keys the edit form sends and the student record keeps under the same name. */
    private static final String[] PLAIN_FIELDS = {"name", "mobile", "gender", "address", "dob", "pincode", "phone",
            "extra1", "extra2", "extra3", "extra4", "extra5", "extra6", "extra7"};

    /** Keeps the device's messaging registration id (regId) and platform on the student's record. */
    @Op
    public JsonObject updateRegId(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student registers for messages.");
        }
        if (call.str("regId").isEmpty()) {
            return Call.error("No registration id given.");
        }
        student.addProperty("regId", call.str("regId"));
        student.addProperty("platform", call.str("platform"));
        return Call.success("Registration id updated");
    }

    /**
     * The institute's documents and videos shared with the student's course or with a package the
     * student bought (pojos.MyDocumentsResponse); no_record when there are none.
     */
    @Op
    public JsonObject getDocuments(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has documents.");
        }
        List<String> groups = groups(call, student);
        JsonArray documents = new JsonArray();
        for (JsonObject document : call.store().where("documents", "clientId", Store.str(student, "clientId"))) {
            for (String group : groups) {
                if (Store.contains(document, "courseIds", group)) {
                    documents.add(copy(document, "clientId", "courseIds"));
                    break;
                }
            }
        }
        return list(documents, "No documents shared with you yet.");
    }

    /** The student's performance reports (pojos.StudentPerfomanceResponse). */
    @Op
    public JsonObject getSprReport(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has performance reports.");
        }
        JsonArray reports = new JsonArray();
        for (JsonObject report : call.store().where("sprReports", "studentId", Store.str(student, "studentId"))) {
            reports.add(copy(report, "studentId"));
        }
        return list(reports, "No performance report yet.");
    }

    /**
     * Recorded lectures of the student's course and bought packages, one entry per course with its
     * sections and their videos (pojos.PreviousLecture_Data_Pojo).
     */
    @Op
    public JsonObject getPreviousLectureData(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has previous lectures.");
        }
        Map<String, Map<String, JsonArray>> courses = new LinkedHashMap<>();
        for (String group : groups(call, student)) {
            for (JsonObject lecture : call.store().where("previousLectures", "courseId", group)) {
                if (!Store.str(lecture, "clientId").equals(Store.str(student, "clientId"))) {
                    continue;
                }
                courses.computeIfAbsent(Store.str(lecture, "courseName"), name -> new LinkedHashMap<>())
                        .computeIfAbsent(Store.str(lecture, "sectionName"), name -> new JsonArray())
                        .add(copy(lecture, "clientId", "courseId", "courseName", "sectionName"));
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Map<String, JsonArray>> course : courses.entrySet()) {
            JsonArray sections = new JsonArray();
            for (Map.Entry<String, JsonArray> section : course.getValue().entrySet()) {
                JsonObject sectionData = new JsonObject();
                sectionData.addProperty("sectionName", section.getKey());
                sectionData.add("sectionVideo", section.getValue());
                sections.add(sectionData);
            }
            JsonObject courseData = new JsonObject();
            courseData.addProperty("courseName", course.getKey());
            courseData.add("sectionData", sections);
            data.add(courseData);
        }
        return list(data, "No previous lectures yet.");
    }

    /**
     * The institute's notifications for everyone (no studentIds) or for the student, newest first
     * (pojos.NotificationResponse); one of them when notificationId is given.
     */
    @Op
    public JsonObject getNotificationDetails(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has notifications.");
        }
        String studentId = Store.str(student, "studentId");
        String notificationId = call.str("notificationId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject notification : call.store().where("notifications", "clientId", Store.str(student, "clientId"))) {
            JsonElement to = notification.get("studentIds");
            boolean forAll = to == null || !to.isJsonArray() || to.getAsJsonArray().size() == 0;
            if ((forAll || Store.contains(notification, "studentIds", studentId))
                    && (notificationId.isEmpty() || notificationId.equals(Store.str(notification, "notificationId")))) {
                found.add(notification);
            }
        }
        found.sort(Comparator.comparing((JsonObject notification) -> day(Store.str(notification, "date"))).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject notification : found) {
            data.add(copy(notification, "clientId", "studentIds"));
        }
        return list(data, "No notifications yet.");
    }

    /**
     * The student's profile (pojos.UserProfileResponse): personal details with the course,
     * country, state and city ids, the lists the edit form picks from and the institute's profile
     * fields.
     */
    @Op
    public JsonObject getAllDataRelatedToProfile(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has a profile.");
        }
        if (!call.str("email").isEmpty() && !call.str("email").equalsIgnoreCase(Store.str(student, "email"))) {
            return Call.noRecord("No profile found for " + call.str("email"));
        }
        Store store = call.store();
        String clientId = Store.str(student, "clientId");
        JsonObject country = byName(store.list("countries"), "countryName", Store.str(student, "country"), null, null);
        JsonObject state = byName(store.list("states"), "stateName", Store.str(student, "state"), "countryId", Store.str(country, "countryId"));
        JsonObject city = byName(store.list("cities"), "cityName", Store.str(student, "city"), "stateId", Store.str(state, "stateId"));

        JsonObject data = new JsonObject();
        for (String key : new String[]{"name", "email", "enrollmentNo", "mobile", "phone", "gender", "dob", "address",
                "extra1", "extra2", "extra3", "extra4", "extra5", "extra6", "extra7"}) {
            data.addProperty(key, Store.str(student, key));
        }
        data.addProperty("zipcode", Store.str(student, "pincode"));
        data.addProperty("imgPath", Store.str(student, "profilePic"));
        data.addProperty("courseId", Store.str(student, "courseId"));
        data.addProperty("courseName", Store.str(student, "course"));
        data.addProperty("countryId", Store.str(country, "countryId"));
        data.addProperty("countryName", Store.str(student, "country"));
        data.addProperty("stateId", Store.str(state, "stateId"));
        data.addProperty("stateName", Store.str(student, "state"));
        data.addProperty("cityId", Store.str(city, "cityId"));
        data.addProperty("cityName", Store.str(student, "city"));
        JsonObject personalDetail = new JsonObject();
        personalDetail.add("data", data);

        JsonArray courses = new JsonArray();
        for (JsonObject course : store.where("courses", "clientId", clientId)) {
            courses.add(copy(course, "clientId"));
        }
        JsonArray fields = new JsonArray();
        for (JsonObject field : store.where("profileFields", "clientId", clientId)) {
            fields.add(copy(field, "clientId"));
        }

        JsonObject answer = Call.success("success");
        answer.add("personalDetail", personalDetail);
        answer.add("courseDetail", detail(courses));
        answer.add("countryDetail", detail(copies(store.list("countries"), null, null)));
        answer.add("stateDetail", detail(copies(store.list("states"), "countryId", Store.str(country, "countryId"))));
        answer.add("cityDetail", detail(copies(store.list("cities"), "stateId", Store.str(state, "stateId"))));
        answer.add("registration_fields", fields);
        return answer;
    }

    /**
     * A new profile picture: the Base64 image (imageData) is kept as a served file and becomes the
     * student's profilePic (pojos.ProfileImageUpload).
     */
    @Op
    public JsonObject saveImageData(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has a profile picture.");
        }
        byte[] image;
        try {
            image = Base64.getDecoder().decode(call.str("imageData"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) {
            return Call.error("No image given.");
        }
        JsonObject files = call.store().object("files");
        String path = Store.str(student, "clientId") + "/profile/" + Store.str(student, "studentId") + "-" + (files.size() + 1) + ".jpg";
        JsonObject file = new JsonObject();
        file.addProperty("type", "image/jpeg");
        file.addProperty("base64", Base64.getEncoder().encodeToString(image));
        files.add(path, file);
        student.addProperty("profilePic", "{base}/files/" + path);

        JsonObject data = new JsonObject();
        data.addProperty("status", "success");
        data.addProperty("profilePic", "{base}/files/" + path);
        JsonObject answer = Call.success("Profile picture updated");
        answer.add("data", data);
        return answer;
    }

    /**
     * Saves the edit form on the student's record. The institute's mandatory profile fields must be
     * filled; a changed mobile number needs the verified code sent to it (where the institute's
     * mobile field is verified); course, country, state and city come as ids ("0" for none).
     */
    @Op
    public JsonObject setPersonalInfo(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has a profile.");
        }
        if (!call.str("email").isEmpty() && !call.str("email").equalsIgnoreCase(Store.str(student, "email"))) {
            return Call.noRecord("No profile found for " + call.str("email"));
        }
        Store store = call.store();
        String clientId = Store.str(student, "clientId");
        boolean verifiesMobile = false;
        for (JsonObject field : store.where("profileFields", "clientId", clientId)) {
            String key = Store.str(field, "unique_name");
            boolean visible = "1".equals(Store.str(field, "visible_field"));
            // the form sends the zipcode as pincode and the course ("group") as courseId
            String param = key.equals("zipcode") ? "pincode" : key.equals("group") ? "courseId" : key;
            if (visible && "1".equals(Store.str(field, "mandatory")) && call.data().has(param)
                    && (call.str(param).isEmpty() || call.str(param).equals("0"))) {
                return Call.error(Store.str(field, "custom_field_name") + " is required.");
            }
            verifiesMobile |= key.equals("mobile") && visible && "1".equals(Store.str(field, "verify_field"));
        }
        String mobile = call.str("mobile");
        if (verifiesMobile && !mobile.equals(Store.str(student, "mobile"))) {
            JsonObject otp = null;
            for (JsonObject sent : store.where("otps", "key", mobile)) {
                otp = sent;
            }
            if (otp == null || !"1".equals(Store.str(otp, "verified")) || !call.str("otp").equals(Store.str(otp, "otp"))) {
                return Call.error("Verify your new mobile number first.");
            }
            store.list("otps").remove(otp);
        }

        JsonObject course = call.str("courseId").equals("0") ? null : store.find("courses", "courseId", call.str("courseId"));
        JsonObject country = store.find("countries", "countryId", call.str("country"));
        JsonObject state = store.find("states", "stateId", call.str("state"));
        JsonObject city = store.find("cities", "cityId", call.str("city"));
        for (String key : PLAIN_FIELDS) {
            if (call.data().has(key)) {
                student.addProperty(key, call.str(key));
            }
        }
        if (course != null && clientId.equals(Store.str(course, "clientId"))) {
            student.addProperty("courseId", Store.str(course, "courseId"));
            student.addProperty("course", Store.str(course, "courseName"));
        }
        if (country != null) {
            student.addProperty("country", Store.str(country, "countryName"));
        }
        if (state != null) {
            student.addProperty("state", Store.str(state, "stateName"));
        }
        if (city != null) {
            student.addProperty("city", Store.str(city, "cityName"));
        }
        return Call.success("Profile updated");
    }

    /** A "dd-MM-yyyy" date as "yyyyMMdd", which sorts by day. */
    private static String day(String date) {
        String[] parts = date.split("-");
        return parts.length == 3 ? parts[2] + parts[1] + parts[0] : date;
    }

    /** The student's course and the packages the student bought: what shared material is for. */
    private static List<String> groups(Call call, JsonObject student) {
        List<String> groups = new ArrayList<>();
        groups.add(Store.str(student, "courseId"));
        for (JsonObject purchase : call.store().where("purchases", "studentId", Store.str(student, "studentId"))) {
            groups.add(Store.str(purchase, "packageId"));
        }
        return groups;
    }

    /** A success with "data", or no_record with the message when the list is empty. */
    private static JsonObject list(JsonArray data, String none) {
        if (data.size() == 0) {
            return Call.noRecord(none);
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject detail(JsonArray data) {
        JsonObject detail = new JsonObject();
        detail.addProperty("result", data.size() == 0 ? "no_record" : "success");
        detail.add("data", data);
        return detail;
    }

    /** Copies of the records of {@code records} whose {@code key} is {@code value} (all when key is null). */
    private static JsonArray copies(JsonArray records, String key, String value) {
        JsonArray copies = new JsonArray();
        for (JsonElement record : records) {
            if (key == null || value.equals(Store.str(record.getAsJsonObject(), key))) {
                copies.add(record.deepCopy());
            }
        }
        return copies;
    }

    /** The record of {@code records} named {@code name} (ignoring case), within {@code key} = {@code value} when given. */
    private static JsonObject byName(JsonArray records, String nameKey, String name, String key, String value) {
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (name.equalsIgnoreCase(Store.str(record, nameKey)) && (key == null || value.equals(Store.str(record, key)))) {
                return record;
            }
        }
        return null;
    }

    /** A copy of {@code record} without the portal's own members {@code internal}. */
    private static JsonObject copy(JsonObject record, String... internal) {
        JsonObject copy = record.deepCopy();
        for (String key : internal) {
            copy.remove(key);
        }
        return copy;
    }
}
