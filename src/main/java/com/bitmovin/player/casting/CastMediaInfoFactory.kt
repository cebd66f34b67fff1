/*
 * Builds the Cast MediaInfo for one SourceConfig and checks whether a receiver's content ID refers
 * to that same source. Both depend on the receiver version. V2 uses the whole config serialized to
 * JSON plus an "options" object as the content ID. V3 uses the plain URL, with DRM and credential
 * settings carried in custom data. The per-field conversion is done by the SourceConfig extension
 * functions in CastMediaKt.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.TimelineReferencePoint
import com.bitmovin.player.json.JsonConverter
import com.google.android.gms.cast.MediaInfo
import com.google.gson.JsonObject
import com.google.gson.JsonParser

internal class CastMediaInfoFactory(private val sourceConfig: SourceConfig, private val remoteControlConfig: RemoteControlConfig) {

    /**
     * Custom data is null for V2 and is passed to setCustomData as null. Subtitle tracks are
     * attached only for V3, since V2 carries the full config inside the content ID.
     */
    fun createMediaInfo(googleCastReceiverVersion: GoogleCastReceiverVersion, initialTime: Double, timelineReferencePoint: TimelineReferencePoint?) = MediaInfo.Builder(sourceConfig.createContentId(googleCastReceiverVersion, initialTime, timelineReferencePoint)).apply {
        val metadata = sourceConfig.getMetadata()

        setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        setContentType(sourceConfig.getContentType(googleCastReceiverVersion))
        setMetadata(metadata)
        setCustomData(sourceConfig.createCustomMediaInfoData(googleCastReceiverVersion, remoteControlConfig)?.toJSONObject())

        when (googleCastReceiverVersion) {
            GoogleCastReceiverVersion.V3 -> setMediaTracks(sourceConfig.subtitleTracks.toMediaTrackList())
            else -> {}
        }
    }.build()

    /**
     * For V2, both sides become JSON trees with "options" stripped, so a different start offset or
     * timeline reference still counts as the same source. Any exception, such as a content ID that
     * is not a JSON object, yields false. For V3 only the URL is compared.
     */
    fun isSameSource(googleCastReceiverVersion: GoogleCastReceiverVersion, mediaInfoContentId: String?): Boolean = when (googleCastReceiverVersion) {
        GoogleCastReceiverVersion.V2 -> {
            try {
                val sourceConfigAsJsonObject = JsonConverter.gson().toJsonTree(sourceConfig).asJsonObject
                val mediaInfoContentIdAsJsonObject = JsonParser().parse(mediaInfoContentId).asJsonObject

                sourceConfigAsJsonObject.removeOptions()
                mediaInfoContentIdAsJsonObject.removeOptions()

                JsonConverter.gson().toJson(sourceConfigAsJsonObject) ==
                    JsonConverter.gson().toJson(mediaInfoContentIdAsJsonObject)
            } catch (ignored: Exception) {
                false
            }
        }
        GoogleCastReceiverVersion.V3 -> sourceConfig.url == mediaInfoContentId
    }

    /**
     * Removes the "options" member added by createContentId. Objects without it are left
     * unchanged.
     */
    private fun JsonObject.removeOptions() {
        if (has("options")) {
            remove("options")
        }
    }
}
