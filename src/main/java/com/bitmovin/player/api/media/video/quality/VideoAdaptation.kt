package com.bitmovin.player.api.media.video.quality

/**
 * Asked at each video quality decision. Returns the id of the quality to play; an id that the
 * adaptation may not select (e.g. above the maximum bitrate) keeps the suggested one.
 */
fun interface VideoAdaptation {
    fun onVideoAdaptation(data: VideoAdaptationData): String?
}
