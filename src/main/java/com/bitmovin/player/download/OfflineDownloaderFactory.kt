/*
 * Builds downloaders that all read through one CacheDataSource.Factory, which writes into the
 * given cache and fetches from the upstream factory. Requests with the WebVTT mime type get a
 * WebVttDownloader that saves to the subtitle location of offlineContent; every other request goes
 * to the default factory.
 */
package com.bitmovin.player.download

import com.bitmovin.player.offline.OfflineContent
import com.bitmovin.player.offline.getSubtitleLocation
import com.bitmovin.player.offline.subtitle.WebVttDownloader
import com.bitmovin.player.util.MimeType
import com.google.android.exoplayer2.offline.DefaultDownloaderFactory
import com.google.android.exoplayer2.offline.DownloadRequest
import com.google.android.exoplayer2.offline.Downloader
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import java.util.concurrent.Executor

internal class OfflineDownloaderFactory(
    private val offlineContent: OfflineContent,
    private val cache: Cache,
    private val upstreamDataSourceFactory: DataSource.Factory,
    executor: Executor
) : DefaultDownloaderFactory(
    CacheDataSource.Factory()
        .setCache(cache)
        .setUpstreamDataSourceFactory(upstreamDataSourceFactory),
    executor
) {
    /**
     * The match is on the exact mime type string; any other value, null included, takes the else
     * branch.
     */
    override fun createDownloader(request: DownloadRequest): Downloader {
        return when (request.mimeType) {
            // WebVTT subtitles use a custom downloader.
            MimeType.SubtitleMimeType.WebVtt.mimeType -> WebVttDownloader(
                request.uri,
                offlineContent.getSubtitleLocation(),
                cacheDataSourceFactory
            )
            else -> super.createDownloader(request)
        }
    }
}
