/*
 * Turns metadata callbacks into player and source events. onMetadataEncountered records when each
 * metadata object was met. It emits a source event unless the source store's manifest metadata
 * already holds an equal one. onMetadata later emits a player event stamped with that recorded
 * time, or with the LowLatencyController's current time when none was recorded. Both emit inside
 * coroutines on a scope that dispose cancels.
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.Disposable
import com.bitmovin.player.core.SourceProvider
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.metadata.MetadataEvents
import com.bitmovin.player.metadata.MetadataListener
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.metadata.Metadata
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

internal class MetadataEmitter(
    scopeProvider: ScopeProvider,
    private val store: ComponentRegistry,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val activeSourceProvider: SourceProvider,
    private val timeService: LowLatencyController) : MetadataListener, Disposable {
    private val scope = scopeProvider.createScope()
    /**
     * Keyed by Metadata equality; entries stay until clearMetadataTimes is called.
     */
    private val metadataTimes = mutableMapOf<Metadata, Double>()

    /**
     * Resolved on every access, so it follows whichever source is active at that moment.
     */
    private val sourceId: String
        get() = activeSourceProvider.source.id

    private val sentMetadataSet: HashSet<SourceEvent.MetadataParsed>
        get() = store.getComponent(SourceStore::class, sourceId).manifestMetadata.value as HashSet<SourceEvent.MetadataParsed>

    fun clearMetadataTimes() {
        metadataTimes.clear()
    }

    override fun dispose() {
        scope.cancel()
    }

    override fun onMetadata(exoMetadata: Metadata) {
        // Empty metadata produces no event.
        if (exoMetadata.length() == 0) {
            return
        }

        val playerEvent = MetadataEvents.toPlayerEvent(exoMetadata, getMetadataTime(exoMetadata))
        scope.launch {
            eventEmitter.emit(playerEvent)
        }
    }

    override fun onMetadataEncountered(metadata: Metadata, time: Double) {
        if (metadata.length() == 0) {
            return
        }

        metadataTimes[metadata] = time
        val sourceEvent = MetadataEvents.toSourceEvent(metadata, time)
        scope.launch {
            // The set is read when the coroutine runs, not when the callback arrived.
            if (!sentMetadataSet.contains(sourceEvent)) {
                eventEmitter.emit(sourceEvent)
            }
        }
    }

    // Uses the time at which the metadata was encountered, falling back to the current playback time
    private fun getMetadataTime(metadata: Metadata): Double {
        return metadataTimes[metadata] ?: timeService.getCurrentTime()
    }
}
