/*
 * Gson fills meData from one JSON object and top10Data from an array of objects of the same shape,
 * so one ComparisonData type serves both the student's row and each leaderboard row. Nothing here
 * parses or checks the figures, and any key left out stays null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCompareYourselfReport: the student's own figures (meData) and the ten best
 * (top10Data), all as display text.
 */
public class ComparisonReportPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("meData")
    private ComparisonData meData;

    @SerializedName("top10Data")
    private ArrayList<ComparisonData> top10Data;

    public ComparisonData getMeData() {
        return meData;
    }

    public String getResult() {
        return result;
    }

    /**
     * List order is the order the server sent; nothing here sorts by rank or caps the size at ten.
     */
    public ArrayList<ComparisonData> getTop10Data() {
        return top10Data;
    }

    public static class ComparisonData implements Serializable {

        @SerializedName("studentName")
        private String studentName;

        @SerializedName("imgPath")
        private String imgPath;

        /**
         * rank, marks, time and accuracy are strings, so comparing them needs parsing first; as
         * text, "9" sorts after "10".
         */
        @SerializedName("rank")
        private String rank;

        @SerializedName("marks")
        private String marks;

        @SerializedName("queAttempted")
        private String queAttempted;

        @SerializedName("time")
        private String time;

        @SerializedName("accuracy")
        private String accuracy;

        public String getAccuracy() {
            return accuracy;
        }

        public String getImgPath() {
            return imgPath;
        }

        public String getMarks() {
            return marks;
        }

        public String getQueAttempted() {
            return queAttempted;
        }

        public String getRank() {
            return rank;
        }

        public String getStudentName() {
            return studentName;
        }

        public String getTime() {
            return time;
        }
    }
}
