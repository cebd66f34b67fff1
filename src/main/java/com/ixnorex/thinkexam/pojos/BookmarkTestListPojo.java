/*
 * Gson maps result, error and data from the reply into private fields that only getters expose.
 * Absent keys stay null, while an empty JSON array under data gives an empty list rather than
 * null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of getBookmarkTestList: the tests that have bookmarked questions.
 */
public class BookmarkTestListPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("data")
    private ArrayList<BookmarkTestListDataPojo> data;

    public ArrayList<BookmarkTestListDataPojo> getData() {
        return data;
    }

    public ErrorData getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    /**
     * Serializable like its outer class, since otherwise a non-null error would make serializing
     * the whole reply fail.
     */
    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
