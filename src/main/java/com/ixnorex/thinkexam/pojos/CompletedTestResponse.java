/*
 * Gson fills result, ACCESS_TOKEN and the data array, turning each array element into a
 * CompletedTestDetail. The reply and each detail are separate objects, so a detail can be passed
 * on by itself after the reply is dropped. Every field is a String and stays null when its key is
 * absent.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getCompletedTestDetails: the result, a new ACCESS_TOKEN and the completed tests.
 */
public class CompletedTestResponse implements Serializable {

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private ArrayList<CompletedTestDetail> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<CompletedTestDetail> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    /**
     * One completed test. Static and Serializable, so it travels alone as an Intent extra
     * ("CompletedTestObj", "TestObj"). Flags and counts are text such as "1"; showReportsStr is a
     * "#"-separated list of flags.
     */
    public static class CompletedTestDetail implements Serializable {

        @SerializedName("testId")
        private String testId;

        @SerializedName("testName")
        private String testName;

        @SerializedName("testCategory")
        private String testCategory;

        @SerializedName("examDate")
        private String examDate;

        @SerializedName("isSample")
        private String isSample;

        @SerializedName("isCertificate")
        private String isCertificate;

        /**
         * certificateUrl is kept as sent and is separate from isCertificate, so nothing here
         * guarantees a non-empty URL when the certificate flag is set.
         */
        @SerializedName("certificateUrl")
        private String certificateUrl;

        @SerializedName("isMultiAttempt")
        private String isMultiAttempt;

        /**
         * allowedCount and attemptedCount are both text; working out attempts left, such as "3"
         * allowed minus "2" attempted giving 1, needs Integer parsing by the caller, which throws
         * on null or non-digit text.
         */
        @SerializedName("allowedCount")
        private String allowedCount;

        @SerializedName("attemptedCount")
        private String attemptedCount;

        @SerializedName("hasAttachment")
        private String hasAttachment;

        @SerializedName("showReport")
        private String showReport;

        /**
         * Splitting on "#" gives one flag per position: "1#0#1" yields three entries, while
         * String.split drops trailing empty strings, so "1#0#" yields two.
         */
        @SerializedName("showReportsStr")
        private String showReportsStr;

        @SerializedName("multiLan")
        private String multiLan;

        public String getAllowedCount() {
            return allowedCount;
        }

        public String getAttemptedCount() {
            return attemptedCount;
        }

        public String getCertificateUrl() {
            return certificateUrl;
        }

        public String getExamDate() {
            return examDate;
        }

        public String getHasAttachment() {
            return hasAttachment;
        }

        public String getIsCertificate() {
            return isCertificate;
        }

        public String getIsMultiAttempt() {
            return isMultiAttempt;
        }

        public String getIsSample() {
            return isSample;
        }

        public String getMultiLan() {
            return multiLan;
        }

        public String getShowReport() {
            return showReport;
        }

        public String getShowReportsStr() {
            return showReportsStr;
        }

        public String getTestCategory() {
            return testCategory;
        }

        public String getTestId() {
            return testId;
        }

        public String getTestName() {
            return testName;
        }
    }
}
