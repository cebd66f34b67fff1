package com.bitmovin.player.api.media.video.quality

/**
 * One video quality of the loaded source. [bitrate] is in bits per second; unknown numbers are
 * -1 and an unknown [codec] is null.
 */
data class VideoQuality(
    val id: String,
    val bitrate: Int,
    val codec: String?,
    val frameRate: Float,
    val width: Int,
    val height: Int,
)
