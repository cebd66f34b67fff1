package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of checkStudentLoginMobl: a new ACCESS_TOKEN and, under studentArr, the student's details
 * in the same shape as the login reply's userDetail.
 */
public class StudentLoginStudyResponse implements Serializable {

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("studentArr")
    private StudentArr studentArr;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public StudentArr getStudentArr() {
        return studentArr;
    }

    public static class StudentArr implements Serializable {

        @SerializedName("result")
        private String result;

        @SerializedName("data")
        private UserDetail data;

        public UserDetail getData() {
            return data;
        }

        public String getResult() {
            return result;
        }
    }
}
