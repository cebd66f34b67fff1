/*
 * Decorates a metadata decoder: decoding is delegated unchanged, and each non-null result is also
 * passed to the callback together with the buffer timestamp converted to seconds.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.util.exoplayer.toSeconds
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataInputBuffer

/**
 * A [MetadataDecoder] decorator with a callback function to handle decoded [Metadata].
 */
internal class MetadataCallbackDecoder(
    private val metadataDecoder: MetadataDecoder,
    callback: ((Metadata, Double) -> Unit)?
) : MetadataDecoder {

    var callback: ((Metadata, Double) -> Unit)? = callback
        private set

    override fun decode(inputBuffer: MetadataInputBuffer): Metadata? {
        val decoded = metadataDecoder.decode(inputBuffer)
        // A null result or a null callback skips the call; the decoded value is returned either
        // way.
        decoded?.let {
            callback?.invoke(
                it,
                inputBuffer.timeUs.toSeconds()
            )
        }
        return decoded
    }
}
