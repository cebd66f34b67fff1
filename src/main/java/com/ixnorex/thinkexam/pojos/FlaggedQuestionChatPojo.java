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
     * One message, shown by FlaggedQuestionChatAdapter. No existing code reads a field of it.
     */
    public static class Data implements Serializable {
    }
}
