/*
 * Two calls share this type: Gson reads just result and error.msg from either reply, ignores any
 * other key, and leaves an omitted key null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of checkMobileNo and deleteStudentSession: a result, and the server's message under error.
 */
public class CheckMobileNumberObject implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorData error;

    public ErrorData getError() {
        return error;
    }

    public String getResult() {
        return result;
    }

    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
