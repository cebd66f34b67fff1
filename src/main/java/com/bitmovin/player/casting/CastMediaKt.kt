/*
 * Converts a SourceConfig into the parts of a Cast MediaInfo: content ID, content type, metadata
 * and custom data. The receiver version decides the format. V2 gets the whole config as JSON with
 * start options and a JSON MIME type. V3 gets the source URL, a type from SourceIdentifiers, and
 * custom data carrying DRM settings and per-request credential flags. DRM systems are mapped by
 * UUID, and ClearKey keys are inlined as a base64 data URI instead of a license URL.
 */
package com.bitmovin.player.casting

import android.net.Uri
import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.drm.ClearKeyConfig
import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.casting.data.caf.CafDrmConfig
import com.bitmovin.player.casting.data.caf.CafSourceOptions
import com.bitmovin.player.casting.data.caf.MediaInfoCustomData
import com.bitmovin.player.drm.DrmType
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.ClearKeyEntries
import com.bitmovin.player.util.Base64Encoder
import com.bitmovin.player.util.MimeType
import com.bitmovin.player.util.SourceIdentifiers
import com.google.android.exoplayer2.C
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * Custom data exists only for V3, and DRM config is included only when drmConfig is set. For other
 * versions this returns null, which toJSONObject passes on unchanged.
 */
internal fun SourceConfig.createCustomMediaInfoData(googleCastReceiverVersion: GoogleCastReceiverVersion, remoteControlConfig: RemoteControlConfig): MediaInfoCustomData? = when (googleCastReceiverVersion) {
    GoogleCastReceiverVersion.V3 -> MediaInfoCustomData(
        drmConfig?.let { createDrmConfig(it, remoteControlConfig.sendDrmLicenseRequestsWithCredentials) },
        metadata,
        CafSourceOptions(
            remoteControlConfig.sendSegmentRequestsWithCredentials,
            remoteControlConfig.sendManifestRequestsWithCredentials
        )
    )
    else -> null
}

/**
 * Serializes with the project's Gson setup and then re-parses into an org.json JSONObject, the
 * type MediaInfo.Builder.setCustomData accepts.
 */
internal fun MediaInfoCustomData?.toJSONObject() = if (this == null) null else {
    val customDataAsJson = JsonConverter.gson().toJson(this)
    JSONObject(customDataAsJson)
}

/**
 * A missing title or description becomes an empty string. An image is added only when posterSource
 * is set.
 */
internal fun SourceConfig.getMetadata(): MediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_GENERIC).apply {
    putString("title", title ?: "")
    putString("description", description ?: "")
    posterSource?.also {
        addImage(WebImage(Uri.parse(it)))
    }
}

internal fun SourceConfig.getContentType(googleCastReceiverVersion: GoogleCastReceiverVersion): String = when (googleCastReceiverVersion) {
    GoogleCastReceiverVersion.V2 -> MimeType.Json.value()
    GoogleCastReceiverVersion.V3 -> SourceIdentifiers.identify(this)
}

/**
 * For V2 the start options are nested under "options". For example, startOffset 10.0 with End
 * gives {"startOffset":10.0,"startOffsetTimelineReference":"end"}, and a null reference leaves
 * that key out. isSameSource strips this member again before comparing.
 */
internal fun SourceConfig.createContentId(googleCastReceiverVersion: GoogleCastReceiverVersion, startOffset: Double, startOffsetTimelineReference: TimelineReferencePoint?) = when (googleCastReceiverVersion) {
    GoogleCastReceiverVersion.V2 -> {
        val sourceConfigJsonObject = JsonConverter.gson().toJsonTree(this).asJsonObject
        val mediaOptions = JsonObject().apply {
            addProperty("startOffset", startOffset)
            startOffsetTimelineReference?.let {
                when (it) {
                    TimelineReferencePoint.Start -> addProperty("startOffsetTimelineReference", "start")
                    TimelineReferencePoint.End -> addProperty("startOffsetTimelineReference", "end")
                    else -> {}
                }
            }
        }

        sourceConfigJsonObject.add("options", mediaOptions)
        JsonConverter.gson().toJson(sourceConfigJsonObject)
    }
    GoogleCastReceiverVersion.V3 -> url
}

/**
 * A DRM UUID other than Widevine, ClearKey or PlayReady throws IllegalArgumentException. ClearKey
 * gets a data URI in place of a license URL, and others fall back to an empty string when
 * licenseUrl is null. Headers with null keys are dropped, and null values become empty strings.
 */
private fun createDrmConfig(drmConfig: DrmConfig, sendDrmLicenseRequestsWithCredentials: Boolean) = CafDrmConfig(when (drmConfig.uuid) {
    C.WIDEVINE_UUID -> DrmType.Widevine
    C.CLEARKEY_UUID -> DrmType.Clearkey
    C.PLAYREADY_UUID -> DrmType.Playready
    else -> throw IllegalArgumentException("Unknown DRM system: ${drmConfig.uuid}")
},
    if (drmConfig is ClearKeyConfig) createClearKeyDataUri(drmConfig) else drmConfig.licenseUrl ?: "",
    drmConfig.httpHeaders?.filter { it.key != null }?.mapValues { it.value ?: "" },
    sendDrmLicenseRequestsWithCredentials
)

/**
 * Builds {"keys":[...]} from each entry, passing an empty second argument to
 * ClearKeyEntries.toJson. It then base64-encodes the UTF-8 bytes into an application/json data URI
 * that the receiver can use as its license URL.
 */
private fun createClearKeyDataUri(drmConfig: ClearKeyConfig): String {
    val clearKeyJsonObject = JSONObject()
    val keysArray = JSONArray()

    drmConfig.entries.forEach {
        keysArray.put(ClearKeyEntries.toJson(
            it,
            ""
        ))
    }

    clearKeyJsonObject.put("keys", keysArray)

    val jsonString = clearKeyJsonObject.toString()
    val inputBytes = jsonString.toByteArray()
    val encoded = Base64Encoder.encode(inputBytes)

    return "data:application/json;base64,$encoded"
}
