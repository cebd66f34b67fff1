package com.bitmovin.player.api.media.video.quality

/**
 * [suggested]: the quality the player's own adaptation chose.
 */
data class VideoAdaptationData(val suggested: VideoQuality)
