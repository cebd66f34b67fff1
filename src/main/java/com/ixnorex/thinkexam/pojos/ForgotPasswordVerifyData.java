package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data part of ForgotPasswordVerifyResponseData: status "1" when the password was reset, "0"
 * with msg otherwise.
 */
public class ForgotPasswordVerifyData implements Serializable {

    @SerializedName("status")
    private String status;

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    public String getStatus() {
        return status;
    }
}
