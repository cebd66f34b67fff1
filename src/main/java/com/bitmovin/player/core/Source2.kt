package com.bitmovin.player.core

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.event.EventChannel
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.loading.CompositeLoaderFactory
import com.bitmovin.player.loading.MediaSourceListener
import com.bitmovin.player.util.OptionalValue

/**
 * Extended [Source] interface which provides access to additional, internal APIs.
 */
internal interface Source2 : Source {

    /**
     * The id of this source.
     */
    val id: String

    /**
     * The event channel backing this source.
     */
    val eventEmitter: EventChannel<SourceEvent, EventListener2>

    /**
     * Throws if this source is not attached to a player.
     */
    val playbackInfo: MediaSourceListener

    /**
     * The metadata for this source.
     */
    val metadata: OptionalValue<MetadataHolder>?

    /**
     * Throws if this source is not attached to a player.
     */
    val playbackStats: CompositeLoaderFactory

    /**
     * Returns the buffer level for the given buffer type and media type.
     *
     * @param type The buffer type.
     * @param media The media type.
     * @return The buffer level.
     */
    fun getBufferLevel(type: BufferType, media: MediaType): BufferLevel

    /**
     * Get the thumbnail for the given time.
     *
     * @param time The time.
     * @return The thumbnail at the given time or null if there is none
     */
    fun getThumbnail(time: Double): Thumbnail?

    /**
     * Called by the [SourceLoader] when this source is added to a player.
     *
     * @param sourceComponents The components of this source's scope.
     */
    fun attach(sourceComponents: SourceComponents)

    /**
     * Called by the [SourceLoader] when this source is removed from a player.
     */
    fun detach()
}
