/*
 * Models a package-detail payload as nested mutable holders: the top level carries an access
 * token, a result string, a Data body and a DataError. Data holds subject and concept lists plus
 * totals and show flags; each Subject holds its own concepts and a list of Topic, each Topic holds
 * concepts, and each Concept holds a list of Content entries. Every nested class is a non-static
 * inner class, so each instance is tied to an enclosing instance: outside code creates them as
 * outer.new Data(), and a Topic needs a Subject. Every getter returns the stored field itself, so
 * returned lists are the live lists.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;
import java.util.ArrayList;

public class BuyPackageDetail_Pojo implements Serializable {

    /**
     * Holds a code and message, both text; nothing in this class links it to result or data, so a
     * caller decides which to read.
     */
    public class DataError implements Serializable{
        private String code;

        private String msg;

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Concepts sit here at the top level beside subjects, so the same kind of Concept node can
     * appear directly under Data or under a Subject or Topic.
     */
    public class Data implements Serializable{
        private ArrayList<Concept> concept;
        private ArrayList<Subject> subject;
        /**
         * Totals are Strings: "12" must be parsed before adding or comparing, and null means the
         * value was never set.
         */
        private String totalVideo;
        private String totalPdf;
        private String totalTest;
        private String totalLiveStream;
        /**
         * Both show flags are plain Strings with no parsing here; testing one is a string
         * comparison, so "1" and "true" count as different values.
         */
        private String isSubjectShow;
        private String isTopicShow;

        /**
         * Hands back the list object held here, so adding or removing items through it changes
         * this Data.
         */
        public ArrayList<Concept> getConcept() {
            return concept;
        }

        public ArrayList<Subject> getSubject() {
            return subject;
        }

        public String getTotalVideo() {
            return totalVideo;
        }

        public String getTotalPdf() {
            return totalPdf;
        }

        public String getTotalTest() {
            return totalTest;
        }

        public String getTotalLiveStream() {
            return totalLiveStream;
        }

        public String getIsSubjectShow() {
            return isSubjectShow;
        }

        public String getIsTopicShow() {
            return isTopicShow;
        }

        /**
         * Stores the given list by reference; later changes to that list by whoever built it show
         * through getConcept.
         */
        public void setConcept(ArrayList<Concept> concept) {
            this.concept = concept;
        }

        public void setSubject(ArrayList<Subject> subject) {
            this.subject = subject;
        }

        public void setTotalVideo(String totalVideo) {
            this.totalVideo = totalVideo;
        }

        public void setTotalPdf(String totalPdf) {
            this.totalPdf = totalPdf;
        }

        public void setTotalTest(String totalTest) {
            this.totalTest = totalTest;
        }

        public void setTotalLiveStream(String totalLiveStream) {
            this.totalLiveStream = totalLiveStream;
        }

        public void setIsSubjectShow(String isSubjectShow) {
            this.isSubjectShow = isSubjectShow;
        }

        public void setIsTopicShow(String isTopicShow) {
            this.isTopicShow = isTopicShow;
        }
    }

    public class Subject implements Serializable {
        private String subject_id;
        private String subject_name;
        private String total_video;
        private String total_pdf;
        private String total_test;
        private String total_live_stream;
        /**
         * The concept and topic lists are independent; nothing here requires a concept in this
         * list to appear under any Topic of the same Subject.
         */
        private ArrayList<Concept> concept;
        private ArrayList<Topic> topic;

        public String getSubject_id() {
            return subject_id;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public String getTotal_video() {
            return total_video;
        }

        public String getTotal_pdf() {
            return total_pdf;
        }

        public String getTotal_test() {
            return total_test;
        }

        public String getTotal_live_stream() {
            return total_live_stream;
        }

        public ArrayList<Concept> getConcept() {
            return concept;
        }

        public ArrayList<Topic> getTopic() {
            return topic;
        }

        public void setSubject_id(String subject_id) {
            this.subject_id = subject_id;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public void setTotal_video(String total_video) {
            this.total_video = total_video;
        }

        public void setTotal_pdf(String total_pdf) {
            this.total_pdf = total_pdf;
        }

        public void setTotal_test(String total_test) {
            this.total_test = total_test;
        }

        public void setTotal_live_stream(String total_live_stream) {
            this.total_live_stream = total_live_stream;
        }

        public void setConcept(ArrayList<Concept> concept) {
            this.concept = concept;
        }

        public void setTopic(ArrayList<Topic> topic) {
            this.topic = topic;
        }

        /**
         * Inner class of Subject, so each Topic holds a hidden reference to its Subject, and Java
         * serialization of a Topic also writes that Subject and its outer object.
         */
        public class Topic implements Serializable {
            private String topic_id;
            private String topic_name;
            private String total_video;
            private String total_pdf;
            private String total_test;
            /**
             * Topic names its stream count total_video_stream where Subject uses
             * total_live_stream, so each level has to be read through its own getter.
             */
            private String total_video_stream;
            private ArrayList<Concept> concept;

            public String getTopic_id() {
                return topic_id;
            }

            public String getTopic_name() {
                return topic_name;
            }

            public String getTotal_video() {
                return total_video;
            }

            public String getTotal_pdf() {
                return total_pdf;
            }

            public String getTotal_test() {
                return total_test;
            }

            public String getTotal_video_stream() {
                return total_video_stream;
            }

            public ArrayList<Concept> getConcept() {
                return concept;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public void setTopic_name(String topic_name) {
                this.topic_name = topic_name;
            }

            public void setTotal_video(String total_video) {
                this.total_video = total_video;
            }

            public void setTotal_pdf(String total_pdf) {
                this.total_pdf = total_pdf;
            }

            public void setTotal_test(String total_test) {
                this.total_test = total_test;
            }

            public void setTotal_video_stream(String total_video_stream) {
                this.total_video_stream = total_video_stream;
            }

            public void setConcept(ArrayList<Concept> concept) {
                this.concept = concept;
            }

        }
    }

    /**
     * One content entry with every field a String; values such as length, status and type are
     * neither parsed nor checked here.
     */
    public class Content implements Serializable{
        private String appId;
        private String content;
        private String contentId;
        private String contentName;
        private String groupId;
        private String groupName;
        private String length;
        private String liveStreamType;
        private String mentorId;
        private String mentorName;
        private String message;
        private String path;
        private String status;
        private String streamCode;
        private String streamLink;
        private String streamLinkDirect;
        private String studentId;
        private String type;
        /**
         * The only upper snake case field in this class; its accessors keep the same spelling,
         * getVIDEO_THUMBNAIL and setVIDEO_THUMBNAIL.
         */
        private String VIDEO_THUMBNAIL;
        private String vodUrl;

        public String getAppId() {
            return appId;
        }

        public String getContent() {
            return content;
        }

        public String getContentId() {
            return contentId;
        }

        public String getContentName() {
            return contentName;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getLength() {
            return length;
        }

        public String getLiveStreamType() {
            return liveStreamType;
        }

        public String getMentorId() {
            return mentorId;
        }

        public String getMentorName() {
            return mentorName;
        }

        public String getMessage() {
            return message;
        }

        public String getPath() {
            return path;
        }

        public String getStatus() {
            return status;
        }

        public String getStreamCode() {
            return streamCode;
        }

        public String getStreamLink() {
            return streamLink;
        }

        public String getStreamLinkDirect() {
            return streamLinkDirect;
        }

        public String getStudentId() {
            return studentId;
        }

        public String getType() {
            return type;
        }

        public String getVIDEO_THUMBNAIL() {
            return VIDEO_THUMBNAIL;
        }

        public String getVodUrl() {
            return vodUrl;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setContentName(String contentName) {
            this.contentName = contentName;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public void setLiveStreamType(String liveStreamType) {
            this.liveStreamType = liveStreamType;
        }

        public void setMentorId(String mentorId) {
            this.mentorId = mentorId;
        }

        public void setMentorName(String mentorName) {
            this.mentorName = mentorName;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStreamCode(String streamCode) {
            this.streamCode = streamCode;
        }

        public void setStreamLink(String streamLink) {
            this.streamLink = streamLink;
        }

        public void setStreamLinkDirect(String streamLinkDirect) {
            this.streamLinkDirect = streamLinkDirect;
        }

        public void setStudentId(String studentId) {
            this.studentId = studentId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVIDEO_THUMBNAIL(String VIDEO_THUMBNAIL) {
            this.VIDEO_THUMBNAIL = VIDEO_THUMBNAIL;
        }

        public void setVodUrl(String vodUrl) {
            this.vodUrl = vodUrl;
        }
    }

    /**
     * Declared directly in the outer class, so a Concept's enclosing instance is the outer object
     * even when the Concept is listed under a Subject or Topic.
     */
    public class Concept implements Serializable {
        private String conceptId;
        private String subjectName;
        private String topicName;
        private String conceptName;
        /**
         * May be null when unset; code iterating it needs a null check.
         */
        private ArrayList<Content> content;

        public String getConceptId() {
            return conceptId;
        }

        public String getConceptName() {
            return conceptName;
        }

        /**
         * Returns the live list; removing an item through it removes it for every object holding
         * that same list.
         */
        public ArrayList<Content> getContent() {
            return content;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getTopicName() {
            return topicName;
        }

        public void setConceptId(String conceptId) {
            this.conceptId = conceptId;
        }

        public void setConceptName(String conceptName) {
            this.conceptName = conceptName;
        }

        public void setContent(ArrayList<Content> content) {
            this.content = content;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public void setTopicName(String topicName) {
            this.topicName = topicName;
        }
    }

    /**
     * ACCESS_TOKEN keeps its upper-case name, so its accessors are getACCESS_TOKEN and
     * setACCESS_TOKEN.
     */
    private String ACCESS_TOKEN;
    private Data data;
    private DataError error;

    /**
     * Free text; this class defines no allowed values for it.
     */
    private String result;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public Data getData() {
        return data;
    }

    /**
     * Returns null until setError is called, like getData; nothing here forces exactly one of the
     * two to be set.
     */
    public DataError getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    /**
     * The Data passed in has to be created from an outer instance first, e.g. outer.new Data().
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setError(DataError error) {
        this.error = error;
    }

    /**
     * Assigns directly with no validation, so any string, null included, is accepted.
     */
    public void setResult(String result) {
        this.result = result;
    }
}
