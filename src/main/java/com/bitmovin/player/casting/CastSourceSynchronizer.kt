/*
 * Turns cast media status updates into active-source changes: updateFromMediaClient stores the
 * receiver's current item id, and the change handler looks up that id's source once the mapper
 * reports all sources cast. While the mapping is incomplete, pendingSync defers the update until
 * the mapper calls onMappingChanged.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.core.Source2
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import kotlin.properties.Delegates

internal class CastSourceSynchronizer(
    private val castSourcesMapper: CastSession2,
    private val castSourcesManager: CastController
) : CastRouter {

    // Set when the current item changed before all sources were mapped to cast item ids,
    // so the active source is updated once the mapping is complete.
    private var pendingSync: Boolean = false

    override fun reset() {
        pendingSync = false
        currentItemId = null
        lastItemId = -1
    }

    private var lastItemId = -1
    /**
     * A change with an incomplete mapping sets pendingSync; an unchanged id with a complete
     * mapping clears it and leaves the active source alone. A null id is looked up as -1.
     */
    private var currentItemId: Int? by Delegates.observable<Int?>(null) { _, oldItemId, newItemId ->
        val allSourcesCast = castSourcesMapper.allSourcesCast()
        if (oldItemId != newItemId && allSourcesCast) {
            pendingSync = false
            castSourcesManager.activeSource = castSourcesMapper.getSourceForItemId(newItemId ?: -1)
        } else {
            pendingSync = !allSourcesCast
        }
    }

    init {
        castSourcesMapper.mappingChangedListener = this::onMappingChanged
    }

    val currentSource: Source2?
        get() = castSourcesMapper.getSourceForItemId(currentItemId ?: -1)

    fun onMappingChanged() {
        if (castSourcesMapper.allSourcesCast() && pendingSync) {
            pendingSync = false
            castSourcesManager.activeSource = currentSource
        }
    }

    override fun updateFromMediaClient(client: RemoteMediaClient?) {
        // A null client or status yields a null id.
        currentItemId = client?.mediaStatus?.currentItemId
    }
}
