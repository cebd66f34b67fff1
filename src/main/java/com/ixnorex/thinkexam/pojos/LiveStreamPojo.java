package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of liveSteamStartAndExpireDetail. status "2" means the stream may be joined now; any other
 * status comes with a message to show.
 */
public class LiveStreamPojo implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
