/*
 * Turns the event streams in a DASH manifest into MetadataParsed events for one source. A player
 * listener, attached on construction and removed by dispose, reacts to timeline changes while the
 * source is not unloaded. It finds the manifest of the source's window and processes it only if it
 * is a DashManifest. Each event is emitted only if it is absent from the metadata stored for the
 * source, and the stored set is replaced when the new set differs.
 */
package com.bitmovin.player.emsg

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.metadata.Metadata
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.core.Disposable
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.TimelineUtils
import com.bitmovin.player.util.toSeconds
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.dash.manifest.DashManifest

/**
 * Handler for processing EMSG DASH metadata.
 */
internal class EmsgMetadataHandler(
    private val sourceId: String,
    private val store: ComponentRegistry,
    private val eventEmitter: EventEmitter2<SourceEvent, EventListener2>,
    private val exoPlayer: PlaybackEngine,
) : Disposable {

    private val listener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Only timeline changes with reason 1 are handled, and nothing is processed once the
            // source store reports the source as unloaded.
            if (reason == 1 && !isSourceUnloaded) {
                TimelineUtils.getWindow(timeline, sourceId)?.manifest?.run {
                    if (this is DashManifest) {
                        processManifest(this)
                    }
                }
            }
        }
    }

    init {
        exoPlayer.addListener(listener)
    }

    override fun dispose() {
        exoPlayer.removeListener(listener)
    }

    private val isSourceUnloaded: Boolean
        get() = store.getComponent(SourceStore::class, sourceId).loadingState.value == LoadingState.Unloaded

    private fun processManifest(manifest: DashManifest) {
        val sourceStore = store.getComponent(SourceStore::class, sourceId)
        val oldManifestMetadata = sourceStore.manifestMetadata.value
        // This set is rebuilt from scratch for every manifest, so events that disappear from the
        // manifest also drop out of the stored set.
        val newManifestMetadata: HashSet<SourceEvent.MetadataParsed> = hashSetOf()

        manifest.getPeriods().forEach { period ->
            period.eventStreams.forEach { eventStream ->
                eventStream.presentationTimesUs.zip(eventStream.events).forEach { (presentationTimeUs, eventMessage) ->
                    val durationUs = presentationTimeUs / 1000 + period.startMs
                    val metadata = Metadata(listOf(eventMessage.toBitmovinEventMessage()), durationUs.toSeconds())
                    val event = SourceEvent.MetadataParsed(metadata, "EMSG")

                    newManifestMetadata.add(event)

                    // Membership relies on MetadataParsed equality, so an event already seen in an
                    // earlier manifest update is not emitted again.
                    if (!oldManifestMetadata.contains(event)) {
                        eventEmitter.emit(event)
                    }
                }
            }
        }

        if (oldManifestMetadata.hasMetadataChanged(newManifestMetadata)) {
            store.addComponent(SourceAction.SetManifestMetadata(sourceId, newManifestMetadata))
        }
    }
}
