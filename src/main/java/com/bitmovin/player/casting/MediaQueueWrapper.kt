package com.bitmovin.player.casting

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Wrapper for the [MediaQueue] that provides a suspending method for getting the media queue item
 * at a specific index and unregisters itself from the underlying media queue when released.
 */
class MediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(), MediaQueueSource {
    private val scope = scopeProvider.createScope("MediaQueueWrapper")
    private val indexChannel = MutableSharedFlow<Int>(extraBufferCapacity = Channel.UNLIMITED)

    init {
        mediaQueue.registerCallback(this)
    }

    override fun getItemCount(): Int {
        return mediaQueue.itemCount
    }

    override fun close() {
        release()
    }

    /**
     * Get the media queue item at the given index.
     * Returns null if the index is out of range, otherwise suspends until the item is available.
     */
    override suspend fun getItemAt(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.main) {
        // A cached item is returned at once; null with an in-range index means the item is not
        // loaded yet and its arrival is awaited below.
        mediaQueue.getItemAtIndex(index)?.let { return@withContext it }

        if (index < 0 || index >= mediaQueue.itemCount) {
            return@withContext null
        }

        // Each updated index reaches every waiting call, and indexes for other items are
        // skipped here. Waiting fails once release() has cancelled the scope.
        val update = scope.async(start = CoroutineStart.UNDISPATCHED) {
            indexChannel.first { it == index }
        }
        try {
            update.await()
        } finally {
            update.cancel()
        }
        mediaQueue.getItemAtIndex(index)
    }

    fun release() {
        mediaQueue.unregisterCallback(this)
        // Cancelling the scope ends any waiting getItemAt call with an exception.
        scope.cancel()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray?) {
        // Each index goes to the getItemAt calls waiting now and is dropped when none waits,
        // so the callback thread is never blocked.
        indexes?.forEach {
            indexChannel.tryEmit(it)
        }
    }

    override fun mediaQueueWillChange() {
    }

    override fun mediaQueueChanged() {
    }

    override fun itemsReloaded() {
    }

    override fun itemsInsertedInRange(index: Int, count: Int) {
    }

    override fun itemsRemovedAtIndexes(indexes: IntArray?) {
    }
}
