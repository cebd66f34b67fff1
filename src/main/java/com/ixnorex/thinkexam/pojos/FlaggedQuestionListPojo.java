package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getFlaggedQuestions: the questions of one test the student has flagged, shown by
 * FlaggedQuestionAdapter. No existing code calls that endpoint. The keys of a question are those
 * getFlagChat is asked with (flagId, qnId, qnType, testId) plus the question text and the flag
 * message insertFlag sends (flagMsg).
 */
public class FlaggedQuestionListPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private ArrayList<Data> data;

    public String getResult() {
        return result;
    }

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data implements Serializable {

        @SerializedName("flagId")
        private String flagId;

        @SerializedName("testId")
        private String testId;

        @SerializedName("qnId")
        private String qnId;

        @SerializedName("qnType")
        private String qnType;

        @SerializedName("questionText")
        private String questionText;

        @SerializedName("flagMsg")
        private String flagMsg;

        public String getFlagId() {
            return flagId;
        }

        public String getTestId() {
            return testId;
        }

        public String getQnId() {
            return qnId;
        }

        public String getQnType() {
            return qnType;
        }

        public String getQuestionText() {
            return questionText;
        }

        public String getFlagMsg() {
            return flagMsg;
        }
    }
}
