/*
 * Implements a source whose player-dependent state lives in a SourceComponents object, which is
 * present only between attach and detach. Each query reads through that object. Some throw when it
 * is absent, and others return a fallback: a duration of -1.0, Unloaded, an empty buffer level or
 * null. Listener registration is forwarded unchanged to the event channel given at construction,
 * so listeners can be added whether or not the source is attached.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.emsg.MetadataHolder
import com.bitmovin.player.event.EventChannel
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.getSourceId
import com.bitmovin.player.loading.CompositeLoaderFactory
import com.bitmovin.player.loading.MediaSourceListener
import com.bitmovin.player.util.OptionalValue
import kotlin.reflect.KClass

internal class SourceImpl(
    override val id: String,
    override val config: SourceConfig,
    @Transient override val eventEmitter: EventChannel<SourceEvent, EventListener2>,
) : Source2 {

    /**
     * Null means detached; isAttachedToPlayer and every getter below derive their results from
     * this field.
     */
    @Transient
    private var sourceComponents: SourceComponents? = null

    override val isAttachedToPlayer: Boolean
        get() = sourceComponents != null

    // The cast session's active source takes precedence over the local player's current media item
    override val isActive: Boolean
        get() = sourceComponents?.let {
            // Uses the cast session's active source id if there is one, otherwise the id of the
            // local player's current media item. When detached, the left side is null, which never
            // equals the non-null id, so the result is false.
            it.castSourcesManager?.activeSource?.id ?: it.exoPlayer.currentMediaItem?.let(::getSourceId)
        } == id

    override val playbackInfo: MediaSourceListener
        get() = sourceComponents?.mediaSourceListener ?: throwNotAttached()

    override val metadata: OptionalValue<MetadataHolder>?
        get() = sourceComponents?.metadataSchedule

    override val playbackStats: CompositeLoaderFactory
        get() = sourceComponents?.loaderFactory ?: throwNotAttached()

    /**
     * -1.0 signals an unknown duration, both when detached and when no duration is available.
     */
    override val duration: Double
        get() = sourceComponents?.durationService?.duration ?: -1.0

    /**
     * Looks up this source's SourceStore in the shared registry by id. A detached source, a
     * missing store entry or a null state all read as Unloaded.
     */
    override val loadingState: LoadingState
        get() = with(sourceComponents) {
            this?.store
                ?.getComponent(SourceStore::class, id)?.loadingState?.value
        } ?: LoadingState.Unloaded

    /**
     * Replaces any earlier components without a check; SourceLoader asserts that the source is
     * detached before calling this.
     */
    override fun attach(sourceComponents: SourceComponents) {
        this.sourceComponents = sourceComponents
    }

    override fun detach() {
        this.sourceComponents = null
    }

    /**
     * A detached source reports a BufferLevel built only from the requested media and buffer type.
     */
    override fun getBufferLevel(type: BufferType, media: MediaType): BufferLevel {
        return sourceComponents?.bufferLevelProvider?.getLevel(type, media)
            ?: BufferLevel(media = media, type = type)
    }

    override fun getThumbnail(time: Double): Thumbnail? {
        return sourceComponents?.thumbnailService?.getThumbnail(time)
    }

    override fun <E : SourceEvent> next(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.next(eventClass, action)
    }

    override fun <E : SourceEvent> on(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.on(eventClass, action)
    }

    override fun <E : SourceEvent> off(eventClass: KClass<E>, action: (E) -> Unit) {
        eventEmitter.off(eventClass, action)
    }

    override fun <E : SourceEvent> off(action: (E) -> Unit) {
        eventEmitter.off(action)
    }
}
