/*
 * Pairs the player's playlist sources with cast queue item ids and notifies a listener whenever
 * that map is reassigned. CastStarted empties the map and registers this object as the media queue
 * callback. Every queue callback and the Active event rebuild the map, CastStopped unregisters the
 * callback, and destroy removes all listeners and empties the map. Lookups run both ways, from
 * source to id and from id to source.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.Source2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlin.properties.Delegates

internal class CastSourcesMapper(
    private val castContext: CastContext,
    private val configService: PlayerSettings,
    private val eventEmitter: EventEmitter2<Event, EventListener2>
) : MediaQueue.Callback(), CastSession2 {

    override var mappingChangedListener: (() -> Unit)? = null

    /**
     * Every assignment invokes mappingChangedListener, even one of an equal or empty map.
     */
    private var sourceCastIdMapping: Map<Source2, Int> by Delegates.observable<Map<Source2, Int>>(emptyMap()) { _, _, _ ->
        mappingChangedListener?.invoke()
    }

    init {
        eventEmitter.on(PlayerEvent.CastStarted::class, this::onCastStarted)
        eventEmitter.on(PlayerEvent.CastStopped::class, this::onCastStopped)
        eventEmitter.on(PlayerEvent.Active::class, this::onActive)
    }

    override fun destroy() {
        eventEmitter.off(this::onCastStarted)
        eventEmitter.off(this::onCastStopped)
        eventEmitter.off(this::onActive)
        CastUtils.getMediaQueue(castContext)?.unregisterCallback(this)
        sourceCastIdMapping = emptyMap()
    }

    override fun itemsInsertedInRange(insertIndex: Int, insertCount: Int) {
        refreshMapping()
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray?) {
        refreshMapping()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray?) {
        refreshMapping()
    }

    override fun mediaQueueChanged() {
        refreshMapping()
    }

    // Pairs the playlist sources with the cast queue item ids by position;
    // clears the mapping while the queue does not match the playlist.
    private fun refreshMapping() {
        val mediaQueue = CastUtils.getMediaQueue(castContext) ?: return
        val playlistConfig = configService.playlistConfig
        val itemIds = mediaQueue.itemIds.toTypedArray()
        // For example, 3 sources and 2 queue ids give an empty map, while 3 and 3 pair source i
        // with itemIds[i].
        if (itemIds.size != PlaylistMapper.getSources(playlistConfig).size) {
            sourceCastIdMapping = emptyMap()
            return
        }
        // When a source appears twice, toMap keeps only the id of its last occurrence.
        sourceCastIdMapping = PlaylistMapper.getSources(playlistConfig).zip(itemIds).toMap()
    }

    override fun allSourcesCast(): Boolean {
        // The map size must equal the count of playlistConfig.sources, so a map shrunk by
        // duplicate keys reports false.
        return sourceCastIdMapping.isNotEmpty() &&
            sourceCastIdMapping.size == configService.playlistConfig.sources.size
    }

    private fun onCastStarted(e: PlayerEvent.CastStarted) {
        sourceCastIdMapping = emptyMap()
        val mediaQueue = CastUtils.getMediaQueue(castContext) ?: return
        // Unregistering first means a repeated CastStarted does not register this object on top of
        // an earlier registration.
        mediaQueue.unregisterCallback(this)
        mediaQueue.registerCallback(this)
        refreshMapping()
    }

    private fun onCastStopped(e: PlayerEvent.CastStopped) {
        CastUtils.getMediaQueue(castContext)?.unregisterCallback(this)
    }

    private fun onActive(e: PlayerEvent.Active) {
        refreshMapping()
    }

    override fun getSourceForItemId(castItemId: Int): Source2? {
        // Searches the entries in order, so the first match wins. An id with no entry, such as the
        // -1 used for null, gives null.
        return sourceCastIdMapping.entries.find { it.value == castItemId }?.key
    }

    override fun getItemIdForSource(source: Source): Int? {
        return sourceCastIdMapping[source]
    }
}
