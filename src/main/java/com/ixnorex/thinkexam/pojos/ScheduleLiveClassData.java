/*
 * Holds one scheduled live class: id, topic, subject, document name, day, start and end times,
 * schedule and stream dates, status, description, live value, stream code, direct stream link,
 * stream type, message and video URL. Three more strings sit beside them: current_date,
 * classMonthYear and classDay. The class is Serializable and is the element type of classDataList
 * in ScheduleLiveClassListData.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class ScheduleLiveClassData implements Serializable {

    /**
     * current_date is kept per entry, not per list, so each item holds whatever value it was
     * given.
     */
    private String current_date;

    private String classMonthYear;
    private String classDay;

    /**
     * All of these share one String declaration, so even status, live and the times are text.
     * Nothing here parses or checks their format.
     */
    private String id, doc_name,topic, day, start_time, end_time, subject, schedule_date,
            status,stream_date,liveClass_desc,live,stream_code,streamLinkDirect;
    /**
     * Declared apart from the group above but of the same type. Each defaults to null.
     */
    private String live_stream_type,message,vodUrl;

    public String getClassDay() {
        return classDay;
    }

    public String getClassMonthYear() {
        return classMonthYear;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public String getDay() {
        return day;
    }

    public String getDoc_name() {
        return doc_name;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    /**
     * live is a String, so a caller branching on it compares text and must handle null.
     */
    public String getLive() {
        return live;
    }

    public String getLiveClass_desc() {
        return liveClass_desc;
    }

    public String getLive_stream_type() {
        return live_stream_type;
    }

    public String getMessage() {
        return message;
    }

    public String getSchedule_date() {
        return schedule_date;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * streamLinkDirect and vodUrl are independent strings. Setting one does not fill the other.
     */
    public String getStreamLinkDirect() {
        return streamLinkDirect;
    }

    public String getStream_code() {
        return stream_code;
    }

    public String getStream_date() {
        return stream_date;
    }

    public String getSubject() {
        return subject;
    }

    public String getTopic() {
        return topic;
    }

    public String getVodUrl() {
        return vodUrl;
    }

    /**
     * classDay and classMonthYear are set separately from schedule_date. Nothing here derives one
     * from another, so callers must keep them consistent.
     */
    public void setClassDay(String classDay) {
        this.classDay = classDay;
    }

    public void setClassMonthYear(String classMonthYear) {
        this.classMonthYear = classMonthYear;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDoc_name(String doc_name) {
        this.doc_name = doc_name;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public void setLiveClass_desc(String liveClass_desc) {
        this.liveClass_desc = liveClass_desc;
    }

    public void setLive_stream_type(String live_stream_type) {
        this.live_stream_type = live_stream_type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStreamLinkDirect(String streamLinkDirect) {
        this.streamLinkDirect = streamLinkDirect;
    }

    public void setStream_code(String stream_code) {
        this.stream_code = stream_code;
    }

    public void setStream_date(String stream_date) {
        this.stream_date = stream_date;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setVodUrl(String vodUrl) {
        this.vodUrl = vodUrl;
    }
}
