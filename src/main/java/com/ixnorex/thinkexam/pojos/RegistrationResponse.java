/*
 * Gson maps the registration reply onto this class. The outcome is spread across result, status,
 * error, no_record and data, each filled only when the reply has that key. ErrorData and NoRecord
 * share the same msg shape but stay separate types, because each field is declared with its own
 * type.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getRegistration. status "0" on a "success" result means the email is already registered;
 * otherwise data holds the new student's id and picture.
 */
public class RegistrationResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private String status;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("error")
    private ErrorData error;

    /**
     * no_record and error each hold only a msg. Calling getNo_record().getMsg() on a reply without
     * that key throws NullPointerException.
     */
    @SerializedName("no_record")
    private NoRecord no_record;

    /**
     * Null whenever the reply has no data key, so getData().getStudentId() needs a null check
     * first.
     */
    @SerializedName("data")
    private RegistrationData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public RegistrationData getData() {
        return data;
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

    public static class RegistrationData implements Serializable {

        @SerializedName("studentId")
        private String studentId;

        @SerializedName("profilePic")
        private String profilePic;

        public String getProfilePic() {
            return profilePic;
        }

        public String getStudentId() {
            return studentId;
        }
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
