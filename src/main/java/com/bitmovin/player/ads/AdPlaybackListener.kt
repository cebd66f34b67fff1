/*
 * Turns ad-break lifecycle calls into player events. startAdBreak emits the break-started and
 * ad-started events and sets a flag. onQuartile forwards quartiles only while that flag is set,
 * and finishAdBreak emits the finished events and clears it. All three methods lock this instance,
 * so reads and writes of the flag do not interleave.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.Player
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.playback.timing.LowLatencyController

internal class AdPlaybackListener(
    private val adPlayer: Player,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val timeService: LowLatencyController
) : AdPlaybackListener2 {
    /**
     * True only between startAdBreak and finishAdBreak. It keeps quartile and finish events from
     * being emitted outside a started break.
     */
    private var adBreakActive = false

    @Synchronized
    fun startAdBreak(scheduledAdItem: AdItem2) {
        // Passed to timeOffset to work out the offset that AdStarted reports. The ad's own length
        // comes separately from adPlayer.duration.
        val currentTime = timeService.duration
        val adScheduleTime =
            scheduledAdItem.config.position
        eventEmitter.emit(PlayerEvent.AdBreakStarted(scheduledAdItem.adBreak))
        eventEmitter.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Progressive,
                scheduledAdItem.ad?.clickThroughUrl,
                0,
                adPlayer.duration,
                scheduledAdItem.timeOffset(currentTime),
                adScheduleTime,
                0.0,
                scheduledAdItem.ad
            )
        )
        adBreakActive = true
    }

    @Synchronized
    override fun onQuartile(quartile: AdQuartile) {
        super.onQuartile(quartile)
        if (!adBreakActive) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdQuartile(quartile))
    }

    @Synchronized
    fun finishAdBreak(scheduledAdItem: AdItem2) {
        // A finish with no matching start, or a second finish, emits nothing.
        if (!adBreakActive) {
            return
        }

        eventEmitter.emit(PlayerEvent.AdFinished(scheduledAdItem.ad))
        eventEmitter.emit(PlayerEvent.AdBreakFinished(scheduledAdItem.adBreak))
        adBreakActive = false
    }
}
