/*
 * Adapts a thumbnail parser to ExoPlayer's ParsingLoadable.Parser, so a loader can turn a loaded
 * stream into a list of thumbnails. By default it uses the WebVTT parser.
 */
package com.bitmovin.player.offline.thumbnail

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.source.thumbnail.readAllBytes
import com.bitmovin.player.source.thumbnail.webvtt.WebvttThumbnailParser
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import com.google.android.exoplayer2.upstream.ParsingLoadable
import java.io.InputStream

internal class ThumbnailParser(
    private val parser: com.bitmovin.player.source.thumbnail.webvtt.ThumbnailParser = WebvttThumbnailParser(WebvttDecoder())
) : ParsingLoadable.Parser<List<Thumbnail>>
{

    override fun parse(uri: Uri, inputStream: InputStream): List<Thumbnail>
    {
        // The whole stream is read into memory because the delegate parses a byte array; the URI
        // is passed on as a string.
        val data = readAllBytes(inputStream)
        return parser.parse(data, uri.toString())
    }
}
