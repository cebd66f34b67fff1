/*
 * Holds the getOTP and verifyOTP reply as Gson decodes it through the SerializedName keys. A key
 * the reply lacks leaves its field null, so a caller checks error and no_record for null before
 * calling getMsg on either.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getOTP and verifyOTP: a result, with the server's message under error or no_record.
 */
public class SendOTPResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("error")
    private ErrorData error;

    @SerializedName("no_record")
    private NoRecord no_record;

    public ErrorData getError() {
        return error;
    }

    public NoRecord getNo_record() {
        return no_record;
    }

    public String getResult() {
        return result;
    }

    /**
     * ErrorData and NoRecord have the same shape, a lone msg, but are separate types, so a caller
     * must use the getter that matches the key the server actually sent.
     */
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
