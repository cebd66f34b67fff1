/*
 * Read-only reply whose result and success fields Gson fills from the JSON keys named in
 * SerializedName. The class has no setters.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

public class ResentPasswordResponseData {

    @SerializedName("result")
    private String result;

    @SerializedName("success")
    private SuccessData success;

    public String getResult() {
        return result;
    }

    public SuccessData getSuccess() {
        return success;
    }
}
