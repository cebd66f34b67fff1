/*
 * Loads a WebVTT thumbnail source into tracks. ThumbnailLoader fetches the bytes, the
 * ThumbnailParser turns them into thumbnails, and the whole list is wrapped in one
 * SingleQualityThumbnailTrack. A loader failure or an IOException from parsing is reported to the
 * DeficiencyService as a warning, and an empty list is returned instead of an error.
 */
package com.bitmovin.player.source.thumbnail.webvtt

import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.source.thumbnail.ThumbnailLoader
import com.bitmovin.player.thumbnail.ThumbnailLoaderResult
import com.bitmovin.player.source.thumbnail.ThumbnailSource
import com.bitmovin.player.source.thumbnail.ThumbnailTrack
import com.google.android.exoplayer2.text.SubtitleDecoderException
import java.io.IOException

internal class ThumbnailTrackLoader(
    private val loader: ThumbnailLoader,
    private val webVttThumbnailParser: ThumbnailParser,
    private val deficiencyService: DeficiencyService,
) {
    suspend fun loadThumbnailTracks(source: ThumbnailSource.WebVttSource): List<ThumbnailTrack> {
        return when (val result = loader.loadThumbnails(source.url)) {
            is ThumbnailLoaderResult.Success -> {
                try {
                    val tracks = webVttThumbnailParser.parse(result.data, source.url).let { thumbnails ->
                        listOf(ThumbnailTrack.SingleQualityThumbnailTrack(thumbnails))
                    }
                    tracks
                } catch (e: IOException) {
                    // WebvttThumbnailParser wraps decoder failures in an IOException whose cause
                    // is a SubtitleDecoderException, and handleLoadError relies on that cause.
                    handleLoadError(e)
                    emptyList()
                }
            }
            is ThumbnailLoaderResult.Failure -> {
                // The loader's failure already carries its own warning, so it is forwarded
                // unchanged.
                deficiencyService.reportWarning(result.warning)
                emptyList()
            }
        }
    }

    private fun handleLoadError(exception: IOException) {
        val warning: SourceEvent.Warning
        // A decoder cause means the data arrived but was unreadable (UnsupportedCodecOrFormat).
        // Any other IOException counts as a loading failure.
        if (exception.cause is SubtitleDecoderException) {
            getLogger().warn("Could not parse thumbnail track", exception)
            warning =
                SourceEvent.Warning(
                    code = SourceWarningCode.UnsupportedCodecOrFormat,
                    message = "Could not parse thumbnail track",
                )
        } else {
            getLogger().warn("Could not load thumbnail track", exception)
            warning =
                SourceEvent.Warning(
                    code = SourceWarningCode.ThumbnailLoadingFailed,
                    message = "Could not load thumbnail track",
                )
        }
        deficiencyService.reportWarning(warning)
    }
}
