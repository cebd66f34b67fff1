package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getlogin. On "success" it carries a new ACCESS_TOKEN and the student's userDetail;
 * "no_record" and "error" carry their message, and status "2" marks a session open on another
 * device.
 */
public class LoginResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private String status;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("no_record")
    private NoRecord no_record;

    @SerializedName("userDetail")
    private UserDetail userDetail;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ErrorData getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }

    public static class ErrorData implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }

    public static class NoRecord implements Serializable {

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
