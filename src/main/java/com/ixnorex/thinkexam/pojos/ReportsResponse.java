package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getReportScoreCard (the score card of one attempt). Handed to the report tabs as a
 * Serializable argument.
 */
public class ReportsResponse implements Serializable {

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
    }
}
