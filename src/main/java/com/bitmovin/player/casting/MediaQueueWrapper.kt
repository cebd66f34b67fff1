package com.bitmovin.player.casting

import com.bitmovin.player.util.ScopeProvider
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.media.MediaQueue
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

/**
 * Wrapper for the [MediaQueue] that provides a suspending method for getting the media queue item
 * at a specific index and unregisters itself from the underlying media queue when released.
 */
class MediaQueueWrapper(
    private val mediaQueue: MediaQueue,
    private val scopeProvider: ScopeProvider,
) : MediaQueue.Callback(), MediaQueueSource {
    private val scope = scopeProvider.createScope("MediaQueueWrapper")
    private val indexChannel = Channel<Int>(Channel.RENDEZVOUS)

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
    override suspend fun getItemAt(index: Int): MediaQueueItem? = withContext(scopeProvider.dispatchers.io) {
        // A cached item is returned at once; null with an in-range index means the item is not
        // loaded yet and its arrival is awaited below.
        mediaQueue.getItemAtIndex(index)?.let { return@withContext it }

        if (index < 0 || index >= mediaQueue.itemCount) {
            return@withContext null
        }

        // Each updated index reaches only one receiver, so indexes for other items are consumed
        // here and skipped. Receiving fails once release() has closed the channel.
        var receivedIndex = indexChannel.receive()
        while (receivedIndex != index) {
            yield()
            receivedIndex = indexChannel.receive()
        }
        mediaQueue.getItemAtIndex(index)
    }

    fun release() {
        mediaQueue.unregisterCallback(this)
        // Closing ends any waiting getItemAt call with an exception; cancelling the scope drops
        // sends still pending.
        indexChannel.close()
        scope.cancel()
    }

    override fun itemsUpdatedAtIndexes(indexes: IntArray?) {
        // The rendezvous send suspends until a getItemAt call receives, so it runs in the scope
        // rather than blocking the callback thread.
        scope.launch {
            indexes?.forEach {
                indexChannel.send(it)
            }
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
