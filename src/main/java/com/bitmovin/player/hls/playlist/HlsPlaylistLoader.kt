/*
 * Loads thumbnail tracks from an image media playlist source. Each listed playlist is fetched
 * through the loader, resolved against the directory of the source's base URI. The fetched bytes
 * are parsed as an HLS-style playlist into segments, and each segment is expanded into thumbnails
 * by createThumbnails. Fetch and parse failures are reported to the deficiency service, and the
 * affected playlist is dropped instead of failing the whole load. Results keep the order of the
 * source's playlist list.
 */
package com.bitmovin.player.hls.playlist

import android.net.Uri
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.thumbnail.ThumbnailLoader2
import com.bitmovin.player.thumbnail.ThumbnailLoaderResult
import com.bitmovin.player.thumbnail.ImageMediaPlaylist
import com.bitmovin.player.thumbnail.AdaptiveThumbnailTrack
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.Resolution2
import com.bitmovin.player.util.toUri
import com.google.android.exoplayer2.util.ParsableByteArray
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * hlsManifestParser is only passed through to parseImageTile when an #EXT-X-TILES line is read.
 */
internal class HlsPlaylistLoader(
    private val scopeProvider: ScopeProvider,
    private val loader: ThumbnailLoader2,
    private val deficiencyService: DeficiencyService,
    private val hlsManifestParser: Clock,
) {

    suspend fun loadStreams(thumbnailSource: ImageMediaPlaylist): List<AdaptiveThumbnailTrack> =
        withContext(scopeProvider.dispatchers.default) {
            val baseUri = thumbnailSource.baseUri.toUri()
            val baseUriParent = baseUri.getDirectory()
            // awaitAll keeps the order of the mapped list, so zip pairs each fetched result with
            // its own playlist entry.
            val rawPlaylists =
                thumbnailSource.playlists.map {
                    val uri = it.uri.toUri()
                    val uriWithBase = uri.toAbsolute(baseUriParent)
                    fetchDeferred(uriWithBase)
                }.awaitAll().zip(thumbnailSource.playlists)

            val thumbnailStreams =
                rawPlaylists.mapNotNull { (b, streamInfo) ->
                    if (b == null) return@mapNotNull null

                    val uri = streamInfo.uri.toUri()
                    val thumbnailParent = uri.getDirectory()
                    // Unlike the fetch URI, only the playlist's directory is resolved here, and
                    // that directory is the URI handed to createThumbnails for every segment.
                    val uriWithBase = thumbnailParent.toAbsolute(baseUriParent)
                    val result = parsePlaylist(uriWithBase, streamInfo.resolution, b)

                    when (result) {
                        is ThumbnailLoadResult.Failure -> {
                            deficiencyService.report(result.warning)
                            null
                        }
                        is ThumbnailLoadResult.Success -> AdaptiveThumbnailTrack(result.thumbnails, streamInfo.resolution)
                    }
                }

            // This list can be empty when every playlist failed, and no error is raised for that.
            return@withContext thumbnailStreams
        }

    private suspend fun fetchDeferred(uri: Uri): Deferred<ByteArray?> =
        withContext(scopeProvider.dispatchers.default) {
            async {
                val result = loader.loadThumbnails(uri.toString())

                // Failures become null rather than an exception, so awaitAll still yields one
                // entry per playlist.
                return@async when (result) {
                    is ThumbnailLoaderResult.Success -> result.data
                    is ThumbnailLoaderResult.Failure -> {
                        deficiencyService.report(result.warning)
                        null
                    }
                }
            }
        }

    private suspend fun parsePlaylist(
        uri: Uri,
        resolution: Resolution2,
        bytes: ByteArray,
    ): ThumbnailLoadResult =
        withContext(scopeProvider.dispatchers.io) {
            val input = ParsableByteArray().apply { reset(bytes) }

            // If the input has no line, the null becomes the string "null" through toString, which
            // fails the header check, so empty input is reported as a missing header.
            input.readLine()?.trimStart().toString().run {
                if (!startsWith("#EXTM3U")) {
                    return@withContext ThumbnailLoadResult.Failure(
                        SourceEvent.Warning(
                            SourceWarningCode.UnsupportedCodecOrFormat,
                            "Missing playlist header.",
                        ),
                    )
                }
            }

            // offset is the running sum of segment durations, so segments of 4.0 and 6.0 start at
            // 0.0 and 4.0.
            var offset = 0.0
            var segmentData = SegmentData()
            val segments = mutableListOf<Segment>()

            // Reads the playlist until #EXT-X-ENDLIST or the end of the input
            while (true) {
                val line = input.readLine()?.trim() ?: break

                if (line.isBlank()) {
                    continue
                } else if (line.startsWith("#EXT-X-PLAYLIST-TYPE")) {
                    // Any value other than 1 from parsePlaylistType aborts the whole playlist.
                    val playlistType = parsePlaylistType(line)

                    if (playlistType != 1) {
                        return@withContext ThumbnailLoadResult.Failure(
                            SourceEvent.Warning(
                                SourceWarningCode.UnsupportedCodecOrFormat,
                                "Only VOD playlist type is supported.",
                            ),
                        )
                    }
                } else if (line.startsWith("#EXT-X-GAP")) {
                    // Tags only fill segmentData. A repeated tag overwrites the earlier value, and
                    // lines starting with any other # are ignored.
                    segmentData.gap = true
                } else if (line.startsWith("#EXTINF")) {
                    segmentData.duration = parseDuration(line)
                } else if (line.startsWith("#EXT-X-TILES")) {
                    segmentData.tile = parseImageTile(hlsManifestParser, line)
                } else if (line.startsWith("#EXT-X-ENDLIST")) {
                    break
                } else if (!line.startsWith("#")) {
                    val segment =
                        Segment(
                            startTime = offset,
                            duration = segmentData.duration,
                            gap = segmentData.gap,
                            url = line,
                            tile = segmentData.tile,
                        )

                    segments.add(segment)

                    offset += segmentData.duration
                    // Resetting here keeps tags from carrying over into the next segment.
                    segmentData = SegmentData()
                }
            }

            val thumbnails =
                segments.flatMap { segment ->
                    createThumbnails(segment, resolution, uri)
                }

            // This succeeds even with no segments, giving an empty thumbnail list.
            ThumbnailLoadResult.Success(thumbnails)
        }
}
