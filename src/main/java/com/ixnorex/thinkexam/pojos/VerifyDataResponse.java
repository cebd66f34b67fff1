/*
 * Gson-mapped verification result whose fields are filled only by reflection, as it has no
 * setters. Each @SerializedName fixes the JSON key that Gson reads.
 */
package com.ixnorex.thinkexam.pojos;

import com.google.gson.annotations.SerializedName;

public class VerifyDataResponse {
@SerializedName("message")
private String message;
@SerializedName("mobile")
private String mobile;
@SerializedName("status")
private String status;

/**
 * As an int, duplicate stays 0 when the key is absent, so a 0 cannot be told apart from a missing
 * value.
 */
@SerializedName("duplicate")
private int duplicate;

    public int getDuplicate() {
        return duplicate;
    }

    public String getMessage() {
    return message;
}

public String getMobile() {
    return mobile;
}

public String getStatus() {
    return status;
}

}
