/*
 * Carries the impression fields that Gson serializes to JSON; the transient stored flag is left
 * out of the JSON, while a fixed type field is always added.
 */
package com.bitmovin.player.impression

import com.google.gson.annotations.SerializedName

internal class ImpressionPayload(
    @SerializedName("version") val version: String,
    @SerializedName("domain") val domain: String,
    @SerializedName("key") val key: String,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("platform") val platform: String,
    @Transient val stored: Boolean,
) {
    @SerializedName("type")
    private val type = "android"
}
