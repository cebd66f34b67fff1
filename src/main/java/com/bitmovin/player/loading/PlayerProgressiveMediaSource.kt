/*
 * Builds progressive media sources whose periods are RetryingProgressiveMediaPeriod instances, so
 * load errors caused by network loss are retried. The nested factory copies its cache key and tag
 * onto the item where the item lacks them, then constructs this class. Its createPeriod opens one
 * data source per period, tagged as progressive media when the factory supports request types.
 */
package com.bitmovin.player.loading

import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.datasource.RequestTypeDataSourceFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy

class PlayerProgressiveMediaSource(
    mediaItem: MediaItem,
    dataSourceFactory: DataSource.Factory,
    extractorsFactory: ExtractorsFactory,
    drmSessionManager: DrmSessionManager,
    loadableLoadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    continueLoadingCheckIntervalBytes: Int) : ProgressiveMediaSource(
        mediaItem,
        dataSourceFactory,
        extractorsFactory,
        drmSessionManager,
        loadableLoadErrorHandlingPolicy,
        continueLoadingCheckIntervalBytes) {

    override fun createPeriod(id: MediaSource.MediaPeriodId,
                              allocator: Allocator,
                              startPositionUs: Long): MediaPeriod {
        // A RequestTypeDataSourceFactory receives HttpRequestType.MediaProgressive so its sources
        // can tell these requests apart; any other factory creates a plain source. The transfer
        // listener, if present, is added so that transferred bytes are reported.
        val source = dataSourceFactory
                .let { if (it is RequestTypeDataSourceFactory) it.createDataSource(HttpRequestType.MediaProgressive) else it.createDataSource() }
                .also { transferListener?.let(it::addTransferListener) }

        // Passes this source as the period's listener, along with the item's URI and custom cache
        // key from its playback properties.
        return RetryingProgressiveMediaPeriod(
            playbackProperties.uri,
            source,
            extractorsFactory,
            drmSessionManager,
            createDrmEventDispatcher(id),
            loadableLoadErrorHandlingPolicy,
            createEventDispatcher(id),
            this,
            allocator,
            playbackProperties.customCacheKey,
            continueLoadingCheckIntervalBytes
        )
    }

    internal class MediaSourceFactory(dataSourceFactory: DataSource.Factory) : ProgressiveMediaSource.Factory(dataSourceFactory)
    {
        override fun createMediaSource(mediaItem: MediaItem): ProgressiveMediaSource {
            // Throws a NullPointerException when the item has no playback properties.
            val playbackProperties = mediaItem.playbackProperties!!
            val withMetadata = mediaItem.buildUpon().apply {
                // Values on the item win: the factory's cache key or tag is copied only when the
                // item's own value is null. For example, an item with a null tag and a factory tag
                // T gets T, while an item tag A stays A.
                customCacheKey.takeIf { playbackProperties.customCacheKey == null }?.let {
                    setCustomCacheKey(it)
                }
                tag.takeIf { playbackProperties.tag == null }?.let {
                    setTag(it)
                }
            }.build()
            return PlayerProgressiveMediaSource(withMetadata,
                    dataSourceFactory,
                    extractorsFactory,
                    drmSessionManager ?: mediaSourceDrmHelper.create(mediaItem),
                    loadErrorHandlingPolicy,
                    continueLoadingCheckIntervalBytes)
        }
    }
}
