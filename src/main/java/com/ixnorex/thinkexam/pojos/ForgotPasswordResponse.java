package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of sendForgotMail. status "1" means the OTP was sent, and success.msg says where.
 */
public class ForgotPasswordResponse {

    @SerializedName("result")
    private String result;

    @SerializedName("status")
    private String status;

    @SerializedName("success")
    private SuccessData success;

    public String getResult() {
        return result;
    }

    public String getStatus() {
        return status;
    }

    public SuccessData getSuccess() {
        return success;
    }
}
