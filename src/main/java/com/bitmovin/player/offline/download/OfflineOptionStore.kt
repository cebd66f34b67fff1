/*
 * Keeps a concurrent map from each stream key to its offline option state, where a missing key
 * means NotDownloaded.
 */
package com.bitmovin.player.offline.download

import com.bitmovin.player.api.offline.options.OfflineOptionEntryState
import com.google.android.exoplayer2.offline.StreamKey
import java.util.concurrent.ConcurrentHashMap

internal open class OfflineOptionStore {
    private val states = ConcurrentHashMap<StreamKeyId, OfflineOptionEntryState>()

    fun getState(key: StreamKey) =
        states[key.toStreamKeyId()] ?: OfflineOptionEntryState.NotDownloaded

    fun setState(key: StreamKey, value: OfflineOptionEntryState) {
        // NotDownloaded is stored as absence, so the map holds only other states and getState
        // falls back to NotDownloaded.
        if (value == OfflineOptionEntryState.NotDownloaded) {
            states.remove(key.toStreamKeyId())
        } else {
            states[key.toStreamKeyId()] = value
        }
    }

    open fun clear() {
        states.clear()
    }
}
