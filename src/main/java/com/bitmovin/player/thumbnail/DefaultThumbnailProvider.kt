package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.core.state.launchLoadingStateCollector
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.TimelineUtils
import com.bitmovin.player.hls.playlist.HlsPlaylistLoader
import com.bitmovin.player.hls.playlist.ImageStreamInfoResult
import com.bitmovin.player.media.thumbnail.hls.parseImageStreamInfo
import com.bitmovin.player.source.thumbnail.webvtt.ThumbnailTrackLoader
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.DeviceInformationProvider
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.hls.HlsManifest
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger = LoggerFactory.getLogger(DefaultThumbnailProvider::class.java)

/**
 * Parses the provided thumbnail track for the current source
 * and adds the thumbnails to the thumbnail timeline store
 *
 * @param sourceId the id of the source
 * @param sourceConfig the config for the source
 * @param scopeProvider the scope to allocate a coroutine scope from.
 * @param store the component store to use to get the source store
 * @param exoPlayer the player to get the current timeline from
 * @param deviceInformationProvider used to determine the resolution for which thumbnails are picked
 * @param deficiencyService used to report warnings while parsing HLS thumbnail track information
 * @param thumbnailTimelineStore where the loaded thumbnails for the current source should be added to
 * @param webVttThumbnailTrackParser used for parsing and loading WebVTT thumbnail tracks
 * @param impThumbnailParser used for parsing and loading M3U thumbnail tracks
 * @param hlsManifestParser used for parsing HLS manifest thumbnail track information
 */
class DefaultThumbnailProvider(
    private val sourceId: String,
    private val sourceConfig: SourceConfig,
    scopeProvider: ScopeProvider,
    private val store: ComponentRegistry,
    private val exoPlayer: PlaybackEngine,
    private val deviceInformationProvider: DeviceInformationProvider,
    private val deficiencyService: DeficiencyService,
    private val thumbnailTimelineStore: ThumbnailManager,
    private val webVttThumbnailTrackParser: ThumbnailTrackLoader,
    private val impThumbnailParser: HlsPlaylistLoader,
    private val hlsManifestParser: Clock,
) : ThumbnailProvider {
    // Owned by this provider and cancelled in dispose, which also stops any pending thumbnail load
    // or manifest parse.
    private val scope = scopeProvider.createScope()
    private var trackJob: Job? = null
    private var lastHlsManifest: HlsManifest? = null
    // Set once a configured thumbnail track has been requested. After that, HLS manifest image
    // streams are ignored, so the configured track takes precedence.
    private var thumbnailTrackLoaded = false

    // A new timeline may carry a new HLS manifest, so every timeline change is checked again.
    private val timelineListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            updateHlsManifest(timeline)
        }
    }

    init {
        store.getComponent(SourceStore::class, sourceId)
            .launchLoadingStateCollector(scope) {
                // The manifest is also checked here because the timeline may already hold it
                // before any later timeline change arrives.
                loadThumbnailTrack()
                updateHlsManifest(exoPlayer.currentTimeline)
            }

        exoPlayer.addPlayerListener(timelineListener)
    }

    // The listener is removed first so that no later timeline change reaches this provider after
    // it is disposed.
    override fun dispose() {
        exoPlayer.removePlayerListener(timelineListener)
        scope.cancel()
        thumbnailTimelineStore.clear()
    }

    override fun getThumbnail(time: Double): Thumbnail? {
        return thumbnailTimelineStore.getThumbnailAt(time, deviceInformationProvider.resolution)
    }

    private fun isUnloaded(): Boolean {
        return store.getComponent(SourceStore::class, sourceId).loadingState.value == LoadingState.Unloaded
    }

    private fun loadThumbnailTrack() {
        // Without a thumbnail track in the config nothing happens here, and thumbnails may still
        // come from the HLS manifest.
        sourceConfig.thumbnailTrack?.let {
            val thumbnailTrackUrl = it.url
            if (thumbnailTrackUrl == null) {
                logger.warn("Thumbnail track was provided without an url.")
                return
            }
            loadThumbnails(ThumbnailSource.WebVttSource(thumbnailTrackUrl))
            // Set when the load is launched, not when it finishes.
            thumbnailTrackLoaded = true
        }
    }

    private fun updateHlsManifest(timeline: Timeline) {
        if (thumbnailTrackLoaded) return

        // An unloaded source gets no manifest thumbnails.
        if (isUnloaded()) return

        val window = TimelineUtils.findWindow(timeline, sourceId)
        val hlsManifest = window?.manifest as? HlsManifest

        // The same manifest is never parsed twice. A null manifest is still recorded below, so a
        // manifest that appears later is parsed.
        if (lastHlsManifest == hlsManifest || thumbnailTrackLoaded) return

        lastHlsManifest = hlsManifest
        if (hlsManifest != null) {
            parseHlsManifest(hlsManifest)
        }
    }

    private fun parseHlsManifest(manifest: HlsManifest) {
        scope.launch {
            // Only the master playlist's image stream tags are used for thumbnails.
            val imageStreamTags = manifest.masterPlaylist.tags.filter {
                it.startsWith("#EXT-X-IMAGE-STREAM-INF")
            }
            // Tags that fail to parse are reported as warnings and dropped. The rest are still
            // loaded, even when none remain.
            val imageStreamsInfo = imageStreamTags.mapNotNull {
                parseImageStreamInfo(hlsManifestParser, it).let { result ->
                    when (result) {
                        is ImageStreamInfoResult.Failure -> {
                            deficiencyService.reportWarning(result.warning)
                            null
                        }
                        is ImageStreamInfoResult.Success -> result.imageStreamInfo
                    }
                }
            }
            loadThumbnails(ThumbnailSource.ImageMediaPlaylist(manifest.masterPlaylist.baseUri, imageStreamsInfo))
        }
    }

    private fun loadThumbnails(source: ThumbnailSource) {
        // Only the latest source may fill the store. The previous load is cancelled and the store
        // emptied first, because the store appends tracks rather than replacing them.
        trackJob?.cancel()
        thumbnailTimelineStore.clear()
        trackJob = scope.launch {
            val tracks = when (source) {
                is ThumbnailSource.WebVttSource -> webVttThumbnailTrackParser.loadThumbnailTracks(source)
                is ThumbnailSource.ImageMediaPlaylist -> impThumbnailParser.loadStreams(source)
            }
            thumbnailTimelineStore.setThumbnailSources(tracks)
        }
    }
}
