package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Reply of resetpswdresponse (setSecurityInfo): status "1" when the password was changed, "0" when
 * the old one did not match.
 */
public class ResetPswdResponse implements Serializable {

    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private String status;

    @SerializedName("ACCESS_TOKEN")
    private String ACCESS_TOKEN;

    public String getACCESS_TOKEN() {
        return ACCESS_TOKEN;
    }

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }
}
