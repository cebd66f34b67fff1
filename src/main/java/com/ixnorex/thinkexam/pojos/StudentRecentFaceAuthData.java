/*
 * Carries three strings, basePhoto, faceAvailable and status, through plain getters and setters
 * with no checks, so each reads null until set. It is the data payload held by
 * StudentRecentFaceAuthPojo.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class StudentRecentFaceAuthData implements Serializable {
    private String basePhoto;
    private String faceAvailable;
    private String status;
    public String getBasePhoto() {
        return basePhoto;
    }

    public String getFaceAvailable() {
        return faceAvailable;
    }

    public String getStatus() {
        return status;
    }

    public void setBasePhoto(String basePhoto) {
        this.basePhoto = basePhoto;
    }

    public void setFaceAvailable(String faceAvailable) {
        this.faceAvailable = faceAvailable;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
