// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The student's online tests: the test list (getTestDetail), the instructions and attempt status
 * (getAllTestService), the questions (getQuestiondata), subjective uploads, the submission
 * (saveTestData / updateTestData) and the attachment tests (getMobileInstruction,
 * uploadAttachment). Attempts are kept in "attempts" (shape in the README's portal section) and a
 * submitted attempt is scored from the questions' CORRECT_ANSWER, RIGHT_MARKS and WRONG_MARKS.
 */
public final class TestOperations {

    /** Members of a test record that are the portal's own, not the app's TestData. */
    private static final String[] TEST_INTERNALS = {"clientId", "courseIds", "instruction", "settings", "attachmentInstruction"};

    /**
     * The student's published tests (of the student's course or of a bought package), each with
     * its state as "type" ("active", "upcoming" or "missed"; an ended test with a submitted
     * attempt is left out) and the attempt counts.
     */
    @Op
    public JsonObject getTestDetail(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has tests.");
        }
        long now = System.currentTimeMillis();
        JsonArray tests = new JsonArray();
        for (JsonObject test : visibleTests(call, student)) {
            int submitted = submittedAttempts(call, student, test).size();
            String type;
            if (now < opensAt(test)) {
                type = "upcoming";
            } else if (now <= millis(Store.str(test, "endDate"), Store.str(test, "endTime"))) {
                type = "active";
            } else if (submitted == 0) {
                type = "missed";
            } else {
                continue;
            }
            JsonObject item = Call.merge(new JsonObject(), test);
            for (String key : TEST_INTERNALS) {
                item.remove(key);
            }
            item.addProperty("type", type);
            item.addProperty("attemptedCount", String.valueOf(submitted));
            item.addProperty("completedCount", String.valueOf(submitted));
            // The attachment screen's schedule is read from the "1" members.
            for (String key : new String[]{"startDate", "startTime", "endDate", "endTime"}) {
                item.addProperty(key + "1", Store.str(test, key));
            }
            tests.add(item);
        }
        if (tests.size() == 0) {
            return Call.noRecord("No tests are assigned to you yet.");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", tests);
        return answer;
    }

    /**
     * The instructions and settings of one test and the student's attempt status: attempts left
     * (Testleft), the next attempt's number and the seconds until the test begins. A test taken
     * once (not multi-attempt) that was submitted answers with "submit".
     */
    @Op
    public JsonObject getAllTestService(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null) {
            return Call.error("This test is not available to you.");
        }
        int submitted = submittedAttempts(call, student, test).size();
        long now = System.currentTimeMillis();
        String refusal = null;
        if (now > millis(Store.str(test, "endDate"), Store.str(test, "endTime"))) {
            refusal = closed(test);
        } else if (!"1".equals(Store.str(test, "isMultiAttempt")) && submitted > 0) {
            refusal = "You have already submitted this test.";
        }
        if (refusal != null) {
            JsonObject answer = Call.error(refusal);
            JsonObject submit = new JsonObject();
            submit.addProperty("msg", refusal);
            answer.add("submit", submit);
            return answer;
        }
        JsonObject settings = test.has("settings") ? test.getAsJsonObject("settings") : new JsonObject();

        JsonObject instruction = new JsonObject();
        instruction.addProperty("instruction", Store.str(test, "instruction"));
        instruction.addProperty("template", Store.str(settings, "template").isEmpty() ? "1" : Store.str(settings, "template"));

        JsonObject status = new JsonObject();
        status.addProperty("Testleft", String.valueOf(allowedAttempts(test) - submitted));
        status.addProperty("attemptNumber", String.valueOf(submitted + 1));

        JsonObject setting = Call.merge(new JsonObject(), settings);
        for (String key : new String[]{"multipleLang", "showCalc", "showScientificCalc", "showWatermark", "channelId"}) {
            if (!setting.has(key)) {
                setting.addProperty(key, key.equals("channelId") ? "" : "0");
            }
        }
        setting.addProperty("testFlag", Store.str(test, "testFlag"));
        long begins = millis(Store.str(test, "startDate"), Store.str(test, "startTime"));
        setting.addProperty("timeDifference", String.valueOf(Math.max(0, (begins - now + 999) / 1000)));

        JsonObject answer = Call.success("success");
        answer.add("instruction", data(instruction));
        answer.add("testStatus", data(status));
        answer.add("testSetting", data(setting));
        return answer;
    }

    /**
     * The questions of a test in SR_NO order, the rows as the seed keeps them. Opens the attempt
     * (status "started") that saveSubjectiveResponse and the submission then fill.
     */
    @Op
    public JsonObject getQuestiondata(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null) {
            return Call.error("This test is not available to you.");
        }
        String closed = closed(test);
        if (closed != null) {
            return Call.error(closed);
        }
        List<JsonObject> questions = questions(call, test);
        if (questions.isEmpty()) {
            return Call.noRecord("No questions are available for this test.");
        }
        String attemptNumber = number(call.str("attemptNumber"));
        JsonObject attempt = attempt(call, student, test, attemptNumber);
        if (attempt != null && "submitted".equals(Store.str(attempt, "status"))) {
            return Call.error("This attempt has already been submitted.");
        }
        if (Integer.parseInt(attemptNumber) > allowedAttempts(test)) {
            return Call.error("You have no attempts left for this test.");
        }
        if (attempt == null) {
            openAttempt(call, student, test, attemptNumber);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject question : questions) {
            rows.add(question.deepCopy());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        answer.add("data", rows);
        return answer;
    }

    /** A subjective answer's picture or PDF (Base64), kept with the started attempt by serial number. */
    @Op
    public JsonObject saveSubjectiveResponse(Call call) {
        JsonObject response = subjectiveResponse(call);
        if (response == null) {
            return Call.error("There is no open attempt of this test.");
        }
        if (call.str("imageFile").isEmpty()) {
            return Call.error("The file is empty.");
        }
        response.addProperty("response", "i");
        response.addProperty("subjectiveAnswer", call.str("imageFile"));
        response.addProperty("imgFileName", call.str("imageFileName"));
        return Call.success("Response saved.");
    }

    /** Removes what saveSubjectiveResponse kept for that serial number. */
    @Op
    public JsonObject deleteSubjectiveResponse(Call call) {
        JsonObject response = subjectiveResponse(call);
        if (response == null) {
            return Call.error("There is no open attempt of this test.");
        }
        response.addProperty("response", "");
        response.addProperty("subjectiveAnswer", "");
        response.addProperty("imgFileName", "");
        return Call.success("Response removed.");
    }

    /** Submits an attempt; refused when that attempt was submitted already. */
    @Op
    public JsonObject saveTestData(Call call) {
        return submit(call, false);
    }

    /** Submits an attempt again (a retry, or one kept on the device): replaces what was stored. */
    @Op
    public JsonObject updateTestData(Call call) {
        return submit(call, true);
    }

    /** The attachment test's instructions. */
    @Op
    public JsonObject getMobileInstruction(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null) {
            return Call.error("This test is not available to you.");
        }
        JsonObject data = new JsonObject();
        String instruction = Store.str(test, "attachmentInstruction");
        data.addProperty("instruction", instruction.isEmpty() ? Store.str(test, "instruction") : instruction);
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /**
     * The answer file of an attachment test (Base64, a PDF or a picture): kept under "files" and
     * as a submitted attempt whose marks wait for the faculty.
     */
    @Op
    public JsonObject uploadAttachment(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null || !"1".equals(Store.str(test, "hasAttachment"))) {
            return Call.error("This attachment test is not available to you.");
        }
        byte[] file;
        try {
            file = Base64.getMimeDecoder().decode(call.str("attachmentFile"));
        } catch (IllegalArgumentException e) {
            file = new byte[0];
        }
        if (file.length == 0) {
            return Call.error("The file is empty.");
        }
        int submitted = submittedAttempts(call, student, test).size();
        if (submitted >= allowedAttempts(test)) {
            return Call.error("You have no attempts left for this test.");
        }
        String attemptNumber = String.valueOf(submitted + 1);
        boolean pdf = "1".equals(call.str("isAttachmentPdf"));
        String path = Store.str(student, "clientId") + "/attachments/" + Store.str(test, "testId") + "/"
                + Store.str(student, "studentId") + "_" + attemptNumber + (pdf ? ".pdf" : ".jpg");
        JsonObject entry = new JsonObject();
        entry.addProperty("type", pdf ? "application/pdf" : "image/jpeg");
        entry.addProperty("base64", Base64.getEncoder().encodeToString(file));
        call.store().object("files").add(path, entry);

        JsonObject attempt = attempt(call, student, test, attemptNumber);
        if (attempt == null) {
            attempt = openAttempt(call, student, test, attemptNumber);
        }
        JsonObject attachment = new JsonObject();
        attachment.addProperty("fileName", path.substring(path.lastIndexOf('/') + 1));
        attachment.addProperty("isPdf", pdf ? "1" : "0");
        attachment.addProperty("url", "{base}/files/" + path);
        attempt.add("attachment", attachment);
        attempt.addProperty("status", "submitted");
        attempt.addProperty("submitType", "attachment");
        attempt.addProperty("submittedAt", now());
        attempt.add("score", score(new JsonArray(), "0", 0));
        return Call.success("Your answer file has been uploaded.");
    }

    // Submission and scoring -------------------------------------------------------------------

    private JsonObject submit(Call call, boolean replace) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null) {
            return Call.error("This test is not available to you.");
        }
        JsonElement given = call.data().get("responses");
        if (given == null || !given.isJsonArray()) {
            return Call.error("The answers are missing.");
        }
        String attemptNumber = number(call.str("attemptNumber"));
        JsonObject attempt = attempt(call, student, test, attemptNumber);
        if (attempt != null && "submitted".equals(Store.str(attempt, "status")) && !replace) {
            return Call.error("This attempt has already been submitted.");
        }
        if (attempt == null) {
            if (Integer.parseInt(attemptNumber) > allowedAttempts(test)) {
                return Call.error("You have no attempts left for this test.");
            }
            attempt = openAttempt(call, student, test, attemptNumber);
        }
        // Uploads sent before with saveSubjectiveResponse, by question id.
        JsonObject uploads = new JsonObject();
        for (JsonElement element : attempt.getAsJsonArray("responses")) {
            JsonObject kept = element.getAsJsonObject();
            if (!Store.str(kept, "subjectiveAnswer").isEmpty()) {
                uploads.add(Store.str(kept, "qnId"), kept);
            }
        }
        JsonObject byId = new JsonObject();
        for (JsonElement element : given.getAsJsonArray()) {
            if (element.isJsonObject()) {
                byId.add(Store.str(element.getAsJsonObject(), "qnId"), element);
            }
        }
        JsonArray responses = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject question : questions(call, test)) {
            String qnId = Store.str(question, "QN_ID");
            JsonObject sent = byId.has(qnId) ? byId.getAsJsonObject(qnId) : new JsonObject();
            JsonObject response = new JsonObject();
            response.addProperty("qnId", qnId);
            response.addProperty("srNo", Store.str(question, "SR_NO"));
            response.addProperty("questionType", Store.str(question, "QUESTION_TYPE"));
            response.addProperty("response", Store.str(sent, "response").trim());
            response.addProperty("timeTaken", Store.str(sent, "timeTaken").isEmpty() ? "0" : Store.str(sent, "timeTaken"));
            response.addProperty("reviewMark", "1".equals(Store.str(sent, "reviewMark")) ? "1" : "0");
            String subjective = Store.str(sent, "subjectiveAnswer");
            String fileName = Store.str(sent, "imgFileName");
            if (subjective.isEmpty() && uploads.has(qnId) && !Store.str(sent, "response").trim().isEmpty()) {
                subjective = Store.str(uploads.getAsJsonObject(qnId), "subjectiveAnswer");
                fileName = Store.str(uploads.getAsJsonObject(qnId), "imgFileName");
            }
            response.addProperty("subjectiveAnswer", subjective);
            response.addProperty("imgFileName", fileName);
            mark(question, response);
            total = total.add(decimal(Store.str(question, "RIGHT_MARKS")));
            responses.add(response);
        }
        attempt.add("responses", responses);
        attempt.addProperty("status", "submitted");
        attempt.addProperty("language", call.str("language"));
        attempt.addProperty("submitType", call.str("submitType"));
        attempt.addProperty("timeTaken", call.str("timeTaken").isEmpty() ? "0" : call.str("timeTaken"));
        attempt.addProperty("submittedAt", now());
        JsonObject score = score(responses, plain(total), responses.size());
        attempt.add("score", score);
        JsonObject answer = Call.success("Your test has been submitted. You scored " + Store.str(score, "obtainedMarks")
                + " of " + Store.str(score, "totalMarks") + " marks (" + Store.str(score, "right") + " right, "
                + Store.str(score, "wrong") + " wrong, " + Store.str(score, "unattempted") + " not answered"
                + ("0".equals(Store.str(score, "pending")) ? "" : ", " + Store.str(score, "pending") + " to be marked by the faculty") + ").");
        answer.add("score", score.deepCopy());
        return answer;
    }

    /** Sets "result" and "marks" of one response from its question's answer and marks. */
    private static void mark(JsonObject question, JsonObject response) {
        String given = Store.str(response, "response");
        String type = Store.str(question, "QUESTION_TYPE");
        String result;
        if (given.isEmpty()) {
            result = "unattempted";
        } else if (type.equals("10")) {
            result = "pending";
        } else {
            result = same(type, Store.str(question, "CORRECT_ANSWER"), given) ? "right" : "wrong";
        }
        BigDecimal marks = BigDecimal.ZERO;
        if (result.equals("right")) {
            marks = decimal(Store.str(question, "RIGHT_MARKS"));
        } else if (result.equals("wrong")) {
            marks = decimal(Store.str(question, "WRONG_MARKS")).abs().negate();
        }
        response.addProperty("result", result);
        response.addProperty("marks", plain(marks));
    }

    /**
     * Whether a response equals the correct answer, in the forms QuestionPagerAdaptor stores:
     * letters of a multiple response and pairs of the match types in any order, a blank's text
     * ignoring case and spacing.
     */
    static boolean same(String type, String correct, String given) {
        switch (type) {
            case "5":
                return letters(correct).equals(letters(given));
            case "3":
            case "4":
                return items(correct).equals(items(given));
            case "2":
                return correct.trim().replaceAll("\\s+", " ").equalsIgnoreCase(given.trim().replaceAll("\\s+", " "));
            default:
                return correct.trim().equalsIgnoreCase(given.trim());
        }
    }

    private static Set<String> letters(String answer) {
        Set<String> letters = new HashSet<>();
        for (char c : answer.replace(",", "").trim().toLowerCase(Locale.ENGLISH).toCharArray()) {
            if (!Character.isWhitespace(c)) {
                letters.add(String.valueOf(c));
            }
        }
        return letters;
    }

    private static Set<String> items(String answer) {
        Set<String> items = new HashSet<>();
        for (String item : answer.toLowerCase(Locale.ENGLISH).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.replace(" ", ""));
            }
        }
        return items;
    }

    /** The score of an attempt's marked responses; totalMarks is the sum of the questions' RIGHT_MARKS. */
    private static JsonObject score(JsonArray responses, String totalMarks, int totalQuestions) {
        int right = 0, wrong = 0, unattempted = 0, pending = 0;
        BigDecimal positive = BigDecimal.ZERO, negative = BigDecimal.ZERO;
        for (JsonElement element : responses) {
            JsonObject response = element.getAsJsonObject();
            BigDecimal marks = decimal(Store.str(response, "marks"));
            switch (Store.str(response, "result")) {
                case "right":
                    right++;
                    positive = positive.add(marks);
                    break;
                case "wrong":
                    wrong++;
                    negative = negative.add(marks.negate());
                    break;
                case "pending":
                    pending++;
                    break;
                default:
                    unattempted++;
            }
        }
        BigDecimal obtained = positive.subtract(negative);
        BigDecimal total = decimal(totalMarks);
        JsonObject score = new JsonObject();
        score.addProperty("totalQuestions", String.valueOf(totalQuestions));
        score.addProperty("attempted", String.valueOf(right + wrong + pending));
        score.addProperty("right", String.valueOf(right));
        score.addProperty("wrong", String.valueOf(wrong));
        score.addProperty("unattempted", String.valueOf(unattempted));
        score.addProperty("pending", String.valueOf(pending));
        score.addProperty("totalMarks", plain(total));
        score.addProperty("positiveMarks", plain(positive));
        score.addProperty("negativeMarks", plain(negative));
        score.addProperty("obtainedMarks", plain(obtained));
        score.addProperty("percentage", total.signum() == 0 ? "0.00"
                : obtained.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP).toPlainString());
        return score;
    }

    // Records ----------------------------------------------------------------------------------

    /** The published tests the student sees: the student's course's and those of bought packages. */
    private static List<JsonObject> visibleTests(Call call, JsonObject student) {
        String clientId = Store.str(student, "clientId");
        String studentId = Store.str(student, "studentId");
        Set<String> bought = new HashSet<>();
        for (JsonObject purchase : call.store().where("purchases", "studentId", studentId)) {
            JsonObject pack = call.store().find("packages", "packageId", Store.str(purchase, "packageId"));
            if (pack != null && clientId.equals(Store.str(pack, "clientId")) && pack.has("testIds")) {
                for (JsonElement testId : pack.getAsJsonArray("testIds")) {
                    bought.add(testId.getAsString());
                }
            }
        }
        List<JsonObject> tests = new ArrayList<>();
        for (JsonObject test : call.store().where("tests", "clientId", clientId)) {
            boolean forCourse = Store.contains(test, "courseIds", Store.str(student, "courseId"));
            if ("1".equals(Store.str(test, "publish")) && (forCourse || bought.contains(Store.str(test, "testId")))) {
                tests.add(test);
            }
        }
        return tests;
    }

    private static JsonObject visibleTest(Call call, JsonObject student, String testId) {
        for (JsonObject test : visibleTests(call, student)) {
            if (Store.str(test, "testId").equals(testId)) {
                return test;
            }
        }
        return null;
    }

    private static List<JsonObject> questions(Call call, JsonObject test) {
        List<JsonObject> questions = call.store().where("questions", "TEST_ID", Store.str(test, "testId"));
        questions.sort((a, b) -> Integer.compare(intOf(Store.str(a, "SR_NO")), intOf(Store.str(b, "SR_NO"))));
        return questions;
    }

    private static List<JsonObject> attempts(Call call, JsonObject student, JsonObject test) {
        List<JsonObject> attempts = new ArrayList<>();
        for (JsonObject attempt : call.store().where("attempts", "studentId", Store.str(student, "studentId"))) {
            if (Store.str(attempt, "testId").equals(Store.str(test, "testId"))
                    && Store.str(attempt, "clientId").equals(Store.str(student, "clientId"))) {
                attempts.add(attempt);
            }
        }
        return attempts;
    }

    private static List<JsonObject> submittedAttempts(Call call, JsonObject student, JsonObject test) {
        List<JsonObject> submitted = new ArrayList<>();
        for (JsonObject attempt : attempts(call, student, test)) {
            if ("submitted".equals(Store.str(attempt, "status"))) {
                submitted.add(attempt);
            }
        }
        return submitted;
    }

    private static JsonObject attempt(Call call, JsonObject student, JsonObject test, String attemptNumber) {
        for (JsonObject attempt : attempts(call, student, test)) {
            if (Store.str(attempt, "attemptNumber").equals(attemptNumber)) {
                return attempt;
            }
        }
        return null;
    }

    private static JsonObject openAttempt(Call call, JsonObject student, JsonObject test, String attemptNumber) {
        JsonObject attempt = new JsonObject();
        attempt.addProperty("clientId", Store.str(student, "clientId"));
        attempt.addProperty("studentId", Store.str(student, "studentId"));
        attempt.addProperty("testId", Store.str(test, "testId"));
        attempt.addProperty("attemptNumber", attemptNumber);
        attempt.addProperty("status", "started");
        attempt.addProperty("startedAt", now());
        attempt.add("responses", new JsonArray());
        call.store().list("attempts").add(attempt);
        return attempt;
    }

    /**
     * The response entry of a started attempt for the question at "serialNo" (1-based, in the
     * order getQuestiondata gave), created when missing; null when there is no started attempt.
     */
    private static JsonObject subjectiveResponse(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject test = student == null ? null : visibleTest(call, student, call.str("testId"));
        if (test == null) {
            return null;
        }
        JsonObject attempt = attempt(call, student, test, number(call.str("currentAttemptCount")));
        List<JsonObject> questions = questions(call, test);
        int serialNo = intOf(call.str("serialNo"));
        if (attempt == null || !"started".equals(Store.str(attempt, "status")) || serialNo < 1 || serialNo > questions.size()) {
            return null;
        }
        String qnId = Store.str(questions.get(serialNo - 1), "QN_ID");
        for (JsonElement element : attempt.getAsJsonArray("responses")) {
            if (qnId.equals(Store.str(element.getAsJsonObject(), "qnId"))) {
                return element.getAsJsonObject();
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("qnId", qnId);
        response.addProperty("srNo", String.valueOf(serialNo));
        attempt.getAsJsonArray("responses").add(response);
        return response;
    }

    /** Why the test cannot be taken now (not begun, ended), else null. */
    private static String closed(JsonObject test) {
        long now = System.currentTimeMillis();
        if (now < millis(Store.str(test, "startDate"), Store.str(test, "startTime"))) {
            return "This test has not begun yet.";
        }
        if (now > millis(Store.str(test, "endDate"), Store.str(test, "endTime"))) {
            return "This test has ended.";
        }
        return null;
    }

        private static int allowedAttempts(JsonObject test) {
        return "1".equals(Store.str(test, "isMultiAttempt")) ? Math.max(1, intOf(Store.str(test, "allowedCount"))) : 1;
    }

    /** When the test can be entered: its start, less the early entry ("advanceTime", minutes). */
    private static long opensAt(JsonObject test) {
        return millis(Store.str(test, "startDate"), Store.str(test, "startTime")) - intOf(Store.str(test, "advanceTime")) * 60_000L;
    }

    /** "dd-MM-yyyy" and "hh:mm a" in this machine's time zone; a missing date is far away. */
    private static long millis(String date, String time) {
        try {
            Date parsed = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH).parse(date + " " + (time.isEmpty() ? "12:00 AM" : time));
            return parsed.getTime();
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }

    private static JsonObject data(JsonObject data) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("data", data);
        return wrapper;
    }

    /** An attempt number as the app sends it; "" and "0" are the first attempt. */
    private static String number(String attemptNumber) {
        return String.valueOf(Math.max(1, intOf(attemptNumber)));
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static BigDecimal decimal(String value) {
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    private static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
