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
 * dd-MMM-yyyy (the list adds the weekday itself).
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
            String date = Store.str(liveClass, "schedule_date");
            String classDate = date.equals(today) ? "Today" : format(day(liveClass), "dd-MMM-yyyy");
            days.computeIfAbsent(classDate, key -> new JsonArray()).add(stream(liveClass));
        }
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

    /** One class in the shape of LiveClassStream.LiveClassData. */
    private static JsonObject stream(JsonObject liveClass) {
        JsonObject stream = new JsonObject();
        stream.addProperty("STREAM_CODE", Store.str(liveClass, "stream_code"));
        stream.addProperty("GROUP_ID", Store.str(liveClass, "stream_code"));
        stream.addProperty("STREAM_NAME", Store.str(liveClass, "doc_name"));
        stream.addProperty("MENTOR_ID", Store.str(liveClass, "mentorId"));
        stream.addProperty("START_DATE", Store.str(liveClass, "schedule_date"));
        stream.addProperty("STREAM_DAY", Store.str(liveClass, "day"));
        stream.addProperty("STREAM_MONTH_YEAR", format(day(liveClass), "MMM yyyy"));
        stream.addProperty("START_TIME", Store.str(liveClass, "start_time"));
        stream.addProperty("END_TIME", Store.str(liveClass, "end_time"));
        stream.addProperty("APPROX_STREAM_TIME", minutes(liveClass) + " min");
        stream.addProperty("STATUS", Store.str(liveClass, "status"));
        stream.addProperty("LIVE_URL", Store.str(liveClass, "streamLinkDirect"));
        stream.addProperty("LIVE_STREAM_TYPE", Store.str(liveClass, "live_stream_type"));
        return stream;
    }

    private static Date day(JsonObject liveClass) {
        return parse(Store.str(liveClass, "schedule_date"), SEED_DATE);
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
}
