/*
 * Serves the public buffer API: levels are read from whichever playlist source is active, and
 * target changes go to the local target controller unless the player store reports a destroyed
 * player or a connected remote session.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.buffer.BufferApi
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.InternalSource
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.PlayerStore
import com.bitmovin.player.core.state.isConnected

internal class DefaultBufferApi(
    private val store: ComponentRegistry,
    private val configService: PlayerSettings,
    private val localBufferTargetLevelService: BufferTargetController
) : BufferApi {

    private val activeSource: InternalSource?
        get() = PlaylistMapper.getSources(configService.playlistConfig).find { it.isActive }

    private val isTargetLevelLocked: Boolean
        get() = store.getComponent(PlayerStore::class, null).isDestroyedState.value

    private val isBufferLevelLocked: Boolean
        get() = store.getComponent(PlayerStore::class, null).remoteConnectionState.value.isConnected

    /**
     * With no active source the level reports zero current and zero target for the requested media
     * and type.
     */
    override fun getLevel(type: BufferType, media: MediaType): BufferLevel =
        activeSource?.getBufferLevel(type, media)
            ?: BufferLevel(0.0, 0.0, media, type)

    override fun setTargetLevel(type: BufferType, targetLevel: Double) {
        // Changes made while destroyed or remotely connected are dropped without any error.
        if (isTargetLevelLocked || isBufferLevelLocked) return
        localBufferTargetLevelService.setTargetLevel(type, targetLevel)
    }
}
