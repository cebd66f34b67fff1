/*
 * Maps a response holding an access token, a result string, an error object, a success object and
 * a list of tab entries. @SerializedName fixes the JSON key for each outer field, so a Java field
 * can be renamed without changing which key Gson reads, as long as the annotation value stays.
 * Nothing is checked, and any field missing from the input stays null.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Does not implement Serializable, while its nested ErrorData does, so only ErrorData instances
 * can go through Java serialization on their own.
 */
public class DigitalMaterialResponse {
    /**
     * The Java name differs from the key; only the annotation links this field to ACCESS_TOKEN, so
     * keep it when renaming the field.
     */
    @SerializedName("ACCESS_TOKEN")
    private String aCCESSTOKEN;
    @SerializedName("data")
    private ArrayList<DigitalMaterialResponse_TabList> data;
    @SerializedName("error")
    private ErrorData error;
    @SerializedName("result")
    private String result;
    @SerializedName("success")
    private SuccessData success;

    public static class ErrorData implements Serializable {
        private String code;
        private String msg;

        public String getCode() {
            return this.code;
        }

        public String getMsg() {
            return this.msg;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public String getACCESSTOKEN() {
        return this.aCCESSTOKEN;
    }

    /**
     * Returns the stored list itself, or null when the input had no data key.
     */
    public ArrayList<DigitalMaterialResponse_TabList> getData() {
        return this.data;
    }

    public ErrorData getError() {
        return this.error;
    }

    public String getResult() {
        return this.result;
    }

    public SuccessData getSuccess() {
        return this.success;
    }

    public void setACCESSTOKEN(String aCCESSTOKEN) {
        this.aCCESSTOKEN = aCCESSTOKEN;
    }

    public void setData(ArrayList<DigitalMaterialResponse_TabList> data) {
        this.data = data;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSuccess(SuccessData success) {
        this.success = success;
    }
}
