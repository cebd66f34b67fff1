/*
 * Keeps the metadata holder of the active playlist source in step with playback and forwards what
 * it reports as player Metadata events. The constructor registers a MetadataEmitter with the
 * playback engine, subscribes to player events and watches the playback-session state. Each new
 * session state attaches the active source's listener and clears the emitter's recorded times.
 * Seek and TimeShift disable the source and remember the target. Seeked, TimeShifted or the first
 * Playing after a transition or finish re-enable it and set its time, while TimeChanged pushes the
 * current position. dispose undoes all of these registrations.
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.SourceProvider
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.util.OptionalValue
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.toMillis
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class MetadataController(
    scopeProvider: ScopeProvider,
    store: ComponentRegistry,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    activeSourceProvider: SourceProvider,
    private val exoPlayer: PlaybackEngine,
    private val configService: PlayerSettings,
    timeService: LowLatencyController,
) : MetadataComponent {

    private val metadataTracker =
        MetadataEmitter(scopeProvider, store, eventEmitter, activeSourceProvider, timeService)
    private val scope = scopeProvider.createScope()

    /**
     * Target recorded by Seek or TimeShift and consumed by the matching Seeked or TimeShifted;
     * null means no seek is pending.
     */
    private var pendingSeekTime: Double? = null

    // Set when the metadata source has to be re-synced with the playback position on the next Playing event
    private var needsSync = true

    /**
     * Recomputed on every access by mapping the playlist config and taking the first active
     * source, so it follows source changes without caching; null when no source is active.
     */
    private val activeMetadataSource: OptionalValue<MetadataHolder>?
        get() = PlaylistMapper.toSources(configService.playlistConfig).find { it.isActive }?.metadata

    init {
        exoPlayer.addMetadataTracker(metadataTracker)

        // Null states are skipped; each non-null state reattaches the active source and clears the
        // emitter's recorded metadata times.
        store.getComponent<PlayerStore>().playbackSessionState.flow
            .filterNotNull()
            .onEach { updateMetadata() }
            .launchIn(scope)

        eventEmitter.on<PlayerEvent.PlaylistTransition>(::onPlaylistTransition)
        eventEmitter.on<PlayerEvent.Playing>(::onPlaying)
        eventEmitter.on<PlayerEvent.TimeShifted>(::onTimeShifted)
        eventEmitter.on<PlayerEvent.TimeShift>(::onTimeShift)
        eventEmitter.on<PlayerEvent.Seeked>(::onSeeked)
        eventEmitter.on<PlayerEvent.Seek>(::onSeek)
        eventEmitter.on<PlayerEvent.PlaybackFinished>(::onPlaybackFinished)
        eventEmitter.on<PlayerEvent.TimeChanged>(::onTimeChanged)
    }

    private fun onPlaying(event: PlayerEvent.Playing) {
        // Only the first Playing after construction, a playlist transition or a playback finish
        // resumes, because resumeSync clears the flag.
        if (!needsSync) {
            return
        }
        resumeSync(event.time)
    }

    private fun onSeek(event: PlayerEvent.Seek) {
        holdAtSeekTime(event.to.time)
    }

    private fun onTimeShift(event: PlayerEvent.TimeShift) {
        holdAtSeekTime(event.target)
    }

    private fun onSeeked(event: PlayerEvent.Seeked) {
        resumeSync(pendingSeekTime)
    }

    private fun onTimeShifted(event: PlayerEvent.TimeShifted) {
        resumeSync(pendingSeekTime)
    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        activeMetadataSource?.reset()
        needsSync = true
    }

    private fun onTimeChanged(event: PlayerEvent.TimeChanged) {
        activeMetadataSource?.let { metadataSource ->
            scope.launch {
                // Runs in the controller's scope, so no further updates start once dispose cancels
                // it.
                metadataSource.update(PlayerTimes.getCurrentPosition(exoPlayer))
            }
        }
    }

    private fun resumeSync(seekTime: Double?) {
        needsSync = false
        // With no pending seek the source is only re-enabled and keeps its own time.
        if (seekTime == null) {
            activeMetadataSource?.enable()
            return
        }

        pendingSeekTime = null
        activeMetadataSource?.enable()
        activeMetadataSource?.let {
            // The seek target is relative to the base time of the player
            val base = PlayerTimes.getBaseTime(exoPlayer)
            // For example, if toMillis yields 2500 and the base time is 1000, the source is set to
            // 3500.
            val resumeTime = seekTime.toMillis() + base
            it.setTime(resumeTime)
        }
    }

    private fun holdAtSeekTime(seekTime: Double) {
        pendingSeekTime = seekTime
        // The source stays disabled while the position jumps and is only re-enabled by the Seeked
        // or TimeShifted handler.
        activeMetadataSource?.disable()
    }

    private fun switchMetadataSource(
        from: OptionalValue<MetadataHolder>?,
        to: OptionalValue<MetadataHolder>?,
    ) {
        // The old holder is detached before reset so it cannot emit events for the source that is
        // being left.
        from?.apply {
            setListener(null)
            reset()
        }
        to?.apply {
            setListener(::onMetadataEncountered)
            enable()
        }
    }

    private fun onMetadataEncountered(time: Long, metadata: MetadataHolder) {
        eventEmitter.emit(PlayerEvent.Metadata(metadata.metadata, metadata.type))
    }

    private fun updateMetadata() {
        // Passing null as from detaches nothing, so repeated session states only rebind the
        // currently active source.
        switchMetadataSource(from = null, to = activeMetadataSource)
        metadataTracker.clearMetadataTimes()
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        switchMetadataSource(
            from = (event.from as InternalSource).metadata,
            to = (event.to as InternalSource).metadata,
        )
        // The new source is re-synced to the playback position on its next Playing event.
        needsSync = true
        metadataTracker.clearMetadataTimes()
    }

    override fun dispose() {
        // The tracker is disposed and the scope cancelled before the tracker is removed from the
        // engine and the event listeners are unsubscribed.
        metadataTracker.dispose()
        scope.cancel()
        exoPlayer.removeMetadataTracker(metadataTracker)
        eventEmitter.apply {
            off(::onPlaylistTransition)
            off(::onPlaying)
            off(::onTimeShifted)
            off(::onTimeShift)
            off(::onSeeked)
            off(::onSeek)
            off(::onPlaybackFinished)
            off(::onTimeChanged)
        }
    }
}
