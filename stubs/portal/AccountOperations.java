// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;

/**
 * A new student's registration (the institute's courses and form fields, countries, states and
 * cities, the duplicate check, the mobile OTP and newUser), the forgotten password (by a code sent
 * by e-mail or to the mobile number) and the signed-in student's password change.
 *
 * <p>The codes are random, one per request, kept in the store's "otps" records; the newest one of
 * an address is the valid one. They are "sent" by printing a line to System.out, as an SMS
 * gateway or mail server would deliver them: {@code [SMS to 9000000001] Your ThinkExam OTP is
 * 123456.} or {@code [Mail to asha@example.com] ...}.
 */
public final class AccountOperations {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** The institute's courses and, under clientLogo.data, its registration form fields (pojos.CoursesResponse). */
    @Op(open = true)
    public JsonObject getCourses(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        String clientId = Store.str(institute, "clientId");
        JsonArray courses = new JsonArray();
        for (JsonObject course : call.store().where("courses", "clientId", clientId)) {
            courses.add(copy(course, "courseId", "courseName"));
        }
        if (courses.size() == 0) {
            return Call.noRecord("No course is open for registration.");
        }
        JsonArray fields = new JsonArray();
        for (JsonObject field : call.store().where("registrationFields", "clientId", clientId)) {
            fields.add(copy(field, "actual_field", "custom_field_name", "show_field", "required_field", "verify_field"));
        }
        JsonObject logoData = new JsonObject();
        logoData.add("registration_fields", fields);
        JsonObject clientLogo = new JsonObject();
        clientLogo.add("data", logoData);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", courses);
        answer.add("clientLogo", clientLogo);
        return answer;
    }

    @Op(open = true)
    public JsonObject getCountry(Call call) {
        return list(call.store().list("countries"), null, null, "countryId", "countryName");
    }

    @Op(open = true)
    public JsonObject getState(Call call) {
        return list(call.store().list("states"), "countryId", call.str("countryId"), "stateId", "stateName");
    }

    @Op(open = true)
    public JsonObject getCity(Call call) {
        return list(call.store().list("cities"), "stateId", call.str("stateId"), "cityId", "cityName");
    }

    /** Refuses a mobile number, e-mail or enrolment number that a student of the institute already has. */
    @Op(open = true)
    public JsonObject checkMobileNo(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        for (JsonObject student : call.store().where("students", "clientId", Store.str(institute, "clientId"))) {
            if ("0".equals(call.str("flag")) && call.str("email").equalsIgnoreCase(Store.str(student, "email"))) {
                continue; // flag "0": the profile form checks the student's own details, which are not taken by others
            }
            if (!call.str("mobile").isEmpty() && call.str("mobile").equals(Store.str(student, "mobile"))) {
                return Call.error("This mobile number is already registered.");
            }
            if (!call.str("email").isEmpty() && call.str("email").equalsIgnoreCase(Store.str(student, "email"))) {
                return Call.error("This email is already registered.");
            }
            if (!call.str("enrollmentNo").isEmpty() && call.str("enrollmentNo").equalsIgnoreCase(Store.str(student, "enrollmentNo"))) {
                return Call.error("This enrollment number is already registered.");
            }
        }
        return Call.success("Available");
    }

    /** Texts a new registration code to the mobile number. */
    @Op(open = true)
    public JsonObject sendStudentMobileOTP(Call call) {
        String mobile = call.str("mobile");
        if (!mobile.matches("\\+?[0-9]{4,15}")) {
            return Call.error("Enter a valid mobile number.");
        }
        send(call.store(), "registration", mobile, "SMS", mobile);
        return Call.success("OTP sent to " + mobile);
    }

    /** Accepts the newest registration code sent to the mobile number. */
    @Op(open = true)
    public JsonObject verifyStudentMobileOTP(Call call) {
        JsonObject otp = otp(call.store(), "registration", call.str("mobile"));
        if (otp == null || call.str("otp").isEmpty() || !call.str("otp").equals(Store.str(otp, "otp"))) {
            return Call.error("Invalid OTP. Please try again.");
        }
        otp.addProperty("verified", "1");
        return Call.success("OTP verified");
    }

    /**
     * Registers the student (pojos.RegistrationResponse) and opens a session. An e-mail already
     * registered gives success with status "0"; where the institute's form verifies the mobile
     * number, the verified code must come with it.
     */
    @Op(open = true)
    public JsonObject newUser(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        String clientId = Store.str(institute, "clientId");
        String email = call.str("email").toLowerCase();
        String password = decode(call.str("password"));
        if (email.isEmpty() || password == null || password.isEmpty()) {
            return Call.error("Email and password are required.");
        }
        for (JsonObject student : call.store().where("students", "clientId", clientId)) {
            if (email.equalsIgnoreCase(Store.str(student, "email"))) {
                JsonObject answer = Call.success("Email already exists");
                answer.addProperty("status", "0");
                return answer;
            }
        }
        JsonObject otp = otp(call.store(), "registration", call.str("mobile"));
        if (verifiesMobile(call.store(), clientId) && (otp == null || !"1".equals(Store.str(otp, "verified"))
                || !call.str("otp").equals(Store.str(otp, "otp")))) {
            return Call.error("Verify your mobile number first.");
        }
        call.store().list("otps").remove(otp);

        String studentId = "S" + (1000 + call.store().list("students").size() + 1);
        while (call.store().find("students", "studentId", studentId) != null) {
            studentId = "S" + (Integer.parseInt(studentId.substring(1)) + 1);
        }
        JsonObject student = new JsonObject();
        student.addProperty("clientId", clientId);
        student.addProperty("studentId", studentId);
        student.addProperty("name", call.str("name"));
        student.addProperty("email", email);
        student.addProperty("enrollmentNo", call.str("enrollment_number"));
        student.addProperty("password", password);
        for (String key : new String[]{"mobile", "phone", "gender", "dob", "address", "pincode",
                "extra1", "extra2", "extra3", "extra4", "extra5", "extra6", "extra7"}) {
            student.addProperty(key, call.str(key));
        }
        student.addProperty("country", name(call.store(), "countries", "countryId", call.str("country"), "countryName"));
        student.addProperty("state", name(call.store(), "states", "stateId", call.str("state"), "stateName"));
        student.addProperty("city", name(call.store(), "cities", "cityId", call.str("city"), "cityName"));
        student.addProperty("countryId", call.str("country"));
        student.addProperty("stateId", call.str("state"));
        student.addProperty("cityId", call.str("city"));
        StringBuilder courseNames = new StringBuilder();
        for (String courseId : call.str("courseId").split(",")) {
            JsonObject course = call.store().find("courses", "courseId", courseId.trim());
            if (course != null) {
                courseNames.append(courseNames.length() == 0 ? "" : ",").append(Store.str(course, "courseName"));
            }
        }
        student.addProperty("courseId", call.str("courseId"));
        student.addProperty("course", courseNames.toString());
        student.addProperty("batch", "");
        student.addProperty("profilePic", image(call.store(), clientId + "/profile/" + studentId + ".jpg", call.str("profilePic")));
        student.addProperty("signaturePic", image(call.store(), clientId + "/signature/" + studentId + ".jpg", call.str("signaturePic")));
        student.addProperty("status", "1");
        call.store().list("students").add(student);

        call.session(call.store().openSession("student", studentId, clientId, ""));
        JsonObject answer = Call.success("Registered successfully");
        answer.addProperty("status", "1");
        JsonObject data = new JsonObject();
        data.addProperty("studentId", studentId);
        data.addProperty("profilePic", Store.str(student, "profilePic"));
        answer.add("data", data);
        return answer;
    }

    /** Whether an e-mail is a student's of the institute ("Duplicate", with the mobile number) or not. */
    @Op(open = true)
    public JsonObject checkEmailVerification(Call call) {
        JsonObject institute = call.institute();
        if (institute == null) {
            return Call.error("Client does not exist");
        }
        JsonObject student = student(call.store(), institute, call.str("email"));
        JsonObject data = new JsonObject();
        data.addProperty("status", student == null ? "Not Duplicate" : "Duplicate");
        data.addProperty("duplicate", student == null ? 0 : 1);
        data.addProperty("mobile", Store.str(student, "mobile"));
        data.addProperty("message", student == null ? "Email is not registered" : "Email is registered");
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /** Mails a new password-reset code to the student found by e-mail or enrolment number. */
    @Op(open = true)
    public JsonObject sendForgotMail(Call call) {
        JsonObject institute = call.institute();
        JsonObject student = institute == null ? null : student(call.store(), institute, call.str("emailOrRoll"));
        if (student == null) {
            return Call.noRecord("No account found with these details.");
        }
        String email = Store.str(student, "email");
        send(call.store(), "forgot", Store.str(student, "studentId"), "Mail", email);
        JsonObject answer = Call.success("OTP has been sent to your email address " + email);
        answer.addProperty("status", "1");
        return answer;
    }

    /** Texts a new password-reset code to the student's registered mobile number. */
    @Op(open = true)
    public JsonObject sendStudentForgotMobileOTP(Call call) {
        JsonObject institute = call.institute();
        JsonObject student = institute == null ? null : student(call.store(), institute, call.str("email"));
        if (student == null || !call.str("mobile").equals(Store.str(student, "mobile"))) {
            return Call.noRecord("No account found with these details.");
        }
        String mobile = Store.str(student, "mobile");
        send(call.store(), "forgot", Store.str(student, "studentId"), "SMS", mobile);
        return Call.success("OTP has been sent to your mobile number " + mobile);
    }

    /**
     * Sets the new password when the code is the newest one sent for the student (found by the
     * e-mail, enrolment or mobile number under "mobile"). Answers data.status "1", or "0" with msg.
     */
    @Op(open = true)
    public JsonObject verifyStudentForgotMobileOTP(Call call) {
        JsonObject institute = call.institute();
        JsonObject student = institute == null ? null : student(call.store(), institute, call.str("mobile"));
        JsonObject otp = student == null ? null : otp(call.store(), "forgot", Store.str(student, "studentId"));
        JsonObject data = new JsonObject();
        if (otp == null || call.str("otp").isEmpty() || !call.str("otp").equals(Store.str(otp, "otp"))) {
            data.addProperty("status", "0");
            data.addProperty("msg", "Invalid OTP. Please try again.");
        } else if (Store.str(call.data(), "password").isEmpty()) {
            data.addProperty("status", "0");
            data.addProperty("msg", "Enter the new password.");
        } else {
            student.addProperty("password", Store.str(call.data(), "password"));
            call.store().list("otps").remove(otp);
            data.addProperty("status", "1");
            data.addProperty("msg", "Password changed successfully");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", data);
        return answer;
    }

    /** The signed-in student's password change: status "1", or "0" when the old password is wrong. */
    @Op
    public JsonObject setSecurityInfo(Call call) {
        JsonObject session = call.session();
        JsonObject student = "student".equals(Store.str(session, "userType"))
                ? call.store().find("students", "studentId", Store.str(session, "userId")) : null;
        if (student == null) {
            return Call.noRecord("No student account for this session.");
        }
        String oldPassword = decode(call.str("oldPassword"));
        String newPassword = decode(call.str("newPassword"));
        JsonObject answer;
        if (oldPassword == null || !oldPassword.equals(Store.str(student, "password"))) {
            answer = Call.success("Incorrect old password");
            answer.addProperty("status", "0");
        } else if (newPassword == null || newPassword.isEmpty()) {
            answer = Call.error("Enter the new password.");
        } else {
            student.addProperty("password", newPassword);
            answer = Call.success("Password changed successfully");
            answer.addProperty("status", "1");
        }
        return answer;
    }

    /** {result, data: [{idKey, nameKey}]} of the records whose {@code key} is {@code value} (all when key is null). */
    private static JsonObject list(JsonArray records, String key, String value, String idKey, String nameKey) {
        JsonArray data = new JsonArray();
        for (JsonElement element : records) {
            JsonObject record = element.getAsJsonObject();
            if (key == null || value.equals(Store.str(record, key))) {
                data.add(copy(record, idKey, nameKey));
            }
        }
        if (data.size() == 0) {
            return Call.noRecord("No Record Found");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject copy(JsonObject record, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            copy.addProperty(key, Store.str(record, key));
        }
        return copy;
    }

    private static String name(Store store, String list, String idKey, String id, String nameKey) {
        return Store.str(store.find(list, idKey, id), nameKey);
    }

    /** The institute's student whose e-mail, enrolment number or mobile number is {@code login}. */
    private static JsonObject student(Store store, JsonObject institute, String login) {
        for (JsonObject student : store.where("students", "clientId", Store.str(institute, "clientId"))) {
            if (!login.isEmpty() && (login.equalsIgnoreCase(Store.str(student, "email"))
                    || login.equalsIgnoreCase(Store.str(student, "enrollmentNo"))
                    || login.equals(Store.str(student, "mobile")))) {
                return student;
            }
        }
        return null;
    }

    private static boolean verifiesMobile(Store store, String clientId) {
        for (JsonObject field : store.where("registrationFields", "clientId", clientId)) {
            if ("mobile".equals(Store.str(field, "actual_field")) && "1".equals(Store.str(field, "show_field"))
                    && "1".equals(Store.str(field, "verify_field"))) {
                return true;
            }
        }
        return false;
    }

    /** Makes a new code for {@code key} (replacing the older one), keeps it and "sends" it. */
    private static void send(Store store, String purpose, String key, String channel, String to) {
        JsonObject old = otp(store, purpose, key);
        store.list("otps").remove(old);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject otp = new JsonObject();
        otp.addProperty("purpose", purpose);
        otp.addProperty("key", key);
        otp.addProperty("otp", code);
        otp.addProperty("to", to);
        store.list("otps").add(otp);
        System.out.println("[" + channel + " to " + to + "] Your ThinkExam OTP is " + code + ".");
    }

    /** The code last sent for {@code key} and {@code purpose}, else null. */
    private static JsonObject otp(Store store, String purpose, String key) {
        Iterator<JsonElement> otps = store.list("otps").iterator();
        while (otps.hasNext()) {
            JsonObject otp = otps.next().getAsJsonObject();
            if (purpose.equals(Store.str(otp, "purpose")) && !key.isEmpty() && key.equals(Store.str(otp, "key"))) {
                return otp;
            }
        }
        return null;
    }

    /** Keeps an uploaded Base64 JPEG as a served file and answers its address ("" when none). */
    private static String image(Store store, String path, String base64) {
        if (base64.isEmpty()) {
            return "";
        }
        try {
            Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return "";
        }
        JsonObject file = new JsonObject();
        file.addProperty("type", "image/jpeg");
        file.addProperty("base64", base64);
        store.object("files").add(path, file);
        return "{base}/files/" + path;
    }

    /** A password as the app sends it: Base64 of its UTF-8 bytes; null when it is not Base64. */
    private static String decode(String encoded) {
        try {
            return new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
