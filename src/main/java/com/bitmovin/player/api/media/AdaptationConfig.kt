package com.bitmovin.player.api.media

import com.bitmovin.player.api.media.video.quality.VideoAdaptation

/**
 * How the player picks the video quality.
 *
 * - [isRebufferingAllowed]: when true the quality choice may use all of the estimated bandwidth;
 *   when false it keeps a safety margin, so a drop in bandwidth is less likely to stall playback.
 * - [maxSelectableVideoBitrate]: qualities above this bitrate (bits per second) are not chosen.
 * - [startupBitrate]: bandwidth estimate (bits per second) used until a real one is measured;
 *   null keeps the estimate the device's network type gives.
 * - [videoAdaptation]: asked at each quality decision, may replace the suggested quality.
 */
class AdaptationConfig {
    var isRebufferingAllowed: Boolean = false
    var maxSelectableVideoBitrate: Int = Int.MAX_VALUE
    var startupBitrate: Int? = null
    var videoAdaptation: VideoAdaptation? = null
}
