/*
 * Wraps a StudentRecentFaceAuthData together with an ACCESS_TOKEN string and a result string. The
 * data object is kept by reference, so changes made through getData() show in this wrapper. Any
 * field is null until its setter runs.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class StudentRecentFaceAuthPojo implements Serializable {

    private String ACCESS_TOKEN;
    private String result;
    private StudentRecentFaceAuthData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public StudentRecentFaceAuthData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setACCESS_TOKEN(String ACCESS_TOKEN) {
        this.ACCESS_TOKEN = ACCESS_TOKEN;
    }

    public void setData(StudentRecentFaceAuthData data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
