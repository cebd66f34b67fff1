package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

/**
 * Every member has an empty default body, so implementers override only the callbacks they need.
 */
internal interface AdPlaybackListener2 {
    /**
     * Start the ad playback.
     */
    fun start() = Unit

    /**
     * Stop the ad playback.
     */
    fun stop() {}

    /**
     * Pause the ad playback.
     */
    fun pause() {}

    /**
     * Resume the ad playback.
     */
    fun resume() {}

    /**
     * Complete the ad playback.
     */
    fun complete() {}

    /**
     * Report a quartile of the ad playback.
     *
     * @param quartile The reported quartile.
     */
    fun onQuartile(quartile: AdQuartile) {}

    /**
     * Does nothing by default; implementers decide how a source change affects ad playback.
     */
    fun onSourceChanged(sourceConfig: SourceConfig) {}

    /**
     * Update the current time of the ad.
     *
     * @param currentTime The current time.
     */
    fun updateTime(currentTime: Double) {}

    /**
     * Signals the time range the ad represents.
     *
     * @param scheduleTime The scheduled time of the ad.
     * @param replaceContentDuration The duration of content the ad replaces.
     */
    fun onTimeRange(scheduleTime: Double, replaceContentDuration: Double) {}

    /**
     * Signals the skipping of the ad playback.
     *
     * @param skipTo The time to skip to.
     */
    fun skipTo(skipTo: Double) {}

    /**
     * Does nothing by default.
     */
    fun setDuration(duration: Double) {}
}
