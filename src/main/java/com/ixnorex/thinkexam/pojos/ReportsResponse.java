/*
 * Gson maps the score card reply onto ReportsResponse, whose only field is the nested ReportData.
 * Every figure is a String exactly as sent, and the class parses, totals and checks nothing.
 * ReportData implements Serializable too, which Java serialization needs before the whole object
 * can be written.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getReportScoreCard (the score card of one attempt). Handed to the report tabs as a
 * Serializable argument.
 */
public class ReportsResponse implements Serializable {

    /**
     * Null if the reply lacks a data key, and any getter called through it then throws
     * NullPointerException.
     */
    @SerializedName("data")
    private ReportData data;

    public ReportData getData() {
        return data;
    }

    /**
     * subAttempt and topAttempt are passed on to the subject tab only when present.
     */
    public static class ReportData implements Serializable {

        @SerializedName("testName")
        private String testName;

        @SerializedName("examDate")
        private String examDate;

        @SerializedName("subAttempt")
        private String subAttempt;

        @SerializedName("topAttempt")
        private String topAttempt;

        // Score card figures (ScoreCard tab), all text as sent: totalMark is the mark scored,
        // testMarks the test's maximum, totalStudent the number of students ranked.
        @SerializedName("totalQuestion")
        private String totalQuestion;

        /**
         * These counts are independent strings. Nothing here checks that 30 attempted and 20 left
         * add up to a totalQuestion of 50, or that right plus wrong equals attempted.
         */
        @SerializedName("attemptedQn")
        private String attemptedQn;

        @SerializedName("rightQn")
        private String rightQn;

        @SerializedName("wrongQn")
        private String wrongQn;

        @SerializedName("leftQn")
        private String leftQn;

        @SerializedName("totalMark")
        private String totalMark;

        @SerializedName("testMarks")
        private String testMarks;

        /**
         * Text as well, so "-2.5" and "2.5" both come through unchanged, with whatever sign the
         * server wrote.
         */
        @SerializedName("negativeMarks")
        private String negativeMarks;

        /**
         * rank and totalStudent together give a position such as 3 of 120, and each must be parsed
         * before it can be compared or divided.
         */
        @SerializedName("rank")
        private String rank;

        @SerializedName("totalStudent")
        private String totalStudent;

        /**
         * percentile and percentage are separate fields. Neither is derived here from the other or
         * from totalMark and testMarks.
         */
        @SerializedName("percentile")
        private String percentile;

        @SerializedName("percentage")
        private String percentage;

        @SerializedName("studentTime")
        private String studentTime;

        public String getExamDate() {
            return examDate;
        }

        public String getSubAttempt() {
            return subAttempt;
        }

        public String getTestName() {
            return testName;
        }

        public String getTopAttempt() {
            return topAttempt;
        }

        public String getTotalQuestion() {
            return totalQuestion;
        }

        public String getAttemptedQn() {
            return attemptedQn;
        }

        public String getRightQn() {
            return rightQn;
        }

        public String getWrongQn() {
            return wrongQn;
        }

        public String getLeftQn() {
            return leftQn;
        }

        public String getTotalMark() {
            return totalMark;
        }

        public String getTestMarks() {
            return testMarks;
        }

        public String getNegativeMarks() {
            return negativeMarks;
        }

        public String getRank() {
            return rank;
        }

        public String getTotalStudent() {
            return totalStudent;
        }

        public String getPercentile() {
            return percentile;
        }

        public String getPercentage() {
            return percentage;
        }

        public String getStudentTime() {
            return studentTime;
        }
    }
}
