/*
 * Gson fills the three private fields straight from the JSON keys named in the annotations, with
 * no setters involved. A key missing from the reply leaves its field null, so callers check data
 * and errorObject before use.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of getBookmarkQuestionTestWise: the bookmarked questions of one test attempt.
 */
public class BookmarkQuestionListItem {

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

    public static class ErrorObject {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
