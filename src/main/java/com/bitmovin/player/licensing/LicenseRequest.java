/*
 * Holds license request fields, which Gson serializes under the JSON names in each SerializedName
 * annotation.
 */
package com.bitmovin.player.licensing;

import com.google.gson.annotations.SerializedName;

public class LicenseRequest {

    /**
     * With Gson's default settings, a field left null is left out of the JSON.
     */
    @SerializedName("domain")
    private String domain;

    @SerializedName("key")
    private String key;

    @SerializedName("version")
    private String version;

    @SerializedName("customData")
    private String customData;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
