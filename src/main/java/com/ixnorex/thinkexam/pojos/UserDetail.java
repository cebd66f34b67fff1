/*
 * Holds the signed-in student's details as Gson reads them, both from the login reply and, through
 * StudentLoginStudyResponse.StudentArr, from checkStudentLoginMobl. There are only getters, so the
 * values are set only by deserialization. Every field is a String.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The student's own details from the login reply (LoginResponse.getUserDetail). course, batch and
 * profilePic may be absent, and then stay null.
 */
public class UserDetail implements Serializable {

    /**
     * The id is text rather than a number, so "007" and "7" count as different ids.
     */
    @SerializedName("studentId")
    private String studentId;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("enrollmentNo")
    private String enrollmentNo;

    @SerializedName("course")
    private String course;

    @SerializedName("batch")
    private String batch;

    @SerializedName("profilePic")
    private String profilePic;

    public String getBatch() {
        return batch;
    }

    public String getCourse() {
        return course;
    }

    public String getEmail() {
        return email;
    }

    public String getEnrollmentNo() {
        return enrollmentNo;
    }

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getStudentId() {
        return studentId;
    }
}
