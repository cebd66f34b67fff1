package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of the proctoring and attachment uploads (uploadAttachment,
 * updateStudentFaceVerificationStatus, ...): a result, a new ACCESS_TOKEN and the server's message
 * under error.
 */
public class SuccessStatusModal implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("error")
    private ErrorData error;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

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
