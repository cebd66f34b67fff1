/*
 * Gson target for a forgot-password verify reply, mapping the data, error and result keys; it
 * offers getters only, so its fields are filled solely by reflective deserialisation.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ForgotPasswordVerifyResponseData {

    @SerializedName("data")
    private ForgotPasswordVerifyData data;

    /**
     * The element type is Object, so Gson fills it with generic values such as strings, Double
     * numbers or maps, and callers must cast.
     */
    @SerializedName("error")
    private List<Object> error;

    @SerializedName("result")
    private String result;

    public ForgotPasswordVerifyData getData() {
        return data;
    }

    public List<Object> getError() {
        return error;
    }

    public String getResult() {
        return result;
    }
}
