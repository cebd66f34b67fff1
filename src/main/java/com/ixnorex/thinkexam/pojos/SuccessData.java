/*
 * Holds one message read from the JSON key "msg" through Gson, and has no setter.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

public class SuccessData {
    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }
}
