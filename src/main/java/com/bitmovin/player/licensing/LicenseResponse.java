/*
 * Holds a license reply read by Gson and exposes its status, message and analytics strings.
 */
package com.bitmovin.player.licensing;

import com.google.gson.annotations.SerializedName;

import org.apache.commons.lang3.StringUtils;

public class LicenseResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName(value = "customData")
    private Object customData;

    @SerializedName("analytics")
    private String analytics;

    public String getAnalytics() {
        return analytics;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    /**
     * StringUtils.equals is null-safe and case-sensitive, so both a null status and "Granted" give
     * false.
     */
    public boolean isGranted() {
        return StringUtils.equals(getStatus(), "granted");
    }
}
