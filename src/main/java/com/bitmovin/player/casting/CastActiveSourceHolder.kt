/*
 * Keeps the source playing on the cast receiver and passes every change of it, with the previous
 * value, to onActiveSourceChanged; a CastStopped event clears it to null, and destroy must be
 * called to remove that listener.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.Source2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.playlist.ConfigStore
import kotlin.properties.Delegates

internal class CastActiveSourceHolder(
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val playlistTransitioningService: ConfigStore
) : CastController {

    /**
     * Delegates.observable runs this callback on every assignment, including null and a repeat of
     * the same source.
     */
    override var activeSource: Source2? by Delegates.observable<Source2?>(null) { _, oldSource, newSource ->
        playlistTransitioningService.onActiveSourceChanged(oldSource, newSource)
    }

    init {
        eventEmitter.on(PlayerEvent.CastStopped::class, this::onCastStopped)
    }

    override fun destroy() {
        eventEmitter.off(this::onCastStopped)
    }

    private fun onCastStopped(e: PlayerEvent.CastStopped) {
        activeSource = null
    }
}
