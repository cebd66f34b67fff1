/*
 * Pairs each content type constant with the MIME string that goes into the Content-Type header.
 * The single constant, Json, maps to application/json.
 */
package com.bitmovin.player.core;

import org.jetbrains.annotations.NotNull;

public enum ContentType {
    Json("application/json");

    @NotNull
    private final String contentType;

    ContentType(String contentType) {
        this.contentType = contentType;
    }

    @NotNull
    public final String getContentType() {
        return contentType;
    }
}
