// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The signed-in student's reports, solutions, bookmarks, question flags and discussion forum, all
 * computed from the store: the student's submitted "attempts" (written by TestOperations, shapes in
 * /work/wt/DATA.md), the "tests" and their "questions", and this part's own records:
 * "certificates" {studentId, testId, url}, "solutionVideos" {TEST_ID, QN_ID, VIDEO_LINK_APP} (a question's
 * solution video, where the question names none), "bookmarks" {studentId, testId, attemptNumber, serialNos
 * "2#5"} (an attempt without one has its questions marked for review as bookmarks),
 * "questionFlags" {flagId, studentId, testId, attemptNumber, quesNo, flagMsg, addDate},
 * "flagChats" {flagId, userType "0" student / "1" faculty, chatType, doubtText, addDate},
 * "doubts" {DQ_ID, clientId, studentId, SUB_ID, DOUBT_TEXT, IMAGE_PATH, ADD_DATE, CLOSED, ...} and
 * "doubtReplies" {DQ_ID, REPLY_ID "0" student / "1" faculty, ANSWER_TEXT, IMAGE_PATH, ADD_DATE}.
 */
public final class ReportOperations {

    private static final String NOT_A_STUDENT = "Only a student has reports.";
    private static final String NO_ATTEMPT = "You have not attempted this test yet.";
    private static final String[] OPTION_KEYS = {"OPT1", "OPT2", "OPT3", "OPT4", "OPT5", "OPT6", "OPT7", "OPT8",
            "OPTB1", "OPTB2", "OPTB3", "OPTB4", "OPTB5", "OPTB6", "OPTB7", "OPTB8"};

    // ---------------------------------------------------------------- completed tests

    /** The tests the student submitted at least once (CompletedTestResponse.CompletedTestDetail). */
    @Op
    public JsonObject getReportsList(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject test : call.store().where("tests", "clientId", Store.str(student, "clientId"))) {
            List<JsonObject> attempts = submitted(call.store(), studentId(student), Store.str(test, "testId"));
            if (attempts.isEmpty()) {
                continue;
            }
            JsonObject last = attempts.get(attempts.size() - 1);
            JsonObject certificate = certificate(call.store(), studentId(student), Store.str(test, "testId"));
            JsonObject row = new JsonObject();
            row.addProperty("testId", Store.str(test, "testId"));
            row.addProperty("testName", Store.str(test, "testName"));
            row.addProperty("testCategory", Store.str(test, "testcategory"));
            row.addProperty("examDate", day(Store.str(last, "submittedAt")));
            row.addProperty("isSample", "1".equals(Store.str(test, "free")) ? "1" : "0");
            row.addProperty("isCertificate", certificate == null ? "0" : "1");
            row.addProperty("certificateUrl", certificate == null ? "" : Store.str(certificate, "url"));
            row.addProperty("isMultiAttempt", orDefault(Store.str(test, "isMultiAttempt"), "0"));
            row.addProperty("allowedCount", orDefault(Store.str(test, "allowedCount"), "1"));
            row.addProperty("attemptedCount", String.valueOf(attempts.size()));
            row.addProperty("hasAttachment", orDefault(Store.str(test, "hasAttachment"), "0"));
            row.addProperty("showReport", orDefault(Store.str(test, "showReport"), "1"));
            row.addProperty("showReportsStr", orDefault(Store.str(test, "showReportsStr"), "1#1#1"));
            row.addProperty("multiLan", orDefault(Store.str(settings(test), "multipleLang"), "0"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("You have not completed any test yet.");
        }
        return withData(rows);
    }

    /** Every submitted attempt of one test, with its counts and marks (MultiAttemptTestPojo.Data). */
    @Op
    public JsonObject getMultiAttemptTestReportList(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject attempt : submitted(call.store(), studentId(student), call.str("testId"))) {
            JsonObject score = score(attempt);
            JsonObject row = new JsonObject();
            row.addProperty("attempt_number", Store.str(attempt, "attemptNumber"));
            row.addProperty("test_date", day(Store.str(attempt, "submittedAt")));
            row.addProperty("right_attempt", Store.str(score, "right"));
            row.addProperty("wrong_attempt", Store.str(score, "wrong"));
            row.addProperty("left_attempt", Store.str(score, "unattempted"));
            row.addProperty("max_marks", Store.str(score, "totalMarks"));
            row.addProperty("marks_scored", Store.str(score, "obtainedMarks"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord(NO_ATTEMPT);
        }
        return withData(rows);
    }

    // ---------------------------------------------------------------- reports

    /** The attempt's overall figures, its rank among the students who took the test (ReportsResponse). */
    @Op
    public JsonObject getScoreCard(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        Tally mine = new Tally(report.questions, report.attempt);
        Standing standing = standing(call.store(), report, null);
        JsonObject data = new JsonObject();
        data.addProperty("testName", Store.str(report.test, "testName"));
        data.addProperty("examDate", day(Store.str(report.attempt, "submittedAt")));
        data.addProperty("subAttempt", "1");
        data.addProperty("topAttempt", "1");
        data.addProperty("totalQuestion", String.valueOf(report.questions.size()));
        data.addProperty("attemptedQn", String.valueOf(mine.attempted()));
        data.addProperty("rightQn", String.valueOf(mine.right));
        data.addProperty("wrongQn", String.valueOf(mine.wrong));
        data.addProperty("leftQn", String.valueOf(mine.left));
        data.addProperty("totalMark", number(mine.obtained()));
        data.addProperty("testMarks", number(mine.maxMarks));
        data.addProperty("negativeMarks", number(mine.negativeMarks));
        data.addProperty("rank", String.valueOf(standing.rank));
        data.addProperty("totalStudent", String.valueOf(standing.total));
        data.addProperty("percentile", number(standing.percentile));
        data.addProperty("percentage", number(mine.percentage()));
        data.addProperty("studentTime", clock(mine.seconds));
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /** One entry per subject of the test with its topics (SubjectTopicReport). */
    @Op
    public JsonObject getSubjectWiseStudentData(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        JsonArray subjects = new JsonArray();
        for (Map.Entry<String, List<JsonObject>> subject : group(report.questions, "SUBJECT_ID").entrySet()) {
            List<JsonObject> questions = subject.getValue();
            Tally mine = new Tally(questions, report.attempt);
            Standing standing = standing(call.store(), report, questions);
            JsonObject item = figures(mine, standing);
            item.addProperty("subjectName", Store.str(questions.get(0), "SUBJECT_NAME"));
            item.addProperty("subjectId", subject.getKey());
            item.addProperty("leftMarks", number(mine.leftMarks));
            item.addProperty("testMarks", number(mine.maxMarks));
            item.addProperty("percentage", number(mine.percentage()));
            item.addProperty("studentTime", clock(mine.seconds));
            Tally topper = standing.topper == null ? mine : new Tally(questions, standing.topper);
            item.addProperty("topperTime", clock(topper.seconds));
            item.addProperty("topperMarks", number(topper.obtained()));
            JsonArray topics = new JsonArray();
            for (Map.Entry<String, List<JsonObject>> topic : group(questions, "TOPIC_ID").entrySet()) {
                Tally topicTally = new Tally(topic.getValue(), report.attempt);
                JsonObject topicItem = figures(topicTally, standing(call.store(), report, topic.getValue()));
                topicItem.addProperty("topicName", Store.str(topic.getValue().get(0), "TOPIC_NAME"));
                topicItem.addProperty("topicId", topic.getKey());
                topicItem.addProperty("leftMarks", number(topicTally.leftMarks));
                topics.add(topicItem);
            }
            item.add("topicDetail", topics);
            subjects.add(item);
        }
        return withData(subjects);
    }

    /** One row per question: correct / wrong / unattempted, marks and time (QuestionReportObject). */
    @Op
    public JsonObject getQuestionWise(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject question : report.questions) {
            JsonObject response = response(report.attempt, question);
            String result = Store.str(response, "result");
            JsonObject row = new JsonObject();
            row.addProperty("serialNo", Store.str(question, "SR_NO"));
            row.addProperty("status", result.equals("right") ? "correct" : result.equals("wrong") ? "wrong"
                    : result.equals("pending") ? "pending" : "unattempted");
            row.addProperty("marks", orDefault(Store.str(response, "marks"), "0"));
            row.addProperty("timeTaken", clock(seconds(Store.str(response, "timeTaken"))));
            rows.add(row);
        }
        return withData(rows);
    }

    /** The student's figures beside the top ten students of the test (ComparisonReportPojo). */
    @Op
    public JsonObject getCompareYourselfReport(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        List<JsonObject> ranked = standing(call.store(), report, null).ranked;
        JsonArray top = new JsonArray();
        JsonObject me = null;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject attempt = ranked.get(i);
            JsonObject entry = comparison(call.store(), report.questions, attempt, rankOf(ranked, report.questions, i));
            if (attempt == report.attempt) {
                me = entry;
            }
            if (top.size() < 10) {
                top.add(entry);
            }
        }
        JsonObject answer = Call.success("success");
        answer.add("meData", me);
        answer.add("top10Data", top);
        return answer;
    }

    // ---------------------------------------------------------------- solutions

    /**
     * The attempt's answers as SolutionQuestionPagerAdaptor reads them: responses and their status
     * ("r" right, "w" wrong, "u" unattempted, "p" pending) "#"-joined in question order ("x" for no
     * answer), the student's flags of this attempt, the test's flag numbering and watermark, and the
     * subjective answers (Base64 text, or the Base64 of a served file's address).
     */
    @Op
    public JsonObject getSolutionService(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        List<String> responses = new ArrayList<>();
        List<String> statuses = new ArrayList<>();
        JsonObject subjective = new JsonObject();
        for (int i = 0; i < report.questions.size(); i++) {
            JsonObject question = report.questions.get(i);
            JsonObject response = response(report.attempt, question);
            String given = Store.str(response, "response").trim();
            String result = Store.str(response, "result");
            responses.add(given.isEmpty() ? "x" : given);
            statuses.add(result.equals("right") ? "r" : result.equals("wrong") ? "w" : result.equals("pending") ? "p" : "u");
            if ("10".equals(Store.str(question, "QUESTION_TYPE")) && !given.isEmpty()) {
                subjective.add("s" + (i + 1), subjectiveAnswer(call, report, question, response, given));
            }
        }
        JsonObject studentResponse = new JsonObject();
        JsonObject responseData = new JsonObject();
        responseData.addProperty("response", String.join("#", responses));
        responseData.addProperty("quesStatus", String.join("#", statuses));
        studentResponse.add("data", responseData);

        List<String> flagged = new ArrayList<>();
        List<String> messages = new ArrayList<>();
        for (JsonObject flag : flags(call.store(), report.studentId, report.testId)) {
            if (Store.str(flag, "attemptNumber").equals(Store.str(report.attempt, "attemptNumber"))) {
                flagged.add(Store.str(flag, "quesNo"));
                messages.add(Store.str(flag, "flagMsg"));
            }
        }
        JsonObject questionFlagData = new JsonObject();
        questionFlagData.addProperty("questionFlag", String.join(",", flagged));
        questionFlagData.addProperty("flagMsgsForMbl", String.join("$#$", messages));

        JsonObject testInformation = new JsonObject();
        JsonObject testData = new JsonObject();
        testData.addProperty("testFlag", orDefault(Store.str(report.test, "testFlag"), "1"));
        testData.addProperty("showWatermark", orDefault(Store.str(settings(report.test), "showWatermark"), "0"));
        testInformation.add("data", testData);

        JsonObject subjectiveResponse = new JsonObject();
        subjectiveResponse.addProperty("status", subjective.size() > 0 ? "1" : "0");
        subjectiveResponse.add("data", subjective);

        JsonObject answer = Call.success("success");
        answer.add("studentResponse", studentResponse);
        answer.add("questionFlagData", questionFlagData);
        answer.add("testInformation", testInformation);
        answer.add("subjectiveResponse", subjectiveResponse);
        return answer;
    }

    /** The attempted test's questions with their correct answers, solutions and solution videos. */
    @Op
    public JsonObject getSolutiondata(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        JsonArray rows = new JsonArray();
        for (JsonObject question : report.questions) {
            JsonObject row = question.deepCopy();
            // the True/False page reads the test's and the question's ids as numbers (EXAM_ID, QN_ID)
            row.addProperty("EXAM_ID", idNumber(report.testId));
            row.addProperty("QN_ID", idNumber(Store.str(question, "QN_ID")));
            if (Store.str(row, "VIDEO_LINK_APP").isEmpty()) {
                for (JsonObject video : call.store().where("solutionVideos", "QN_ID", Store.str(question, "QN_ID"))) {
                    if (Store.str(video, "TEST_ID").equals(report.testId)) {
                        row.addProperty("VIDEO_LINK_APP", Store.str(video, "VIDEO_LINK_APP"));
                    }
                }
            }
            rows.add(row);
        }
        return withData(rows);
    }

    /**
     * A flag on one question of a submitted attempt: {testId, flagMsg (Base64), attemptNumber,
     * quesId (the question's number)}. Answers "Successfully Submit", as the app checks.
     */
    @Op
    public JsonObject insertFlag(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        String message = decode(call.str("flagMsg"));
        String quesNo = call.str("quesId");
        if (message.trim().isEmpty()) {
            return Call.error("Please write why you flag this question.");
        }
        if (question(report.questions, quesNo) == null) {
            return Call.error("No question " + quesNo + " in this test.");
        }
        for (JsonObject flag : flags(call.store(), report.studentId, report.testId)) {
            if (Store.str(flag, "attemptNumber").equals(Store.str(report.attempt, "attemptNumber"))
                    && Store.str(flag, "quesNo").equals(quesNo)) {
                return Call.error("You have already flagged this question.");
            }
        }
        JsonObject flag = new JsonObject();
        flag.addProperty("flagId", nextId(call.store(), "questionFlags", "flagId", "FL"));
        flag.addProperty("clientId", Store.str(report.test, "clientId"));
        flag.addProperty("studentId", report.studentId);
        flag.addProperty("testId", report.testId);
        flag.addProperty("attemptNumber", Store.str(report.attempt, "attemptNumber"));
        flag.addProperty("quesNo", quesNo);
        flag.addProperty("flagMsg", message);
        flag.addProperty("addDate", now());
        call.store().list("questionFlags").add(flag);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "Successfully Submit");
        return answer;
    }

    // ---------------------------------------------------------------- bookmarks

    /** The attempts that have bookmarked questions (BookmarkTestListDataPojo). */
    @Op
    public JsonObject getBookmarkTestList(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject test : call.store().where("tests", "clientId", Store.str(student, "clientId"))) {
            for (JsonObject attempt : submitted(call.store(), studentId(student), Store.str(test, "testId"))) {
                List<String> serials = bookmarks(call.store(), studentId(student), attempt);
                if (serials.isEmpty()) {
                    continue;
                }
                JsonObject row = new JsonObject();
                row.addProperty("testId", Store.str(test, "testId"));
                row.addProperty("testName", Store.str(test, "testName"));
                row.addProperty("attemptNumber", Store.str(attempt, "attemptNumber"));
                row.addProperty("bookmarks", String.join("#", serials));
                row.addProperty("totalQuestion", String.valueOf(serials.size()));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Call.noRecord("You have no bookmarked questions.");
        }
        return withData(rows);
    }

    /** The bookmarked questions of one attempt, as data.bookmarkDetail (BookmarkDetailItem). */
    @Op
    public JsonObject getBookmarkQuestionTestWise(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        JsonArray rows = new JsonArray();
        for (String serial : bookmarks(call.store(), report.studentId, report.attempt)) {
            JsonObject question = question(report.questions, serial);
            if (question == null) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("TEST_ID", report.testId);
            row.addProperty("TEST_NAME", Store.str(report.test, "testName"));
            row.addProperty("SERIAL_NO", serial);
            row.addProperty("ATTEMPT_NUMBER", Store.str(report.attempt, "attemptNumber"));
            row.addProperty("QUESTION_TYPE", Store.str(question, "QUESTION_TYPE"));
            for (String key : new String[]{"QUESTION_TEXT", "CORRECT_ANSWER", "SOLUTION", "EASSY_DETAILS"}) {
                row.addProperty(key, Store.str(question, key));
                row.addProperty(key + "_H", Store.str(question, key + "_H"));
            }
            for (String key : OPTION_KEYS) {
                row.addProperty(key, Store.str(question, key));
                row.addProperty(key + "_H", Store.str(question, key + "_H"));
            }
            String essay = Store.str(question, "ESSAY_ID");
            row.addProperty("EASSY_ID", essay.matches("\\d+") ? essay : "0");
            row.addProperty("EASSY_ID_H", essay.matches("\\d+") ? essay : "0");
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("No bookmarked questions in this test.");
        }
        JsonObject data = new JsonObject();
        data.add("bookmarkDetail", rows);
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }

    /** Keeps {bookmark: "1#4"} (the question numbers still bookmarked) for one attempt. */
    @Op
    public JsonObject updateBookmark(Call call) {
        Report report = report(call);
        if (report.refusal != null) {
            return report.refusal;
        }
        List<String> serials = new ArrayList<>();
        for (String serial : call.str("bookmark").split("#")) {
            if (!serial.trim().isEmpty()) {
                if (question(report.questions, serial.trim()) == null) {
                    return Call.error("No question " + serial.trim() + " in this test.");
                }
                serials.add(serial.trim());
            }
        }
        JsonObject record = bookmarkRecord(call.store(), report.studentId, report.attempt);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("studentId", report.studentId);
            record.addProperty("testId", report.testId);
            record.addProperty("attemptNumber", Store.str(report.attempt, "attemptNumber"));
            call.store().list("bookmarks").add(record);
        }
        record.addProperty("serialNos", String.join("#", serials));
        return Call.success("Bookmarks updated.");
    }

    // ---------------------------------------------------------------- question flags

    /** The tests in which the student flagged questions, with how many (FlaggedTestList_Pojo). */
    @Op
    public JsonObject getQuestionFlagTestList(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        JsonArray rows = new JsonArray();
        for (JsonObject test : call.store().where("tests", "clientId", Store.str(student, "clientId"))) {
            List<JsonObject> flags = flags(call.store(), studentId(student), Store.str(test, "testId"));
            if (!flags.isEmpty()) {
                JsonObject row = new JsonObject();
                row.addProperty("testId", Store.str(test, "testId"));
                row.addProperty("testName", Store.str(test, "testName"));
                row.addProperty("flagCount", String.valueOf(flags.size()));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Call.noRecord("You have not flagged any question.");
        }
        return withData(rows);
    }

    /** The student's flags in one test with their questions (FlaggedQuestionListPojo). */
    @Op
    public JsonObject getFlaggedQuestions(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        List<JsonObject> questions = questions(call.store(), call.str("testId"));
        JsonArray rows = new JsonArray();
        for (JsonObject flag : flags(call.store(), studentId(student), call.str("testId"))) {
            JsonObject question = question(questions, Store.str(flag, "quesNo"));
            JsonObject row = new JsonObject();
            row.addProperty("flagId", Store.str(flag, "flagId"));
            row.addProperty("testId", Store.str(flag, "testId"));
            row.addProperty("qnId", Store.str(question, "QN_ID"));
            row.addProperty("qnType", Store.str(question, "QUESTION_TYPE"));
            row.addProperty("questionText", Store.str(question, "QUESTION_TEXT"));
            row.addProperty("flagMsg", Store.str(flag, "flagMsg"));
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("No flagged questions in this test.");
        }
        return withData(rows);
    }

    /** The flag's message and the messages after it (FlaggedQuestionChatPojo). */
    @Op
    public JsonObject getFlagChat(Call call) {
        JsonObject flag = ownFlag(call);
        if (flag == null) {
            return Call.error("No such flag.");
        }
        JsonArray rows = new JsonArray();
        JsonObject first = new JsonObject();
        first.addProperty("userType", "0");
        first.addProperty("chatType", "0");
        first.addProperty("doubtText", Store.str(flag, "flagMsg"));
        first.addProperty("addDate", Store.str(flag, "addDate"));
        rows.add(first);
        for (JsonObject message : call.store().where("flagChats", "flagId", Store.str(flag, "flagId"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"userType", "chatType", "doubtText", "addDate"}) {
                row.addProperty(key, Store.str(message, key));
            }
            rows.add(row);
        }
        JsonObject answer = Call.success("success");
        answer.add("data", rows);
        return answer;
    }

    /**
     * A student's message on a flag: {doubtText, flagId, chatType "0" text / "1" image / "2" PDF
     * (the file's Base64, kept as a served file)}.
     */
    @Op
    public JsonObject sendDoubt(Call call) {
        JsonObject flag = ownFlag(call);
        if (flag == null) {
            return Call.error("No such flag.");
        }
        String chatType = call.str("chatType");
        String text = call.str("doubtText");
        if (text.isEmpty()) {
            return Call.error("Please write your message.");
        }
        if (chatType.equals("1") || chatType.equals("2")) {
            text = keepFile(call, "flagchat/" + Store.str(flag, "flagId") + "-" + System.nanoTime(), chatType, text);
            if (text == null) {
                return Call.error("The attached file could not be read.");
            }
        }
        JsonObject message = new JsonObject();
        message.addProperty("flagId", Store.str(flag, "flagId"));
        message.addProperty("userType", "0");
        message.addProperty("chatType", chatType.isEmpty() ? "0" : chatType);
        message.addProperty("doubtText", text);
        message.addProperty("addDate", now());
        call.store().list("flagChats").add(message);
        return Call.success("Message sent.");
    }

    // ---------------------------------------------------------------- discussion forum

    /** The subjects of the institute's questions, to ask a doubt in (DiscussionSubjectPojo). */
    @Op
    public JsonObject discussionSubject(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        Map<String, String> subjects = subjects(call.store(), Store.str(student, "clientId"));
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, String> subject : subjects.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("ID", subject.getKey());
            row.addProperty("NAME", subject.getValue());
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("No subjects.");
        }
        return withData(rows);
    }

    /** The student's doubts, newest first (DicussionForumListPojo.Data). */
    @Op
    public JsonObject getdoubtDetails(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        JsonArray rows = new JsonArray();
        List<JsonObject> doubts = call.store().where("doubts", "studentId", studentId(student));
        for (int i = doubts.size() - 1; i >= 0; i--) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"DQ_ID", "SUB_ID", "COURSE_ID", "STREAM_ID", "DOUBT_TEXT", "IMAGE_PATH", "ADD_DATE", "CLOSED"}) {
                row.addProperty(key, Store.str(doubts.get(i), key));
            }
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("You have not asked anything yet.");
        }
        return withData(rows);
    }

    /** The replies of one of the student's doubts (DiscussionforumchatPojo.Data). */
    @Op
    public JsonObject getdoubtchat(Call call) {
        JsonObject doubt = ownDoubt(call);
        if (doubt == null) {
            return Call.error("No such question.");
        }
        JsonArray rows = new JsonArray();
        for (JsonObject reply : call.store().where("doubtReplies", "DQ_ID", Store.str(doubt, "DQ_ID"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"DQ_ID", "REPLY_ID", "ANSWER_TEXT", "IMAGE_PATH", "ADD_DATE"}) {
                row.addProperty(key, Store.str(reply, key));
            }
            rows.add(row);
        }
        if (rows.size() == 0) {
            return Call.noRecord("No replies yet.");
        }
        return withData(rows);
    }

    /**
     * A new doubt (dqId "") or a reply to one: {text (Base64 of the text, or of the attached image /
     * PDF), dqId, subjectId, chatType "0" text / "1" image / "2" PDF}. A closed doubt takes no reply.
     */
    @Op
    public JsonObject sendDisscussionDoubt(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error(NOT_A_STUDENT);
        }
        String chatType = orDefault(call.str("chatType"), "0");
        String text = call.str("text");
        if (text.isEmpty()) {
            return Call.error("Please write your question or attach a file.");
        }
        JsonObject doubt = null;
        if (!call.str("dqId").isEmpty()) {
            doubt = ownDoubt(call);
            if (doubt == null) {
                return Call.error("No such question.");
            }
            if ("1".equals(Store.str(doubt, "CLOSED"))) {
                return Call.error("This discussion is closed.");
            }
        } else if (!subjects(call.store(), Store.str(student, "clientId")).containsKey(call.str("subjectId"))) {
            return Call.error("Please select a subject.");
        }
        String words = "";
        String file = "";
        if (chatType.equals("1") || chatType.equals("2")) {
            file = keepFile(call, "discussion/" + studentId(student) + "-" + System.nanoTime(), chatType, text);
            if (file == null) {
                return Call.error("The attached file could not be read.");
            }
        } else {
            words = decode(text);
        }
        String date = now();
        if (doubt == null) {
            doubt = new JsonObject();
            doubt.addProperty("DQ_ID", nextId(call.store(), "doubts", "DQ_ID", "DQ"));
            doubt.addProperty("clientId", Store.str(student, "clientId"));
            doubt.addProperty("studentId", studentId(student));
            doubt.addProperty("SUB_ID", call.str("subjectId"));
            doubt.addProperty("COURSE_ID", Store.str(student, "courseId"));
            doubt.addProperty("STREAM_ID", "");
            doubt.addProperty("DOUBT_TEXT", words);
            doubt.addProperty("IMAGE_PATH", file);
            doubt.addProperty("ADD_DATE", date);
            doubt.addProperty("CLOSED", "0");
            call.store().list("doubts").add(doubt);
        } else {
            JsonObject reply = new JsonObject();
            reply.addProperty("DQ_ID", Store.str(doubt, "DQ_ID"));
            reply.addProperty("REPLY_ID", "0");
            reply.addProperty("ANSWER_TEXT", words);
            reply.addProperty("IMAGE_PATH", file);
            reply.addProperty("ADD_DATE", date);
            call.store().list("doubtReplies").add(reply);
        }
        JsonObject answer = Call.success("Sent.");
        answer.addProperty("close", Store.str(doubt, "CLOSED"));
        JsonObject data = new JsonObject();
        data.addProperty("ADD_DATE", date);
        data.addProperty("DQ_ID", Store.str(doubt, "DQ_ID"));
        data.addProperty("SUB_ID", Store.str(doubt, "SUB_ID"));
        answer.add("data", data);
        return answer;
    }

    // ---------------------------------------------------------------- the attempt a request names

    /** The student, test, its questions and the submitted attempt of {testId, attemptNumber}. */
    private static final class Report {
        JsonObject refusal;
        String studentId;
        String testId;
        JsonObject test;
        JsonObject attempt;
        List<JsonObject> questions;
    }

    private static Report report(Call call) {
        Report report = new Report();
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            report.refusal = Call.error(NOT_A_STUDENT);
            return report;
        }
        report.studentId = studentId(student);
        report.testId = call.str("testId");
        report.test = call.store().find("tests", "testId", report.testId);
        if (report.testId.matches("\\d+")) { // a test named by its EXAM_ID, as the True/False solution page's flag names it
            for (JsonObject test : call.store().where("tests", "clientId", Store.str(student, "clientId"))) {
                if (idNumber(Store.str(test, "testId")).equals(report.testId)) {
                    report.test = test;
                    report.testId = Store.str(test, "testId");
                }
            }
        }
        if (report.test == null || !Store.str(report.test, "clientId").equals(Store.str(student, "clientId"))) {
            report.refusal = Call.error("No such test.");
            return report;
        }
        String number = call.str("attemptNumber");
        if (number.isEmpty() || number.equals("0") || number.equals("null")) {
            number = "1";
        }
        for (JsonObject attempt : submitted(call.store(), report.studentId, report.testId)) {
            if (Store.str(attempt, "attemptNumber").equals(number)) {
                report.attempt = attempt;
            }
        }
        if (report.attempt == null) {
            report.refusal = Call.noRecord(NO_ATTEMPT);
            return report;
        }
        report.questions = questions(call.store(), report.testId);
        return report;
    }

    /** The number in a stand-in id ("T501" 501, "Q3" 3), the form of the solution pages' EXAM_ID and QN_ID. */
    private static String idNumber(String id) {
        return id.replaceAll("\\D", "");
    }

    /** The submitted attempts of one student at one test, in attempt order. */
    private static List<JsonObject> submitted(Store store, String studentId, String testId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject attempt : store.where("attempts", "studentId", studentId)) {
            if (Store.str(attempt, "testId").equals(testId) && "submitted".equals(Store.str(attempt, "status"))) {
                found.add(attempt);
            }
        }
        found.sort(Comparator.comparingInt(attempt -> (int) seconds(Store.str(attempt, "attemptNumber"))));
        return found;
    }

    /** The test's questions in SR_NO order. */
    private static List<JsonObject> questions(Store store, String testId) {
        List<JsonObject> questions = new ArrayList<>(store.where("questions", "TEST_ID", testId));
        questions.sort(Comparator.comparingInt(question -> (int) seconds(Store.str(question, "SR_NO"))));
        return questions;
    }

    /** The question numbered {@code number} (its SR_NO, else its 1-based place), null when none. */
    private static JsonObject question(List<JsonObject> questions, String number) {
        for (JsonObject question : questions) {
            if (Store.str(question, "SR_NO").equals(number)) {
                return question;
            }
        }
        int index = (int) seconds(number) - 1;
        return number.matches("\\d+") && index >= 0 && index < questions.size() ? questions.get(index) : null;
    }

    /** The attempt's answer to {@code question} (matched by qnId), an empty object when none. */
    private static JsonObject response(JsonObject attempt, JsonObject question) {
        JsonElement responses = attempt.get("responses");
        if (responses != null && responses.isJsonArray()) {
            for (JsonElement element : responses.getAsJsonArray()) {
                if (element.isJsonObject() && Store.str(element.getAsJsonObject(), "qnId").equals(Store.str(question, "QN_ID"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return new JsonObject();
    }

    private static JsonObject score(JsonObject attempt) {
        JsonElement score = attempt.get("score");
        return score != null && score.isJsonObject() ? score.getAsJsonObject() : new JsonObject();
    }

    private static JsonObject settings(JsonObject test) {
        JsonElement settings = test.get("settings");
        return settings != null && settings.isJsonObject() ? settings.getAsJsonObject() : new JsonObject();
    }

    private static String studentId(JsonObject student) {
        return Store.str(student, "studentId");
    }

    // ---------------------------------------------------------------- figures

    /** Counts and marks of one attempt over some questions of its test. */
    private static final class Tally {
        int right;
        int wrong;
        int left;
        int pending;
        double maxMarks;
        double positiveMarks;
        double negativeMarks;
        double leftMarks;
        long seconds;

        Tally(List<JsonObject> questions, JsonObject attempt) {
            for (JsonObject question : questions) {
                JsonObject response = response(attempt, question);
                double full = number(Store.str(question, "RIGHT_MARKS"));
                double marks = number(Store.str(response, "marks"));
                maxMarks += full;
                seconds += seconds(Store.str(response, "timeTaken"));
                switch (Store.str(response, "result")) {
                    case "right":
                        right++;
                        break;
                    case "wrong":
                        wrong++;
                        break;
                    case "pending":
                        pending++;
                        break;
                    default:
                        left++;
                        leftMarks += full;
                }
                if (marks > 0) {
                    positiveMarks += marks;
                } else {
                    negativeMarks -= marks;
                }
            }
        }

        int attempted() {
            return right + wrong + pending;
        }

        double obtained() {
            return positiveMarks - negativeMarks;
        }

        double percentage() {
            return maxMarks == 0 ? 0 : obtained() * 100 / maxMarks;
        }
    }

    /** Where an attempt stands among the students of its test (each student's first attempt; the asked one for the caller). */
    private static final class Standing {
        int rank;
        int total;
        double percentile;
        JsonObject topper;
        List<JsonObject> ranked;
    }

    /** The standing of the report's attempt over {@code questions} (null: the whole test). */
    private static Standing standing(Store store, Report report, List<JsonObject> questions) {
        List<JsonObject> over = questions == null ? report.questions : questions;
        Map<String, JsonObject> byStudent = new LinkedHashMap<>();
        for (JsonElement element : store.list("attempts")) {
            JsonObject attempt = element.getAsJsonObject();
            String student = Store.str(attempt, "studentId");
            if (!Store.str(attempt, "testId").equals(report.testId) || !"submitted".equals(Store.str(attempt, "status"))
                    || student.equals(report.studentId)) {
                continue;
            }
            JsonObject earlier = byStudent.get(student);
            if (earlier == null || seconds(Store.str(attempt, "attemptNumber")) < seconds(Store.str(earlier, "attemptNumber"))) {
                byStudent.put(student, attempt);
            }
        }
        byStudent.put(report.studentId, report.attempt);
        List<JsonObject> ranked = new ArrayList<>(byStudent.values());
        ranked.sort(Comparator.comparingDouble(attempt -> -new Tally(over, attempt).obtained()));
        Standing standing = new Standing();
        standing.ranked = ranked;
        standing.total = ranked.size();
        standing.topper = ranked.get(0);
        standing.rank = rankOf(ranked, over, ranked.indexOf(report.attempt));
        double mine = new Tally(over, report.attempt).obtained();
        int below = 0;
        for (JsonObject attempt : ranked) {
            if (new Tally(over, attempt).obtained() < mine) {
                below++;
            }
        }
        standing.percentile = below * 100.0 / standing.total;
        return standing;
    }

    /** 1 + the number of attempts that scored more than the one at {@code index} (ties share a rank). */
    private static int rankOf(List<JsonObject> ranked, List<JsonObject> questions, int index) {
        double marks = new Tally(questions, ranked.get(index)).obtained();
        int rank = 1;
        for (JsonObject attempt : ranked) {
            if (new Tally(questions, attempt).obtained() > marks) {
                rank++;
            }
        }
        return rank;
    }

    /** The counts and marks SubjectTopicReport's subjects and topics share. */
    private static JsonObject figures(Tally tally, Standing standing) {
        JsonObject item = new JsonObject();
        item.addProperty("attemptedQn", String.valueOf(tally.attempted()));
        item.addProperty("rightQn", String.valueOf(tally.right));
        item.addProperty("wrongQn", String.valueOf(tally.wrong));
        item.addProperty("leftQn", String.valueOf(tally.left));
        item.addProperty("rightMarks", number(tally.positiveMarks));
        item.addProperty("negativeMarks", number(tally.negativeMarks));
        item.addProperty("totalMark", number(tally.obtained()));
        item.addProperty("percentile", number(standing.percentile));
        item.addProperty("rank", String.valueOf(standing.rank));
        return item;
    }

    /** One student's entry of the comparison report. */
    private static JsonObject comparison(Store store, List<JsonObject> questions, JsonObject attempt, int rank) {
        Tally tally = new Tally(questions, attempt);
        JsonObject student = store.find("students", "studentId", Store.str(attempt, "studentId"));
        JsonObject entry = new JsonObject();
        entry.addProperty("studentName", Store.str(student, "name"));
        entry.addProperty("imgPath", Store.str(student, "profilePic"));
        entry.addProperty("rank", String.valueOf(rank));
        entry.addProperty("marks", number(tally.obtained()));
        entry.addProperty("queAttempted", String.valueOf(tally.attempted()));
        entry.addProperty("time", clock(tally.seconds));
        entry.addProperty("accuracy", number(tally.attempted() == 0 ? 0 : tally.right * 100.0 / tally.attempted()) + "%");
        return entry;
    }

    private static Map<String, List<JsonObject>> group(List<JsonObject> questions, String key) {
        Map<String, List<JsonObject>> groups = new LinkedHashMap<>();
        for (JsonObject question : questions) {
            groups.computeIfAbsent(Store.str(question, key), k -> new ArrayList<>()).add(question);
        }
        return groups;
    }

    /** A subjective answer as the solution screen reads it: {response (Base64), file_type}. */
    private static JsonObject subjectiveAnswer(Call call, Report report, JsonObject question, JsonObject response, String given) {
        JsonObject entry = new JsonObject();
        String content = Store.str(response, "subjectiveAnswer");
        String fileName = Store.str(response, "imgFileName");
        if (given.equalsIgnoreCase("i")) {
            String type = fileName.toLowerCase(Locale.ROOT).endsWith(".pdf") ? "pdf" : "png";
            String path = Store.str(report.test, "clientId") + "/answers/" + report.studentId + "-" + report.testId + "-"
                    + Store.str(report.attempt, "attemptNumber") + "-" + Store.str(question, "QN_ID") + "." + type;
            String url = content.isEmpty() ? "" : keepFile(call, path, type.equals("pdf") ? "2" : "1", content);
            // the app reads the Base64 of the file's address, so "{base}" is put in here already
            entry.addProperty("response", url == null || url.isEmpty() ? "" : encode(url.replace("{base}", call.base())));
            entry.addProperty("file_type", type);
        } else {
            entry.addProperty("response", content);
            entry.addProperty("file_type", "text");
        }
        return entry;
    }

    // ---------------------------------------------------------------- this part's records

    private static JsonObject certificate(Store store, String studentId, String testId) {
        for (JsonObject certificate : store.where("certificates", "studentId", studentId)) {
            if (Store.str(certificate, "testId").equals(testId)) {
                return certificate;
            }
        }
        return null;
    }

    private static JsonObject bookmarkRecord(Store store, String studentId, JsonObject attempt) {
        for (JsonObject record : store.where("bookmarks", "studentId", studentId)) {
            if (Store.str(record, "testId").equals(Store.str(attempt, "testId"))
                    && Store.str(record, "attemptNumber").equals(Store.str(attempt, "attemptNumber"))) {
                return record;
            }
        }
        return null;
    }

    /** The attempt's bookmarked question numbers: kept ones, else those it marked for review. */
    private static List<String> bookmarks(Store store, String studentId, JsonObject attempt) {
        List<String> serials = new ArrayList<>();
        JsonObject record = bookmarkRecord(store, studentId, attempt);
        if (record != null) {
            for (String serial : Store.str(record, "serialNos").split("#")) {
                if (!serial.isEmpty()) {
                    serials.add(serial);
                }
            }
            return serials;
        }
        List<JsonObject> questions = questions(store, Store.str(attempt, "testId"));
        for (JsonObject question : questions) {
            if ("1".equals(Store.str(response(attempt, question), "reviewMark"))) {
                serials.add(Store.str(question, "SR_NO"));
            }
        }
        return serials;
    }

    private static List<JsonObject> flags(Store store, String studentId, String testId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject flag : store.where("questionFlags", "studentId", studentId)) {
            if (Store.str(flag, "testId").equals(testId)) {
                found.add(flag);
            }
        }
        return found;
    }

    /** The caller's flag named by {flagId}, else null. */
    private static JsonObject ownFlag(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject flag = call.store().find("questionFlags", "flagId", call.str("flagId"));
        return student == null || flag == null || !Store.str(flag, "studentId").equals(studentId(student)) ? null : flag;
    }

    /** The caller's doubt named by {dqId}, else null. */
    private static JsonObject ownDoubt(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject doubt = call.store().find("doubts", "DQ_ID", call.str("dqId"));
        return student == null || doubt == null || !Store.str(doubt, "studentId").equals(studentId(student)) ? null : doubt;
    }

    /** Subject id to name, over the questions of the institute's tests, in their order. */
    private static Map<String, String> subjects(Store store, String clientId) {
        Map<String, String> subjects = new LinkedHashMap<>();
        for (JsonObject test : store.where("tests", "clientId", clientId)) {
            for (JsonObject question : store.where("questions", "TEST_ID", Store.str(test, "testId"))) {
                if (!Store.str(question, "SUBJECT_ID").isEmpty()) {
                    subjects.putIfAbsent(Store.str(question, "SUBJECT_ID"), Store.str(question, "SUBJECT_NAME"));
                }
            }
        }
        return subjects;
    }

    /**
     * Keeps Base64 content as a served file under the institute's folder and returns its address
     * ("{base}/files/..."), null when the content is not Base64. chatType "2" is a PDF, else an image.
     */
    private static String keepFile(Call call, String path, String chatType, String base64) {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (bytes.length == 0) {
            return null;
        }
        boolean pdf = chatType.equals("2");
        boolean jpeg = !pdf && bytes.length > 1 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
        String clientId = Store.str(call.session(), "clientId");
        String name = path.startsWith(clientId + "/") ? path : clientId + "/" + path;
        if (!name.contains(".")) {
            name += pdf ? ".pdf" : jpeg ? ".jpg" : ".png";
        }
        JsonObject file = new JsonObject();
        file.addProperty("type", pdf ? "application/pdf" : jpeg ? "image/jpeg" : "image/png");
        file.addProperty("base64", Base64.getEncoder().encodeToString(bytes));
        call.store().object("files").add(name, file);
        return "{base}/files/" + name;
    }

    private static String nextId(Store store, String list, String key, String prefix) {
        int highest = 0;
        for (JsonElement element : store.list(list)) {
            String id = Store.str(element.getAsJsonObject(), key);
            if (id.startsWith(prefix) && id.substring(prefix.length()).matches("\\d+")) {
                highest = Math.max(highest, Integer.parseInt(id.substring(prefix.length())));
            }
        }
        return prefix + (highest + 1);
    }

    // ---------------------------------------------------------------- small helpers

    private static JsonObject withData(JsonArray rows) {
        JsonObject answer = Call.success("success");
        answer.add("data", rows);
        return answer;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long seconds(String value) {
        return (long) number(value);
    }

    /** 4.0 as "4", 33.333 as "33.33". */
    private static String number(double value) {
        double rounded = Math.round(value * 100) / 100.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }

    /** Seconds as "hh:mm:ss". */
    private static String clock(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /** "yyyy-MM-dd HH:mm:ss" as "dd-MM-yyyy" (as it is when it has another form). */
    private static String day(String timestamp) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(timestamp);
            return new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return timestamp;
        }
    }

    private static String now() {
        return new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.US).format(new Date());
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return base64;
        }
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
