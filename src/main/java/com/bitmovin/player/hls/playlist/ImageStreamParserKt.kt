/*
 * Parses one HLS EXT-X-IMAGE-STREAM-INF tag line into an ImageStreamInfo and reports problems as a
 * Failure carrying a SourceEvent.Warning. Input flows through a prefix check, extractTagValue,
 * parseAttributes into a name-to-value map, and then a lookup of each required attribute, which
 * also strips its quotes. After the lookup, each value gets its own conversion: toInt, parseCodecs
 * or parseResolution. Number, codec and resolution errors surface as IllegalStateException,
 * IllegalArgumentException or NoSuchElementException, and each is turned into a
 * ThumbnailParsingFailed warning.
 */
package com.bitmovin.player.hls.playlist

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.Resolution

fun Clock.parseImageStreamInfo(imageMediaPlaylistTag: String): ImageStreamInfoResult {
    // A line that is not this tag gets UnsupportedCodecOrFormat, not ThumbnailParsingFailed.
    if (!imageMediaPlaylistTag.startsWith("#EXT-X-IMAGE-STREAM-INF")) {
        val warning =
            SourceEvent.Warning(
                code = SourceWarningCode.UnsupportedCodecOrFormat,
                message = "Not an image stream info tag.",
            )
        return ImageStreamInfoResult.Failure(warning)
    }

    val tagValue = imageMediaPlaylistTag.extractTagValue()
    val attributeMap = parseAttributes(tagValue)

    return try {
        val uri = attributeMap.getRequiredAttribute("URI", MissingAttributeException("URI"))
        val bandwidth = attributeMap.getRequiredAttribute(
            "BANDWIDTH",
            MissingAttributeException("BANDWIDTH"),
        ).toInt()
        val codecs = attributeMap.getRequiredAttribute(
            "CODECS",
            MissingAttributeException("CODECS"),
        ).parseCodecs()
        val resolution = attributeMap.getRequiredAttribute(
            "RESOLUTION",
            MissingAttributeException("RESOLUTION"),
        ).parseResolution()

        val result =
            ImageStreamInfo(
                uri = uri,
                bandwidth = bandwidth,
                codecs = codecs,
                resolution = resolution,
                name = attributeMap["NAME"],
                language = attributeMap["LANGUAGE"],
            )
        ImageStreamInfoResult.Success(result)
    } catch (e: IllegalStateException) {
        ImageStreamInfoResult.Failure(
            SourceEvent.Warning(
                code = SourceWarningCode.ThumbnailParsingFailed,
                message = e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    } catch (e: IllegalArgumentException) {
        ImageStreamInfoResult.Failure(
            SourceEvent.Warning(
                code = SourceWarningCode.ThumbnailParsingFailed,
                message = e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    } catch (e: NoSuchElementException) {
        ImageStreamInfoResult.Failure(
            SourceEvent.Warning(
                code = SourceWarningCode.ThumbnailParsingFailed,
                message = e.message ?: "Image media track master playlist tag parsing exception",
            ),
        )
    }
}

internal fun String.splitDimensions(): List<String> {
    // Splits only on lowercase 'x', so "640X360" yields a single element.
    return split("x")
}

// Everything after the tag name, so attribute values may contain ':' themselves
fun String.extractTagValue(): String {
    return this.substringAfter(":").trim()
}

/**
 * "640x360" becomes [640, 360], then one pair, then Resolution(640, 360). "640" gives no pairs, so
 * single throws NoSuchElementException. "1x2x3" gives two pairs, so single throws
 * IllegalArgumentException.
 */
fun String.parseResolution(): Resolution {
    return this
        .splitDimensions()
        .map { it.toInt() }
        .zipWithNext()
        .map { Resolution(it.first, it.second) }
        .single()
}

/**
 * The caller builds the exception before the lookup, and it is thrown only when the attribute is
 * absent. Only one pair of surrounding double quotes is removed.
 */
private fun Map<String, String>.getRequiredAttribute(name: String, e: Exception): String {
    return this[name]?.removeSurrounding("\"") ?: throw e
}

private fun String.parseCodecs(): List<String> {
    // With no '=', indexOf gives -1, so startIndex is 0 and the whole string is kept.
    val startIndex = indexOf("=") + 1
    val value = substring(startIndex).removeSurrounding("\"").trim()
    // Entries are not trimmed, so "jpeg, png" gives ["jpeg", " png"], and an empty value gives
    // [""].
    return value.split(",")
}
