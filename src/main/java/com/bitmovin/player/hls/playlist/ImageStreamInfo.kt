/*
 * Holds one image stream's URI, bandwidth, codecs, resolution, and optional name and language.
 */
package com.bitmovin.player.hls.playlist

import com.bitmovin.player.util.Resolution

internal data class ImageStreamInfo(
    val uri: String,
    val bandwidth: Int,
    val codecs: List<String>,
    val resolution: Resolution,
    val name: String?,
    val language: String?
)
