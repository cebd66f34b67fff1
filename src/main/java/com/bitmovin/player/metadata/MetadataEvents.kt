/*
 * Converts decoded library metadata into the player's source or player metadata event; both
 * conversions share toApiMetadata, which converts the entries and names their format.
 */
package com.bitmovin.player.metadata

import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.util.exoplayer.MetadataConverter
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Frame
import com.bitmovin.player.api.metadata.Metadata as ApiMetadata

internal fun Metadata.toSourceEvent(seconds: Double): SourceEvent.MetadataParsed {
    val (metadata, format) = toApiMetadata(seconds)
    return SourceEvent.MetadataParsed(
        metadata,
        format
    )
}

internal fun Metadata.toPlayerEvent(seconds: Double): PlayerEvent.Metadata {
    val (metadata, format) = toApiMetadata(seconds)
    return PlayerEvent.Metadata(
        metadata,
        format
    )
}

/**
 * Convert ExoPlayer's [Metadata] to the player API's [ApiMetadata] together with its format name.
 */
private fun Metadata.toApiMetadata(seconds: Double): Pair<ApiMetadata, String> {
    // Only the first entry decides: an Id3Frame there sends the whole Metadata to the ID3
    // converter labelled ID3, and anything else goes to the EMSG converter labelled EMSG.
    return if (this[0] is Id3Frame) {
        MetadataConverter.toId3Metadata(
            this,
            seconds
        ) to "ID3"
    } else {
        MetadataConverter.toEmsgMetadata(
            this,
            seconds
        ) to "EMSG"
    }
}
