/*
 * Chooses on each call between the local source level and a fixed sentinel, based on the player
 * store's remote connection state.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.isConnected

/**
 * Reports the local buffer level, or levels of -1 while a remote connection is active.
 */
internal class SwitchingBufferLevelProvider(
    private val store: ComponentRegistry,
    private val localBufferLevelProvider: SourceBufferLevelProvider
) : BufferLevelProvider {

    private val isRemoteConnected: Boolean
        get() = store.getComponent(PlayerStore::class, null).remoteConnectionState.value.isConnected

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return if (isRemoteConnected) {
            // Both current and target are -1, unlike an empty local buffer, which reads 0; the
            // local provider is not queried at all.
            BufferLevel(-1.0, -1.0, media, type)
        } else {
            localBufferLevelProvider.getLevel(type, media)
        }
    }
}
