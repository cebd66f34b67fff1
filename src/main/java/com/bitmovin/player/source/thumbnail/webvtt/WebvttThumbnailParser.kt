/*
 * Decodes the whole WebVTT byte array with ExoPlayer's WebvttDecoder and maps each cue through
 * ThumbnailCueParser, dropping cues that yield null. Decoder errors are rethrown as IOException
 * with the original as cause, so ThumbnailTrackLoader can tell parsing from loading failures.
 */
package com.bitmovin.player.source.thumbnail.webvtt

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.google.android.exoplayer2.text.SubtitleDecoderException
import com.google.android.exoplayer2.text.webvtt.WebvttDecoder
import java.io.IOException

internal class WebvttThumbnailParser(private val webvttDecoder: WebvttDecoder) : ThumbnailParser {
    @Throws(IOException::class)
    override fun parse(byteArray: ByteArray, uri: String): List<Thumbnail> {
        try {
            return webvttDecoder.decode(byteArray, byteArray.size, true)
                .cues
                .mapNotNull { ThumbnailCueParser.toThumbnail(it, uri) }
        } catch (e: SubtitleDecoderException) {
            throw IOException(e)
        }
    }
}
