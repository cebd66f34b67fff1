package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getFlagChat: a new ACCESS_TOKEN and the messages exchanged about one flagged question.
 */
public class FlaggedQuestionChatPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private ArrayList<Data> data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    /**
     * One message, shown by FlaggedQuestionChatAdapter. The keys are those sendDoubt is sent with
     * (userType "0" for the student, chatType "0" text, "1" image, "2" PDF) plus the date; for an
     * image or PDF, doubtText holds the file's URL (guess: the file goes up as Base64 in
     * doubtText).
     */
    public static class Data implements Serializable {

        @SerializedName("userType")
        private String userType;

        @SerializedName("chatType")
        private String chatType;

        @SerializedName("doubtText")
        private String doubtText;

        @SerializedName("addDate")
        private String addDate;

        public String getUserType() {
            return userType;
        }

        public String getChatType() {
            return chatType;
        }

        public String getDoubtText() {
            return doubtText;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
