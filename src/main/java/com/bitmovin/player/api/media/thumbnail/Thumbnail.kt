package com.bitmovin.player.api.media.thumbnail

import android.net.Uri

/**
 * One thumbnail: the image at [uri] (or the part of it at [x], [y] of [width] x [height] pixels)
 * for the playback times [start] to [end] in seconds; [text] is the cue's text.
 */
data class Thumbnail(
    val start: Double,
    val end: Double,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
    val uri: Uri,
    val text: String,
)
