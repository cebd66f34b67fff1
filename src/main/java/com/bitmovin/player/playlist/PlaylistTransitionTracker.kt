/*
 * Emits PlaylistTransition events when the playing source changes, fed from two paths: ExoPlayer
 * media item transitions and onActiveSourceChanged callbacks. Both paths compare the last known
 * source in currentSource with what activeSourceProvider now reports, emit only when they differ,
 * and then store the new source. The player listener is attached only between start and stop,
 * while onActiveSourceChanged works whenever it is called.
 */
package com.bitmovin.player.playlist

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.ActiveSourceProvider
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

/**
 * Responsible for tracking playlist transitions and emitting [PlayerEvent.PlaylistTransition] events
 */
internal class PlaylistTransitionTracker(
    private val exoPlayer: PlaybackEngine,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val activeSourceProvider: ActiveSourceProvider
) : AbstractStartable(), ConfigStore {

    private var currentSource: Source? = null

    private val playerEventListener = object : Player.EventListener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A non-null item makes the provider's current source the new value, but an event is
            // emitted only if a previous source was known. The first item after a null one
            // therefore emits nothing, and a null item clears the tracked source.
            currentSource = if (mediaItem != null) {
                val nextSource = activeSourceProvider.getSource()
                currentSource?.let { source -> emitPlaylistTransition(source, nextSource) }
                nextSource
            } else {
                null
            }
        }
    }

    override fun start() {
        super.start()
        exoPlayer.addPlayerListener(playerEventListener)
    }

    override fun stop() {
        exoPlayer.removePlayerListener(playerEventListener)
        super.stop()
    }

    private fun emitPlaylistTransition(from: Source?, to: Source?) {
        // Equal sources emit nothing, so repeated transitions onto the same source stay silent.
        if (from != to) {
            eventEmitter.emit(
                PlayerEvent.PlaylistTransition(
                    from,
                    to
                )
            )
        }
    }

    override fun onActiveSourceChanged(previousSource: Source?, nextSource: Source?) {
        // Falls back to previousSource when nothing is tracked yet. If both are null, it returns
        // without emitting or updating currentSource.
        val source = currentSource ?: previousSource ?: return
        emitPlaylistTransition(source, activeSourceProvider.getSource())
        currentSource = activeSourceProvider.getSource()
    }
}
