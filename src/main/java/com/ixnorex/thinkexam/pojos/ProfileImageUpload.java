/*
 * Gson maps the picture upload reply onto the outer object and its nested ImageData. The outcome
 * sits inside data, next to the outer result and token, and an absent data key leaves getData
 * null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of getProfileImageUpload. data.status "success" means the picture was stored at
 * data.profilePic.
 */
public class ProfileImageUpload implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    @SerializedName("data")
    private ImageData data;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public ImageData getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public static class ImageData implements Serializable {

        @SerializedName("status")
        private String status;

        @SerializedName("profilePic")
        private String profilePic;

        /**
         * Null whenever the key is missing, so read it only after checking status.
         */
        public String getProfilePic() {
            return profilePic;
        }

        public String getStatus() {
            return status;
        }
    }
}
