// Part of the stand-in for the exam portal server (see PortalServer).
package portal;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Live classes as the faculty's class list reads them (pojos.LiveClassStream): one entry per day,
 * {classDate, classDataList}, days in date order. classDate is "Today" for today's classes, else
 * dd-MMM-yyyy (the list adds the weekday itself). The student's schedule (getLiveClass) has the
 * same grouping in the shape of pojos.ScheduleLiveClassDataPojo, dates dd-MM-yyyy. A class's
 * schedule_date "today" is the current day. liveSteamStartAndExpireDetail tells from the clock
 * whether a class has begun ("1"), runs ("2") or has ended ("3"); getZoomToken and
 * getMentorZoomToken answer a meeting's number (zoomId), password (zoomPass) and the institute's
 * meeting app key and secret (zoomApps.<clientId>).
 */
public final class LiveClassOperations {

    private static final String SEED_DATE = "dd-MM-yyyy";
    private static final String SEED_TIME = "hh:mm a";

    /** The classes of one mentor (the profileId the faculty sign-in answered). */
    @Op
    public JsonObject getMentorLiveClass(Call call) {
        String mentorId = call.str("mentorId");
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject liveClass : call.store().where("liveClasses", "mentorId", mentorId)) {
            if (Store.str(liveClass, "clientId").equals(Store.str(call.session(), "clientId"))) {
                classes.add(liveClass);
            }
        }
        if (mentorId.isEmpty() || classes.isEmpty()) {
            return Call.noRecord("No live class is scheduled.");
        }
        classes.sort((a, b) -> Long.compare(day(a).getTime(), day(b).getTime()));

        String today = format(new Date(), SEED_DATE);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject liveClass : classes) {
            String date = scheduleDate(liveClass);
            String classDate = date.equals(today) ? "Today" : format(day(liveClass), "dd-MMM-yyyy");
            days.computeIfAbsent(classDate, key -> new JsonArray()).add(stream(liveClass));
        }
        return byDay(days);
    }

    /** The classes of the signed-in student's course, by day (ScheduleLiveClassDataPojo). */
    @Op
    public JsonObject getLiveClass(Call call) {
        JsonObject student = DashboardOperations.student(call);
        if (student == null) {
            return Call.error("Only a student has a live class schedule.");
        }
        List<JsonObject> classes = new ArrayList<>();
        for (JsonObject liveClass : call.store().where("liveClasses", "clientId", Store.str(student, "clientId"))) {
            if (Store.contains(liveClass, "courseIds", Store.str(student, "courseId"))) {
                classes.add(liveClass);
            }
        }
        if (classes.isEmpty()) {
            return Call.noRecord("No live class is scheduled for your course.");
        }
        classes.sort((a, b) -> Long.compare(start(a).getTime(), start(b).getTime()));

        String today = format(new Date(), SEED_DATE);
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject liveClass : classes) {
            String date = scheduleDate(liveClass);
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "doc_name", "topic", "start_time", "end_time", "subject", "status",
                    "liveClass_desc", "live", "stream_code", "streamLinkDirect", "live_stream_type", "message", "vodUrl"}) {
                entry.addProperty(key, Store.str(liveClass, key));
            }
            entry.addProperty("schedule_date", date);
            entry.addProperty("stream_date", date);
            entry.addProperty("day", format(day(liveClass), "EEEE"));
            entry.addProperty("current_date", today);
            entry.addProperty("classDay", format(day(liveClass), "dd"));
            entry.addProperty("classMonthYear", format(day(liveClass), "MMM yyyy"));
            days.computeIfAbsent(date.equals(today) ? "Today" : date, key -> new JsonArray()).add(entry);
        }
        return byDay(days);
    }

    /**
     * Whether a class (streamId = its stream_code) may be joined now (LiveStreamPojo): status "2"
     * while it runs, "1" before its start, "3" after its end, each with a message.
     */
    @Op
    public JsonObject liveSteamStartAndExpireDetail(Call call) {
        JsonObject liveClass = liveClass(call, call.str("streamId"));
        if (liveClass == null) {
            return Call.error("No such live class.");
        }
        Date now = new Date();
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "success");
        if (now.before(start(liveClass))) {
            answer.addProperty("status", "1");
            answer.addProperty("message", "This class has not started yet. It starts on " + scheduleDate(liveClass)
                    + " at " + Store.str(liveClass, "start_time") + ".");
        } else if (now.after(end(liveClass))) {
            answer.addProperty("status", "3");
            answer.addProperty("message", "This class has ended. It ran on " + scheduleDate(liveClass) + " from "
                    + Store.str(liveClass, "start_time") + " to " + Store.str(liveClass, "end_time") + ".");
        } else {
            answer.addProperty("status", "2");
            answer.addProperty("message", "The class is live.");
        }
        return answer;
    }

    /** A student's meeting details for a meeting class of the student's course (ZoomResponsePojo). */
    @Op
    public JsonObject getZoomToken(Call call) {
        JsonObject student = DashboardOperations.student(call);
        JsonObject liveClass = liveClass(call, call.str("infoid"));
        if (student == null || liveClass == null || !Store.contains(liveClass, "courseIds", Store.str(student, "courseId"))) {
            return Call.error("No meeting for this class.");
        }
        return meeting(call, liveClass);
    }

    /** The faculty's meeting details for one of the faculty's own meeting classes. */
    @Op
    public JsonObject getMentorZoomToken(Call call) {
        JsonObject liveClass = liveClass(call, call.str("infoid"));
        JsonObject faculty = "faculty".equals(Store.str(call.session(), "userType"))
                ? call.store().find("faculty", "facultyId", Store.str(call.session(), "userId")) : null;
        if (faculty == null || liveClass == null || !Store.str(faculty, "profileId").equals(Store.str(liveClass, "mentorId"))) {
            return Call.error("This class is not yours.");
        }
        return meeting(call, liveClass);
    }

    private static JsonObject meeting(Call call, JsonObject liveClass) {
        if (!"2".equals(Store.str(liveClass, "live_stream_type"))) {
            return Call.error("This class is not a meeting.");
        }
        JsonObject app = call.store().object("zoomApps").getAsJsonObject(Store.str(liveClass, "clientId"));
        JsonObject answer = Call.success("success");
        answer.addProperty("zoom_id", Store.str(liveClass, "zoomId"));
        answer.addProperty("zoom_pass", Store.str(liveClass, "zoomPass"));
        answer.addProperty("zoomSdkKey", Store.str(app, "sdkKey"));
        answer.addProperty("zoomSdkSecretKey", Store.str(app, "sdkSecret"));
        return answer;
    }

    /** The class of the caller's institute with this stream code, else null. */
    private static JsonObject liveClass(Call call, String streamCode) {
        for (JsonObject liveClass : call.store().where("liveClasses", "stream_code", streamCode)) {
            if (Store.str(liveClass, "clientId").equals(Store.str(call.session(), "clientId"))) {
                return liveClass;
            }
        }
        return null;
    }

    private static Date start(JsonObject liveClass) {
        return parse(scheduleDate(liveClass) + " " + Store.str(liveClass, "start_time"), SEED_DATE + " " + SEED_TIME);
    }

    private static Date end(JsonObject liveClass) {
        return parse(scheduleDate(liveClass) + " " + Store.str(liveClass, "end_time"), SEED_DATE + " " + SEED_TIME);
    }

    /** One class in the shape of LiveClassStream.LiveClassData. */
    private static JsonObject stream(JsonObject liveClass) {
        JsonObject stream = new JsonObject();
        stream.addProperty("STREAM_CODE", Store.str(liveClass, "stream_code"));
        stream.addProperty("GROUP_ID", Store.str(liveClass, "stream_code"));
        stream.addProperty("STREAM_NAME", Store.str(liveClass, "doc_name"));
        stream.addProperty("MENTOR_ID", Store.str(liveClass, "mentorId"));
        stream.addProperty("START_DATE", scheduleDate(liveClass));
        stream.addProperty("STREAM_DAY", format(day(liveClass), "EEEE"));
        stream.addProperty("STREAM_MONTH_YEAR", format(day(liveClass), "MMM yyyy"));
        stream.addProperty("START_TIME", Store.str(liveClass, "start_time"));
        stream.addProperty("END_TIME", Store.str(liveClass, "end_time"));
        stream.addProperty("APPROX_STREAM_TIME", minutes(liveClass) + " min");
        stream.addProperty("STATUS", Store.str(liveClass, "status"));
        stream.addProperty("LIVE_URL", Store.str(liveClass, "broadcastUrl"));
        stream.addProperty("LIVE_STREAM_TYPE", Store.str(liveClass, "live_stream_type"));
        return stream;
    }

    private static Date day(JsonObject liveClass) {
        return parse(scheduleDate(liveClass), SEED_DATE);
    }

    /** The class's dd-MM-yyyy date; "today" in the seed is the current day. */
    private static String scheduleDate(JsonObject liveClass) {
        String date = Store.str(liveClass, "schedule_date");
        return date.equalsIgnoreCase("today") ? format(new Date(), SEED_DATE) : date;
    }

    private static long minutes(JsonObject liveClass) {
        Date start = parse(Store.str(liveClass, "start_time"), SEED_TIME);
        Date end = parse(Store.str(liveClass, "end_time"), SEED_TIME);
        return TimeUnit.MILLISECONDS.toMinutes(Math.max(0, end.getTime() - start.getTime()));
    }

    private static Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(text);
        } catch (ParseException e) {
            return new Date(0);
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
    }

    /** The answer listing classes by day: data [{classDate, classDataList}]. */
    private static JsonObject byDay(Map<String, JsonArray> days) {
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("classDate", day.getKey());
            entry.add("classDataList", day.getValue());
            data.add(entry);
        }
        JsonObject answer = Call.success("success");
        answer.add("data", data);
        return answer;
    }
}
