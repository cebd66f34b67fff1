/*
 * Wires the ad playback objects together and registers their callbacks on the given VideoAdPlayer
 * before returning them. createAdPlayer builds one AdEventTracker that the scheduler and the
 * bridge share. createAdPlaybackController builds one listener, registers it on the player and
 * also hands it to the controller.
 */
package com.bitmovin.player.ads

import android.os.Handler
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.EventListener

internal fun createAdPlayer(
    videoAdPlayer: VideoAdPlayer,
    eventEmitter: EventEmitter<Event, EventListener>,
    timeService: LowLatencyController,
    playbackService: PlaybackController
): AdController {
    val adEventTracker = AdEventTracker(
        eventEmitter,
        timeService
    )
    val scheduler = AdScheduler(
        eventEmitter,
        timeService,
        playbackService,
        adEventTracker
    )
    // The bridge takes the scheduler, so the scheduler is built first and only then given the
    // bridge as its callback.
    val bridge = ImaAdPlayerBridge(scheduler, videoAdPlayer, adEventTracker)
    scheduler.setCallback(bridge)
    videoAdPlayer.addCallback(bridge)
    // The scheduler is returned as the AdController, and the bridge itself is not returned.
    return scheduler
}

internal fun createAdPlaybackController(
    videoAdPlayer: VideoAdPlayer,
    eventEmitter: EventEmitter<Event, EventListener>,
    timeService: LowLatencyController,
    playbackService: PlaybackController,
    mainHandler: Handler
): AdPlaybackController {
    val callback = AdPlaybackListener(
        videoAdPlayer,
        eventEmitter,
        timeService
    )
    videoAdPlayer.addCallback(callback)
    return AdPlaybackController(
        videoAdPlayer,
        mainHandler,
        timeService,
        playbackService,
        callback,
        eventEmitter
    )
}
