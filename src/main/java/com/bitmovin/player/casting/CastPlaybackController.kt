/*
 * Hands playback over between a local player and a cast receiver in both directions, driven by
 * events subscribed in the constructor. While a device is awaited it records whether local
 * playback was running and pauses. When casting starts, it sends the playlist, position, speed and
 * autoplay flag to the receiver. When the session ends, it copies position, play state and mute
 * back locally. Two flags shared across the handlers carry state between these events.
 */
package com.bitmovin.player.casting

import android.content.Context
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.CastingPlayer
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PrivatePlayerEvent.CastSessionEndingEvent
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.PlayerStore
import com.google.android.gms.cast.framework.CastContext
import com.bitmovin.player.core.PlayerSettings

internal class CastPlaybackController(
    private val context: Context,
    private val store: ComponentRegistry,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
    private val localPlayer: PlayerImpl,
    private val remotePlayer: CastingPlayer,
    private val castMediaLoader: CastMediaLoader,
    private val castSourcesManager: CastSourcesManager,
) {
    /**
     * Set by onCastWaitingForDevice and read as autoplay in onCastStarted; it stays false if no
     * waiting event came first.
     */
    private var wasPlaying = false
    /**
     * Set by each Playing event and cleared by each source Load, so it only reflects the current
     * source.
     */
    private var hasPlayed = false

    init {
        eventEmitter.on(PlayerEvent.Playing::class, ::onPlaying)
        eventEmitter.on(SourceEvent.Load::class, ::onSourceLoad)
        eventEmitter.onPrivateEvent(CastSessionEndingEvent::class, ::onCastStopping)
        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
    }

    /**
     * Detaches the five handlers registered in init, including the private session-ending one.
     */
    fun removeListeners() {
        eventEmitter.off(::onPlaying)
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onCastWaitingForDevice)
        eventEmitter.off(::onCastStarted)
        eventEmitter.offPrivateEvent(::onCastStopping)
    }

    /**
     * Live streams resume from the receiver's time shift, others from its current time. When
     * castSourcesManager returns a source, the seek targets that playlist entry rather than the
     * current one.
     */
    private fun onCastStopping(event: CastSessionEndingEvent) {
        val currentSource = castSourcesManager.getSource()
        if (currentSource == null) {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                localPlayer.seek(remotePlayer.currentTime)
            }
        } else {
            if (remotePlayer.isLive) {
                localPlayer.timeShift(remotePlayer.timeShift)
            } else {
                localPlayer.playlist.seek(currentSource, remotePlayer.currentTime)
            }
        }

        // Local playback restarts only if the receiver was playing and the app is not in the
        // background.
        if (remotePlayer.isPlaying && !store.getComponent(PlayerStore::class, null).isAppInBackground.value) {
            localPlayer.play()
        }

        if (remotePlayer.isMuted) {
            localPlayer.mute()
        } else {
            localPlayer.unmute()
        }
    }

    private fun onCastStarted(event: PlayerEvent.CastStarted) {
        if (localPlayer.isMuted) {
            remotePlayer.mute()
        }
        val playlistConfig = configService.playlistConfig
        val activeSource = playlistConfig.sources.firstOrNull { it.isActive }
        val castSession = CastContext.getSharedInstance(context).sessionManager.currentCastSession
        val playerConfig = configService.playerConfig
        val autoplay = wasPlaying
        val playbackSpeed = localPlayer.playbackSpeed
        // indexOf returns -1 when no source is active, so the coercion falls back to index 0.
        val sourceIndex = playlistConfig.sources.indexOf(activeSource).coerceAtLeast(0)
        // Continue from the local position once playback has started, otherwise use the source's start offset
        val offset =
            when {
                hasPlayed -> {
                    localPlayer.currentTime
                }
                else -> {
                    // Null when no source is active or no start offset applies.
                    activeSource?.config?.options?.getStartOffsetIfStart()
                }
            }

        castMediaLoader.loadMedia(
            castSession,
            playlistConfig,
            playerConfig.remoteControlConfig,
            autoplay,
            playbackSpeed,
            sourceIndex,
            offset,
        )
    }

    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        wasPlaying = localPlayer.isPlaying
        localPlayer.pause()
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        hasPlayed = true
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        hasPlayed = false
    }
}
