package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getQuestionWiseReport, handed unchanged to the question report tab as a Serializable
 * argument. No existing code reads a field of it; the keys of a question are those
 * QuestionReportListAdaptor shows (guess: status "correct", "wrong", anything else not attempted).
 */
public class QuestionReportObject implements Serializable {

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

        @SerializedName("serialNo")
        private String serialNo;

        @SerializedName("status")
        private String status;

        @SerializedName("marks")
        private String marks;

        @SerializedName("timeTaken")
        private String timeTaken;

        public String getSerialNo() {
            return serialNo;
        }

        public String getStatus() {
            return status;
        }

        public String getMarks() {
            return marks;
        }

        public String getTimeTaken() {
            return timeTaken;
        }
    }
}
