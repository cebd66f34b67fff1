/*
 * Reads a whole thumbnail track into memory from a network URL, an Android asset or a local file,
 * on the IO dispatcher from the scope provider. The source kind is chosen from the URL, and the
 * stream is read to the end and closed. The bytes come back as Success. An empty URL, an I/O
 * error, an unrecognized scheme or cancellation each come back as a Failure carrying a
 * ThumbnailLoadingFailed warning instead of a thrown exception.
 */
package com.bitmovin.player.thumbnail

import android.content.res.AssetManager
import android.net.Uri
import android.webkit.URLUtil
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.UriUtils
import com.google.android.exoplayer2.util.Util
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext

internal class ThumbnailLoader(
    private val asset: AssetManager,
    private val scopeProvider: ScopeProvider
) : ThumbnailLoader2 {

    override suspend fun loadThumbnails(url: String): ThumbnailLoaderResult {
        return withContext(scopeProvider.dispatchers.io) {
            // An empty URL fails at once, before any stream is opened.
            if (url.isEmpty()) {
                return@withContext ThumbnailLoaderResult.Failure(
                    SourceEvent.Warning(
                        SourceWarningCode.ThumbnailLoadingFailed,
                        "Could not load thumbnail track"
                    )
                )
            }

            try {
                // The first matching branch picks the source, and use closes the stream after all
                // of it is read. A URL matching none throws an IOException, which the catch below
                // handles.
                val imageData = when {
                    URLUtil.isNetworkUrl(url) -> {
                        runIfActive {
                            val connection = UriUtils.toUrl(url).openConnection()
                            // The timeout is in milliseconds and covers only establishing the
                            // connection, not reading the data.
                            connection.connectTimeout = 10000;

                            connection.getInputStream()
                        }
                    }

                    URLUtil.isAssetUrl(url) -> runIfActive {
                        asset.open(url.removePrefix("file:///android_asset/"))
                    }

                    Util.isLocalFileUri(Uri.parse(url)) -> runIfActive {
                        FileInputStream(Uri.parse(url).path)
                    }

                    else -> throw IOException("Unable to categorize uri scheme")
                }.use { it.readBytes() }

                ThumbnailLoaderResult.Success(imageData)
            } catch (e: IOException) {
                logger.warn("Could not load thumbnail track", e)
                ThumbnailLoaderResult.Failure(
                    SourceEvent.Warning(
                        SourceWarningCode.ThumbnailLoadingFailed,
                        "Could not load thumbnail track"
                    )
                )
            } catch (e: CancellationException) {
                // Cancellation is logged and turned into a Failure instead of being rethrown, so
                // the caller still receives a result.
                logger.debug("Thumbnails download has been cancelled", e)
                ThumbnailLoaderResult.Failure(
                    SourceEvent.Warning(
                        SourceWarningCode.ThumbnailLoadingFailed,
                        "Thumbnails download has been cancelled"
                    )
                )
            }
        }
    }
}
