/*
 * Turns ad playback callbacks into player ad events while tracking a state of None, AdBreak or Ad,
 * so break and ad events come in a fixed order. An ad can be started early through tryStartAd,
 * which counts a pending request. The later onAdStartRequested then consumes that count instead of
 * starting the ad again. tryFinishAd and tryQuartile act only while such a request is counted.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.nullIfInactive
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.EventListener2

internal open class AdEventTracker(
    private val eventEmitter: EventEmitter<Event, EventListener2>,
    private val timeService: LowLatencyController
) {
    /**
     * Transitions go None to AdBreak to Ad, back to AdBreak when an ad ends or is skipped, and to
     * None when the break finishes.
     */
    enum class AdState { None, AdBreak, Ad }

    private var adState = AdState.None
    /**
     * Counts early starts from tryStartAd that are still waiting for their onAdStartRequested;
     * only that method decrements it.
     */
    private var pendingAdRequests = 0

    fun onAdClicked(clickThruUrl: String?) {
        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdClicked(clickThruUrl))
    }

    @Synchronized
    fun onAdSkipped(adItem: ScheduledAdItem?) {
        adState = AdState.AdBreak
        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdSkipped(adItem?.ad))
    }

    @Synchronized
    fun tryStartAd(startTime: Double, duration: Double, adItem: ScheduledAdItem?): Boolean {
        // Rejects the early start when a break is already open or an ad is already running.
        if (adState != AdState.None)
            return false

        pendingAdRequests += 1
        startAd(startTime, duration, adItem)
        return true
    }

    @Synchronized
    fun onAdError(errorEvent: PlayerEvent.AdError) {
        // From None the state stays None, so an error outside a break opens none; otherwise it
        // falls back to AdBreak.
        if (adState != AdState.None)
            adState = AdState.AdBreak
        eventEmitter.nullIfInactive()?.emit(errorEvent)
    }

    @Synchronized
    fun onAdBreakStarted(ab: AdBreak?) {
        adState = AdState.AdBreak
        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdBreakStarted(ab))
    }

    @Synchronized
    fun onAdBreakFinished(finishedAdBreak: AdBreak?) {
        // Ignores a repeated finish, so AdBreakFinished is emitted once per opened break.
        if (adState == AdState.None)
            return

        adState = AdState.None
        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdBreakFinished(finishedAdBreak))
    }

    @Synchronized
    fun tryFinishAd(adItem: ScheduledAdItem?): Boolean {
        if (pendingAdRequests == 0)
            return false

        onAdFinished(adItem)
        return true
    }

    @Synchronized
    fun onAdStartRequested(startTime: Double, duration: Double, adItem: ScheduledAdItem?) {
        // Swallows a start already done by tryStartAd: after one tryStartAd the count is 1, this
        // call drops it to 0 and emits nothing.
        if (pendingAdRequests > 0) {
            pendingAdRequests -= 1
        } else {
            startAd(startTime, duration, adItem)
        }
    }

    @Synchronized
    fun onAdFinished(adItem: ScheduledAdItem?) {
        // Only a running ad can finish; the break stays open as AdBreak.
        if (adState != AdState.Ad)
            return

        adState = AdState.AdBreak
        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdFinished(adItem?.ad))
    }

    @Synchronized
    fun tryQuartile(adQuartile: AdQuartile): Boolean {
        if (pendingAdRequests == 0)
            return false

        onAdQuartile(adQuartile)
        return true
    }

    @Synchronized
    fun onAdQuartile(adQuartile: AdQuartile) {
        if (adState != AdState.Ad)
            return

        eventEmitter.nullIfInactive()?.emit(PlayerEvent.AdQuartile(adQuartile))
    }

    private fun startAd(startTime: Double, duration: Double, adItem: ScheduledAdItem?) {
        // Opening the break first puts AdBreakStarted before AdStarted; onAdBreakStarted sets
        // AdBreak, and the next line moves to Ad.
        if (adState == AdState.None) {
            onAdBreakStarted(adItem?.adBreak)
        }

        adState = AdState.Ad
        // With no item, the state still becomes Ad but no AdStarted is sent.
        adItem ?: return

        val timeState = timeService.nullIfInactive()
        // Uses 0.0 as the content duration when the time service is inactive.
        val adDuration = adItem.scheduleTime(timeState?.duration ?: 0.0)
        val timeOffset = adItem.adItem.position
        eventEmitter.nullIfInactive()?.emit(
            PlayerEvent.AdStarted(
                AdSourceType.Ima, null, 0,
                startTime, adDuration, timeOffset, duration, adItem.ad
            )
        )
    }
}
