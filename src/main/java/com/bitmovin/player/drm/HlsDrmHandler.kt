/*
 * Collects Widevine scheme data from HLS media playlists and announces each new payload as a
 * DrmDataParsed event carrying a PSSH box. While started, each timeline change reads the engine's
 * tag as an HlsManifest, gathers matching scheme data from all segments, and emits only entries
 * not seen before. The seen list is cleared when the source is unloaded, so a reloaded source
 * reports its data again.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmData
import com.bitmovin.player.api.drm.WidevineConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.source.hls.HlsManifest

internal class HlsDrmHandler(private val exoPlayer: PlaybackEngine, private val eventEmitter: EventEmitter2<Event, EventListener2>): AbstractStartable(),
    DrmPlaybackSource {
    /**
     * Scheme data already emitted for the current source, which prevents repeats across successive
     * manifests.
     */
    private val schemeData = mutableListOf<DrmInitData.SchemeData>()

    override fun start() {
        super.start()

        exoPlayer.addPlayerListener(eventListener)
        eventEmitter.on(SourceEvent.Unloaded::class, ::onSourceUnloaded)
    }

    override fun stop() {
        exoPlayer.removePlayerListener(eventListener)
        eventEmitter.off(::onSourceUnloaded)
        super.stop()
    }

    private fun emitDrmData(manifest: HlsManifest) {
        manifest.mediaPlaylist.segments
            .flatMap { segment ->
                segment.drmInitData
                    ?.findSchemeData(WidevineConfig.UUID)
                    ?: emptyList()
            }
            // As a single manifest could contain multiple renditions, we need to filter out the duplicates
            .distinct()
            // Filter out duplicates between manifests.
            .filter { !schemeData.contains(it) }
            .forEach { data ->
                schemeData.add(data)
                // findSchemeData already drops entries with null data, so this emits the raw bytes
                // of each new entry.
                data.data?.also {
                    eventEmitter.emit(SourceEvent.DrmDataParsed(DrmData(it, DrmData.Type.PsshBox)))
                }
            }
    }

    private fun onSourceUnloaded(unused: SourceEvent.Unloaded) {
        schemeData.clear()
    }

    private val eventListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (!isRunning) return

            // A tag that is null or not an HlsManifest produces no emission.
            val manifest = exoPlayer.tag as? HlsManifest
            if (manifest != null) {
                emitDrmData(manifest)
            }
        }
    }
}
