/*
 * Assembles the loading pipeline. It merges a main source with additional sources, wraps a source
 * in a ManagedMediaSource with its own PeriodManager, and puts caches in front of a
 * DataSourceFactoryHolder's factories. It also builds DASH chunk and HLS playlist providers from
 * that holder. setupCaching rewrites the holder's fields in place, and the provider builders read
 * those fields when they are called, so caching must be set up first for the providers to use it.
 * The other helpers report finished downloads as SourceEvents, set ABR startup values from
 * PlayerConfig and map a source type to a manifest request type.
 */
package com.bitmovin.player.loading

import android.net.Uri
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.Source
import com.bitmovin.player.core.resolveEventEmitter
import com.bitmovin.player.event.EventEmitter
import com.bitmovin.player.event.EventListener
import com.bitmovin.player.datasource.AbrEstimatorSettings
import com.bitmovin.player.datasource.DownloadMetric
import com.bitmovin.player.datasource.DownloadRequestHolder
import com.bitmovin.player.datasource.UriMappingDataSource
import com.bitmovin.player.source.period.dash.PeriodDashChunkSource
import com.bitmovin.player.media.source.dash.factory.ChunkSourceProvider
import com.bitmovin.player.media.source.hls.PlaylistTracker
import com.bitmovin.player.media.source.hls.factory.PlaylistTrackerFactory
import com.bitmovin.player.offline.download.SimpleCacheProvider
import com.bitmovin.player.util.buildMediaItem
import com.bitmovin.player.util.extensions.createMediaItemConfig
import com.bitmovin.player.util.extensions.millisecondsToSeconds
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MergingMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import java.io.IOException

internal fun mergeMediaSources(mainSource: MediaSource, additionalSources: List<MediaSource>): MediaSource {
    return buildMergedSource(mainSource, additionalSources)
}

@Throws(IOException::class)
internal fun createMediaItem(source: Source): MediaItem {
    return buildMediaItem(source, createMediaItemConfig(source.config))
}

internal fun createManagedSource(
    source: MediaSource,
    mediaSourceListener: MediaSourceListener,
    sourceType: SourceType
): ManagedMediaSource {
    return buildManagedSource(source, mediaSourceListener, sourceType)
}

/**
 * The result is multiplied and then truncated toward zero, so 1.5 gives 1500 and 0.0004 gives 0.
 */
internal fun secondsToMillis(seconds: Double): Int {
    return (seconds * 1000).toInt()
}

internal fun createDownloadCallback(
    eventEmitter: EventEmitter<Event, EventListener>,
): DownloadRequestHolder.Callback {
    return DownloadRequestHolder.Callback { requestHolder: DownloadRequestHolder, downloadMetric: DownloadMetric ->
        emitDownloadFinished(eventEmitter, requestHolder, downloadMetric)
    }
}

private fun emitDownloadFinished(
    eventEmitter: EventEmitter<Event, EventListener>,
    requestHolder: DownloadRequestHolder,
    downloadMetric: DownloadMetric
) {
    val dataSource = requestHolder.dataSource
    // A mapped URI is reported only when the request went through a UriMappingDataSource and its
    // mapping is non-null. Otherwise the event carries null.
    val handledUri = if (dataSource is UriMappingDataSource) {
        dataSource.mapUri(Uri.parse(downloadMetric.url))?.toString()
    } else {
        null
    }
    // Nothing is emitted when resolveEventEmitter yields null. The download duration is converted
    // from milliseconds to seconds for the event.
    resolveEventEmitter(eventEmitter)?.let { emitter ->
        emitter.emit(
            SourceEvent.DownloadFinished(
                downloadMetric.type,
                downloadMetric.url,
                handledUri,
                millisecondsToSeconds(downloadMetric.duration),
                downloadMetric.responseCode,
                downloadMetric.bytes,
                downloadMetric.fromCache
            )
        )
    }
}

internal fun setupCaching(lookup: DataSourceFactoryHolder, sourceConfig: SourceConfig, soleCache: Cache?) {
    configureCaching(lookup, sourceConfig, soleCache)
}

private fun buildManagedSource(
    source: MediaSource,
    mediaSourceListener: MediaSourceListener,
    sourceType: SourceType
): ManagedMediaSource {
    // prepareEagerly is false, so the first period is prepared only on demand and not as soon as
    // the first timeline arrives.
    val periodManager = PeriodManager(source, mediaSourceListener, false)
    return ManagedMediaSource(source, periodManager, mediaSourceListener)
}

private fun buildMergedSource(mainSource: MediaSource, additionalSources: List<MediaSource>): MediaSource {
    // With no additional sources the main source is returned as it is, with no merging wrapper.
    // Otherwise the main source comes first, followed by the others in list order.
    return if (additionalSources.isEmpty()) {
        mainSource
    } else {
        val mergedAuxiliary = additionalSources.toTypedArray()
        MergingMediaSource(mainSource, *mergedAuxiliary)
    }
}

private fun configureCaching(lookup: DataSourceFactoryHolder, sourceConfig: SourceConfig, soleCache: Cache?) {
    // Offline configs get a writable cache opened from their cache directory. Any other config
    // reuses soleCache read-only, and when soleCache is null the holder is left unchanged.
    when (sourceConfig) {
        is OfflineSourceConfig -> applyCacheFactories(
            lookup,
            SimpleCacheProvider.obtainCache(sourceConfig.cacheDirectory)
        )
        else -> {
            soleCache?.let { cache ->
                applyCacheFactories(lookup, cache, cacheReadOnly = true)
            }
        }
    }
}

private fun applyCacheFactories(
    holder: DataSourceFactoryHolder,
    cache: Cache,
    cacheReadOnly: Boolean = false
) {
    // Each factory is replaced by a cache-backed one that keeps the previous factory as its
    // upstream, so later loads made through the holder go through the cache.
    holder.manifestDataSourceFactory = createCacheDataSourceFactory(
        holder.manifestDataSourceFactory,
        cache,
        cacheReadOnly
    )
    // The variant factory is optional, and when it is null it stays null.
    holder.variantDataSourceFactory = holder.variantDataSourceFactory?.let {
        createCacheDataSourceFactory(
            it,
            cache,
            cacheReadOnly
        )
    }
    holder.dataDataSourceFactory = createCacheDataSourceFactory(
        holder.dataDataSourceFactory,
        cache,
        cacheReadOnly
    )
}

private fun createCacheDataSourceFactory(
    upstreamFactory: DataSource.Factory,
    cache: Cache,
    cacheReadOnly: Boolean
): DataSource.Factory {
    // Cache reads go through a FileDataSource and misses go to upstreamFactory. Flags are 0 and no
    // event listener is set.
    return CacheDataSourceFactory(
        cache,
        upstreamFactory,
        FileDataSource.Factory(),
        if (cacheReadOnly) {
            // Without a sink, nothing fetched from upstream is written into the cache, which is
            // what keeps it read-only.
            null
        } else {
            // In writable mode, fetched data is stored through a sink whose second argument is the
            // fragment size in bytes.
            CacheDataSinkFactory(
                cache,
                5242880L
            )
        },
        0,
        null
    )
}

internal fun createChunkSource(
    factoryHolder: DataSourceFactoryHolder,
    chunkSourceFactory: PeriodDashChunkSource.Factory
): ChunkSourceProvider {
    return ChunkSourceProvider(
        chunkSourceFactory,
        factoryHolder.manifestDataSourceFactory
    )
}

internal fun createPlaylistSource(factoryHolder: DataSourceFactoryHolder): PlaylistTrackerFactory {
    // The playlist tracker loads through the data factory, while the tracker factory receives the
    // manifest factory.
    return PlaylistTrackerFactory(
        PlaylistTracker(factoryHolder.dataDataSourceFactory),
        factoryHolder.manifestDataSourceFactory
    )
}

internal fun AbrEstimatorSettings.applyPlayerConfig(config: PlayerConfig) {
    configureAbrEstimator(config)
}

private fun AbrEstimatorSettings.configureAbrEstimator(config: PlayerConfig) {
    // A startup bitrate of -1 or lower counts as unset and falls back to 1000000. For example,
    // 800000 is used as given, while -1 becomes 1000000.
    val initialBandwidth = config.adaptationConfig.startupBitrate
        .takeIf { it > -1 }
        ?.toLong()
    setStartupBitrate(initialBandwidth ?: 1000000L)

    // Only a positive weight limit is used, and 0 or a negative value falls back to 2000.
    val maximumWeight = config.tweaksConfig.bandwidthEstimateWeightLimit.takeIf { it > 0 }
    setBandwidthEstimateWeightLimit(maximumWeight ?: 2000)
}

internal fun SourceConfig.toRequestType(): HttpRequestType {
    // Any other source type maps to Unknown.
    return when (type) {
        SourceType.Hls -> HttpRequestType.ManifestHlsMaster
        SourceType.Dash -> HttpRequestType.ManifestDash
        SourceType.Smooth -> HttpRequestType.ManifestSmooth
        else -> HttpRequestType.Unknown
    }
}
