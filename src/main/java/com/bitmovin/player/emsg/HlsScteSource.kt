/*
 * Watches the player timeline for this source's HLS window and turns the SCTE tags of each new
 * media playlist into metadata. A timeline change, or any loading-state update from the source
 * store, leads to handleTimeline. It stops while the source is unloaded or missing from the
 * timeline, and it ignores a playlist equal to the last one seen. processPlaylist shifts tag
 * offsets by how far the window start has moved since the first one observed, emits a
 * MetadataParsed event for each item ScteTagUtils.getUndispatched returns, and then refills the
 * schedule queue. dispose detaches the listener and cancels the collector's scope.
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.core.state.launchLoadingStateCollector
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.TimelineUtils
import com.bitmovin.player.util.ScheduleQueue
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.metadata.MetadataConverter
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist
import com.google.android.exoplayer2.source.hls.playlist.ScteTag
import kotlinx.coroutines.cancel

internal class HlsScteSource(
    private val sourceId: String,
    scopeProvider: ScopeProvider,
    private val store: ComponentRegistry,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val exoPlayer: PlaybackEngine,
    private val schedule: ScheduleQueue<MetadataHolder>,
) : SourceLifecycle {

    /**
     * Owns the loading-state collector started in init; cancelled in dispose.
     */
    private val scope = scopeProvider.createScope()
    /**
     * An equal playlist on a later timeline change is skipped, so its tags are neither emitted
     * again nor rescheduled.
     */
    private var currentPlaylist: HlsMediaPlaylist? = null
    // Start time of the first observed window; SCTE tag offsets are taken relative to it
    private var baseTimeUs: Long = 0
    /**
     * Passed to ScteTagUtils.getUndispatched along with each playlist's shifted tags.
     */
    private val dispatchedTags = HashSet<ScteTag>()

    private fun isUnloaded() = store.getComponent(SourceStore::class, sourceId).loadingState.value == LoadingState.Unloaded

    override fun dispose() {
        exoPlayer.removePlayerListener(playerListener)
        scope.cancel()
    }

    private fun handleTimeline(timeline: Timeline) {
        if (isUnloaded()) return

        val windowIndex = TimelineUtils.getWindowIndex(timeline, sourceId) ?: return
        val timeUs = TimelineUtils.getWindowStartTimeUs(timeline, windowIndex)

        // Zero marks the base as unset, so the first window start seen is captured and then kept.
        if (baseTimeUs == 0L) {
            baseTimeUs = timeUs
        }

        val playlist = TimelineUtils.getHlsManifest(timeline, windowIndex)?.mediaPlaylist

        if (currentPlaylist == playlist) return
        currentPlaylist = playlist

        if (playlist != null) {
            processPlaylist(playlist, timeUs)
        }
    }

    private fun processPlaylist(playlist: HlsMediaPlaylist, timeUs: Long) {
        val scteTags = playlist.scteTags
        // Example: with a base of 10_000_000 µs and a window now starting at 16_000_000 µs, every
        // tag offset is shifted by 6_000_000 µs.
        val offsettedTags = ScteTagUtils.offsetTags(scteTags, timeUs - baseTimeUs)
        for (metadata in ScteTagUtils.getUndispatched(offsettedTags, dispatchedTags)) {
            eventEmitter.emit(SourceEvent.MetadataParsed(metadata, "SCTE"))
        }
        scheduleScteTags(offsettedTags, baseTimeUs)
    }

    private fun scheduleScteTags(scteTags: List<ScteTag>, timeUs: Long) {
        // Clearing first leaves only the latest playlist's tags queued, so tags that slid out of
        // the playlist are no longer scheduled.
        schedule.clear()
        for (scteTag in scteTags) {
            val metadata = MetadataConverter.convertScteTagToScteMetadata(scteTag)
            schedule.add(MetadataHolder(metadata, "SCTE"), timeUs + scteTag.startOffsetUs)
        }
    }

    private val playerListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) = handleTimeline(timeline)
    }

    init {
        // Rechecks the current timeline on loading-state updates, so a playlist already present
        // when loading finishes still gets processed.
        store.getComponent(SourceStore::class, sourceId).launchLoadingStateCollector(scope) {
            handleTimeline(exoPlayer.getCurrentTimeline())
        }

        exoPlayer.addPlayerListener(playerListener)
    }
}
