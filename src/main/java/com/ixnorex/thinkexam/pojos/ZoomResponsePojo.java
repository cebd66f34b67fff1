/*
 * Holds zoom_id, zoom_pass, zoomSdkKey and zoomSdkSecretKey as plain Strings with simple accessors
 * and no validation; all four start null.
 */
package com.ixnorex.thinkexam.pojos;

import java.io.Serializable;

public class ZoomResponsePojo implements Serializable {

    /**
     * The mix of snake_case and camelCase names carries into the accessors, so a name-based mapper
     * binds only keys spelled exactly this way.
     */
    private String zoom_id, zoom_pass, zoomSdkKey, zoomSdkSecretKey;

    public String getZoomSdkKey() {
        return zoomSdkKey;
    }

    public String getZoomSdkSecretKey() {
        return zoomSdkSecretKey;
    }

    public String getZoom_id() {
        return zoom_id;
    }

    public String getZoom_pass() {
        return zoom_pass;
    }

    public void setZoomSdkKey(String zoomSdkKey) {
        this.zoomSdkKey = zoomSdkKey;
    }

    public void setZoomSdkSecretKey(String zoomSdkSecretKey) {
        this.zoomSdkSecretKey = zoomSdkSecretKey;
    }

    public void setZoom_id(String zoom_id) {
        this.zoom_id = zoom_id;
    }

    public void setZoom_pass(String zoom_pass) {
        this.zoom_pass = zoom_pass;
    }
}
