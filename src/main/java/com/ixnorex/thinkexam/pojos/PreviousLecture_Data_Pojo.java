/*
 * Holds an earlier-lectures response as a three-level tree. Each PreviousLectureData is a course
 * holding sections, and each PreviousLectureSectionData holds PreviousLectureSectionVideoData
 * entries with a video's name, URL, stream type, start date and start and end times. Besides the
 * data list, the top level carries a result string, an access token and optional error and
 * no-record holders with one message each. Every class here implements Serializable and every
 * nested type is static, so the whole tree can be serialized as one object.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class PreviousLecture_Data_Pojo implements Serializable {
    private String result;
    private String ACCESS_TOKEN;
    private ERROROBJ error;
    private NoRecord no_record;
    /**
     * Null until setData is called. A caller walking data, then sectionData, then sectionVideo
     * must check each list, because any level may be unset.
     */
    private ArrayList<PreviousLectureData> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<PreviousLectureData> getData() {
        return data;
    }

    public ERROROBJ getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getData.
     */
    public void setData(ArrayList<PreviousLectureData> data) {
        this.data = data;
    }

    public void setError(ERROROBJ error) {
        this.error = error;
    }

    public void setNo_record(NoRecord no_record) {
        this.no_record = no_record;
    }

    public void setResult(String result) {
        this.result = result;
    }


    //Classes for data start
    public static class PreviousLectureData implements Serializable {

        /**
         * Course level of the tree: one name and the sections under it.
         */
        private String courseName;
        private ArrayList<PreviousLectureSectionData> sectionData;

        public String getCourseName() {
            return courseName;
        }

        public ArrayList<PreviousLectureSectionData> getSectionData() {
            return sectionData;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setSectionData(ArrayList<PreviousLectureSectionData> sectionData) {
            this.sectionData = sectionData;
        }
    }

    /**
     * Middle level: a named section whose sectionVideo list holds its videos.
     */
    public static class PreviousLectureSectionData implements Serializable {
        private String sectionName;
        private ArrayList<PreviousLectureSectionVideoData> sectionVideo;

        public String getSectionName() {
            return sectionName;
        }

        public ArrayList<PreviousLectureSectionVideoData> getSectionVideo() {
            return sectionVideo;
        }

        public void setSectionName(String sectionName) {
            this.sectionName = sectionName;
        }

        public void setSectionVideo(ArrayList<PreviousLectureSectionVideoData> sectionVideo) {
            this.sectionVideo = sectionVideo;
        }
    }

    /**
     * Leaf level of the tree. All six values are plain strings, so dates and times keep whatever
     * text form was supplied and are not parsed or checked here.
     */
    public static class PreviousLectureSectionVideoData implements Serializable {
        private String endTime;
        private String startDate;
        private String startTime;
        private String streamType;
        private String videoName;
        private String videoUrl;

        public String getEndTime() {
            return endTime;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStreamType() {
            return streamType;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStreamType(String streamType) {
            this.streamType = streamType;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }
    //Classes for data end

    //Nested classes for NoRecord start
    public static class NoRecord implements Serializable {
        /**
         * Message carried by the no-record holder. The holder is static and Serializable like the
         * data classes, so it needs no enclosing instance.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //Nested classes for NoRecord end

    //Nested classes for ERROR start
    public static class ERROROBJ implements Serializable {
        /**
         * Error text. Like NoRecord, this holder can be created and serialized on its own.
         */
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
    //Nested classes for ERROR end
}
