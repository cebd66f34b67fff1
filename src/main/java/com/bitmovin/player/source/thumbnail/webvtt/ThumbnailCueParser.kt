/*
 * Turns one decoded WebVTT cue into a Thumbnail, or returns null when the cue text is null or
 * blank. The cue text is an image path with an optional "#xywh=" spatial fragment. The part before
 * '#' is resolved against the playlist's directory, and the full text is kept as well.
 */
package com.bitmovin.player.source.thumbnail.webvtt

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.time.toSeconds
import com.bitmovin.player.util.toUri
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo
import com.google.android.exoplayer2.util.UriUtil
import java.util.Locale

internal object ThumbnailCueParser {
    fun toThumbnail(webvttCueInfo: WebvttCueInfo, playlistUri: String): Thumbnail? {
        return parseCueToThumbnail(webvttCueInfo, playlistUri)
    }

    private fun parseCueToThumbnail(webvttCueInfo: WebvttCueInfo, playlistUri: String): Thumbnail? {
        val cueText = webvttCueInfo.cue.text ?: return null
        if (cueText.isBlank()) return null

        val fullThumbnailPath = cueText.toString()
        // Appending "" makes destructuring safe when there is no '#': "a.jpg" gives ("a.jpg", "").
        val (thumbnailPathIfXywhSpecified, xywhPayload) = fullThumbnailPath
            .split("#", limit = 2) + listOf("")

        // Optional spatial fragment such as "xywh=0,0,160,90"; values not given stay -1
        var x = -1
        var y = -1
        var width = -1
        var height = -1
        if (xywhPayload.contains("=")) {
            val (xywhKeys, xywhValues) = xywhPayload.split("=", limit = 2)
            // Key letters are paired with comma-separated values by position, and zip stops at the
            // shorter list. Non-integer values and unknown letters are skipped. "xywh=0,90,160,90"
            // sets x=0, y=90, width=160 and height=90.
            xywhKeys.lowercase(Locale.getDefault()).toCharArray().zip(xywhValues.split(","))
                .forEach { (xywhKey, value) ->
                    val number = value.toIntOrNull() ?: return@forEach
                    when (xywhKey) {
                        'x' -> x = number
                        'y' -> y = number
                        'w' -> width = number
                        'h' -> height = number
                    }
                }
        }

        return Thumbnail(
            webvttCueInfo.startTimeUs.toSeconds(),
            webvttCueInfo.endTimeUs.toSeconds(),
            x,
            y,
            width,
            height,
            thumbnailPathIfXywhSpecified.toUri().resolveUri(playlistUri.substringBeforeLast("/").toUri()),
            fullThumbnailPath,
        )
    }

    private fun Uri.resolveUri(baseUri: Uri): Uri {
        return if (!isAbsolute) {
            // The trailing '/' makes the base act as a directory during resolution.
            UriUtil.resolveToUri("$baseUri/", toString())
        } else {
            this
        }
    }
}
