/*
 * Aligns content playback with a scheduled ad and moves play and pause calls onto a given Handler.
 * syncPlaybackToAd acts only when the ad replaces a positive span of content, and then seeks past
 * that span. For live playback it seeks by time shift; otherwise it seeks to an absolute position.
 * The play and pause wrappers post the call and return at once, so it runs later on the handler's
 * thread.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.api.Player
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.playback.timing.LowLatencyController

/**
 * Picks the tag of the source selected by sourceIndex, which must lie within sources.
 */
internal fun getAdTag(adItem: ScheduledAdItem): String = adItem.adItem.sources[adItem.sourceIndex].tag

internal fun syncPlaybackToAd(
    adItem: ScheduledAdItem,
    timeService: LowLatencyController,
    playbackService: PlaybackController
) {
    val replaceContentDuration = adItem.adItem.replaceContentDuration
    // A null, zero or negative replace duration leaves playback untouched.
    replaceContentDuration
            ?.takeIf { it > 0.0 }
            ?.run {
                if (playbackService.isLive) {
                    // Adds the span to the time shift and caps the result at 0.0: a shift of -30
                    // and a span of 10 seek to -20, while -5 and 10 give 5, capped to 0.0.
                    with(timeService.timeShift + this) {
                        playbackService.seekTo(this.coerceAtMost(0.0), false)
                    }
                } else {
                    with(adItem.scheduleTime(timeService.duration) + this) {
                        // Seeks only forward: an ad scheduled at 60 with a span of 15 targets 75,
                        // but if currentTime is already 80, nothing happens.
                        if (this > timeService.currentTime) {
                            playbackService.seekAccurate(this, false)
                        }
                    }
                }
            }
}

internal fun Player.pauseAd(handler: Handler) = pauseAdOnHandler(this, handler)

internal fun Player.playAd(handler: Handler) = playAdOnHandler(this, handler)

internal fun PlaybackController.pauseContent(handler: Handler) =
    pauseContentOnHandler(this, handler)

internal fun PlaybackController.playContent(handler: Handler) =
    playContentOnHandler(this, handler)

private fun pauseAdOnHandler(player: Player, handler: Handler) {
    handler.post { player.pause() }
}

private fun playAdOnHandler(player: Player, handler: Handler) {
    handler.post { player.play() }
}

private fun pauseContentOnHandler(playbackService: PlaybackController, handler: Handler) {
    handler.post { playbackService.pause() }
}

private fun playContentOnHandler(playbackService: PlaybackController, handler: Handler) {
    handler.post { playbackService.play() }
}
