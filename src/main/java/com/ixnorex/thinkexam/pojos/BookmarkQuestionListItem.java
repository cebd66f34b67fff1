package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getBookmarkQuestionTestWise: the bookmarked questions of one test attempt.
 */
public class BookmarkQuestionListItem implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorObject errorObject;

    @SerializedName("data")
    private BookmarkQuestionListData data;

    public BookmarkQuestionListData getData() {
        return data;
    }

    public ErrorObject getErrorObject() {
        return errorObject;
    }

    public String getResult() {
        return result;
    }

    public static class ErrorObject implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
