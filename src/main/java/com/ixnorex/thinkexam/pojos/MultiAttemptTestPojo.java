/*
 * Gson maps the attempt list reply onto these two classes by their @SerializedName keys. The outer
 * object holds only the data list, and nothing here parses or checks an attempt's values, so a
 * missing key stays null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getMultiAttemptTestReportList: one entry per attempt of a multi-attempt test, as
 * MultiAttemptTestAdaptor shows them.
 */
public class MultiAttemptTestPojo implements Serializable {

    /**
     * If the data key is absent, getData returns null rather than an empty list.
     */
    @SerializedName("data")
    private ArrayList<Data> data;

    public ArrayList<Data> getData() {
        return data;
    }

    /**
     * One attempt. test_date is "dd-MM-yyyy" text; the counts and marks are display text.
     */
    public static class Data implements Serializable {

        @SerializedName("attempt_number")
        private String attempt_number;

        @SerializedName("test_date")
        private String test_date;

        @SerializedName("right_attempt")
        private String right_attempt;

        @SerializedName("wrong_attempt")
        private String wrong_attempt;

        @SerializedName("left_attempt")
        private String left_attempt;

        @SerializedName("max_marks")
        private String max_marks;

        /**
         * Marks are separate strings: a share such as 45 of 60 = 75% needs both parsed first, and
         * a non-numeric value makes Integer.parseInt or Double.parseDouble throw
         * NumberFormatException.
         */
        @SerializedName("marks_scored")
        private String marks_scored;

        public String getAttempt_number() {
            return attempt_number;
        }

        public String getLeft_attempt() {
            return left_attempt;
        }

        public String getMarks_scored() {
            return marks_scored;
        }

        public String getMax_marks() {
            return max_marks;
        }

        public String getRight_attempt() {
            return right_attempt;
        }

        public String getTest_date() {
            return test_date;
        }

        public String getWrong_attempt() {
            return wrong_attempt;
        }
    }
}
