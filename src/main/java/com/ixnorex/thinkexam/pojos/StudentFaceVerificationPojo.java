package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getStudentFaceVerificationStatus: the proctor's decision on the student's photo.
 * data.status stays "0" until the proctor decides, "1" approves; reason is optional.
 */
public class StudentFaceVerificationPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("data")
    private VerificationData data;

    public VerificationData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class VerificationData implements Serializable {

        @SerializedName("status")
        private String status;

        @SerializedName("reason")
        private String reason;

        public String getReason() {
            return reason;
        }

        public String getStatus() {
            return status;
        }
    }
}
