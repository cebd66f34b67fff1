/*
 * Keeps one PlayerState in step with the connected Cast session and publishes each new state as a
 * private cast event. `attach` subscribes to the public CastStarted and CastStopped events and, on
 * the main handler, registers a progress listener and a media callback on the current session;
 * `detach` undoes both. Status callbacks reload the audio and subtitle lists and the active
 * tracks, while progress ticks only move the position. Each new state is built from the previous
 * one, and CastStopped resets it together with the playlist aggregator.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.event.EventBus2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.util.common.Util
import com.bitmovin.player.util.msToSeconds
import com.google.android.exoplayer2.util.Log
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient

// The private event emitter also dispatches the private cast events.
internal class CastSessionManager(
    val castContext: CastContext,
    val playlistStateAggregator: PlaylistStateAggregator,
    val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val publicEventEmitter: EventEmitter2<Event, EventListener2>,
    private val mainHandler: Handler,
) : EventBus2<PrivateCastEvent> by (eventEmitter as EventBus2<PrivateCastEvent>) {

    /**
     * Cleared by `detach`. The session callbacks, progress ticks and CastStarted check it, so
     * calls that arrive late are dropped; CastStopped does not check it.
     */
    private var attached = false

    /**
     * The whole object is replaced on every update instead of being changed in place, so readers
     * only ever see a complete state.
     */
    var playerState = PlayerState()
        private set

    private val progressListener =
        RemoteMediaClient.ProgressListener { progressMs, durationMs ->
            onProgressUpdated(progressMs, durationMs)
        }

    private val callback = object : RemoteMediaClient.Callback() {
        override fun onQueueStatusUpdated() {
            if (!attached) return

            val client = castContext.getConnectedSession()
            // The aggregator also gets the client when it is null, so its queue view follows a
            // lost session.
            playlistStateAggregator.setRemoteMediaClient(client)
        }

        override fun onStatusUpdated() {
            if (!attached) return

            val client = castContext.getConnectedSession()

            playlistStateAggregator.setRemoteMediaClient(client)

            // Track lists and state are only refreshed while a session is connected.
            if (client == null) return

            val audioTracks = client.getAudioTracks()
            // The lists are emitted before the state, and the same lists are used to find the
            // active tracks below.
            eventEmitter.emit(PrivateCastEvent.GetAvailableAudio(audioTracks.toTypedArray()))

            // This list always ends with the SUBTITLE_OFF entry.
            val subtitleTracks = client.getSubtitleTracks()
            eventEmitter.emit(PrivateCastEvent.GetAvailableSubtitles(subtitleTracks.toTypedArray()))

            // Only status updates pass active tracks. Progress ticks pass null, which keeps the
            // previous tracks.
            updatePlayerState(
                remoteMediaClient = client,
                activeSubtitleTrack = findActiveSubtitleTrack(client.mediaStatus, subtitleTracks),
                activeAudioTrack = findActiveAudioTrack(client.mediaStatus, audioTracks),
            )
            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    private fun registerCastListeners() {
        val client = castContext.sessionManager.currentCastSession?.remoteMediaClient ?: return
        // Progress is reported every 500 ms.
        client.addProgressListener(progressListener, 500)
        client.registerCallback(callback)
    }

    private fun unregisterCastListeners() {
        val client = castContext.sessionManager.currentCastSession?.remoteMediaClient ?: return
        client.removeProgressListener(progressListener)
        client.unregisterCallback(callback)
    }

    fun attach() {
        attached = true

        publicEventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        publicEventEmitter.on(PlayerEvent.CastStopped::class, ::onCastStopped)

        // Registration runs through the main handler, and it does nothing when no session exists
        // yet; CastStarted registers the listeners later in that case.
        Util.runOnHandler(mainHandler) { registerCastListeners() }
    }

    fun detach() {
        attached = false

        publicEventEmitter.off(::onCastStarted)
        publicEventEmitter.off(::onCastStopped)

        Util.runOnHandler(mainHandler) { unregisterCastListeners() }
    }

    private fun onCastStarted(castStarted: PlayerEvent.CastStarted) {
        if (!attached) return
        // The listeners are removed before they are added, so a session already set up by `attach`
        // does not get a second copy of each.
        val client = castContext.getConnectedSession()?.apply {
            removeProgressListener(progressListener)
            unregisterCallback(callback)
            addProgressListener(progressListener, 500)
            registerCallback(callback)
            playlistStateAggregator.setRemoteMediaClient(this)
        }
        if (client == null) {
            Log.d("BitmovinCastSetup", "Could not attach listeners")
        }
    }

    private fun onCastStopped(castStopped: PlayerEvent.CastStopped) {
        resetPlayerState()
    }

    /**
     * `durationMs` is not used; the duration comes from the media status in `buildPlayerState`.
     */
    private fun onProgressUpdated(progressMs: Long, durationMs: Long) {
        castContext.takeIf { attached }?.getConnectedSession()?.let {
            updatePlayerState(
                remoteMediaClient = it,
                position = progressMs.msToSeconds,
            )

            eventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
        }
    }

    fun updatePlayerState(
        remoteMediaClient: RemoteMediaClient,
        position: Double? = null,
        activeSubtitleTrack: SubtitleTrack? = null,
        activeAudioTrack: AudioTrack? = null,
    ) {
        // The lock is held while the new state is derived from the old one.
        synchronized(playerState) {
            playerState = buildPlayerState(
                state = playerState,
                status = remoteMediaClient.mediaStatus,
                activeSubtitleTrack = activeSubtitleTrack,
                activeAudioTrack = activeAudioTrack,
                position = position,
            )
        }
    }

    /**
     * The playlist aggregator is cleared together with the state, so no queue data outlives the
     * session.
     */
    fun resetPlayerState() {
        synchronized(playerState) {
            playerState = PlayerState()
            playlistStateAggregator.reset()
        }
    }
}
