/*
 * Wraps every decoder made by the delegate factory in a MetadataCallbackDecoder, so all of them
 * report to the one callback given here; format support is answered by the delegate unchanged.
 */
package com.bitmovin.player.metadata

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataDecoder
import com.google.android.exoplayer2.metadata.MetadataDecoderFactory

/**
 * A [MetadataDecoderFactory] implementation to handle decoded [Metadata] with a callback function.
 */
internal class MetadataCallbackDecoderFactory(
    private val metadataDecoderFactory: MetadataDecoderFactory,
    private val callback: ((Metadata, Double) -> Unit)?
) : MetadataDecoderFactory {

    override fun createDecoder(format: Format): MetadataDecoder {
        val originalDecoder = metadataDecoderFactory.createDecoder(format)
        // A null callback still wraps the decoder, which then only passes results through.
        return MetadataCallbackDecoder(originalDecoder, callback)
    }

    override fun supportsFormat(format: Format) = metadataDecoderFactory.supportsFormat(format)
}
