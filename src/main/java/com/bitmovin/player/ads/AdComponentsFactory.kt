/*
 * Factory functions for the ad components. createAdLoader passes every argument unchanged to a new
 * AdDisplayPlayer, and createStateTracker builds a fresh AdItemLoader.
 */
package com.bitmovin.player.ads

import android.content.Context
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.EventListener
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer

/**
 * A new loader is built on each call, and a null container is forwarded without a check.
 */
internal fun createAdLoader(
    context: Context,
    eventEmitter: EventEmitter<Event, EventListener>,
    configService: PlayerSettings,
    timeService: LowLatencyController,
    container: AdDisplayContainer?
): AdLoader {
    return AdDisplayPlayer(
        context,
        eventEmitter,
        configService,
        timeService,
        container
    )
}

internal fun createStateTracker(): AdItemLoader {
    return AdItemLoader()
}
