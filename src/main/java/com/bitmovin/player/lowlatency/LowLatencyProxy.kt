/*
 * Routes low-latency reads and writes to the player in use: the remote casting player while
 * casting, otherwise the local player, and nothing once destroyed. Every getter goes through
 * getActivePlayer, so a destroyed proxy yields null configs and negative-infinity latencies.
 * Setters do nothing once destroyed, and otherwise update the local player last.
 */
package com.bitmovin.player.lowlatency

import com.bitmovin.player.Player2
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.core.CastingPlayer
import com.bitmovin.player.core.PlayerImpl

internal class LowLatencyProxy(
    private val localPlayer: PlayerImpl,
    private val getRemotePlayer: () -> CastingPlayer?,
    private val isDestroyed: () -> Boolean,
    private val isCasting: () -> Boolean
) : LowLatencyApi {

    /**
     * Destroyed wins over casting; while casting the result is null if no remote player exists,
     * and the local player is never used then.
     */
    private fun getActivePlayer(): Player2? =
        if (isDestroyed()) {
            null
        } else if (isCasting()) {
            getRemotePlayer.invoke()
        } else {
            localPlayer
        }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? {
        return getActivePlayer()?.lowLatency?.catchupConfig
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? {
        return getActivePlayer()?.lowLatency?.fallbackConfig
    }

    override fun getLatency(): Double {
        // Negative infinity stands for "no player could report a latency".
        return getActivePlayer()?.lowLatency?.latency ?: Double.NEGATIVE_INFINITY
    }

    override fun getTargetLatency(): Double {
        return getActivePlayer()?.lowLatency?.targetLatency ?: Double.NEGATIVE_INFINITY
    }

    override fun setCatchupConfig(config: LowLatencySynchronizationConfig?) {
        if (isDestroyed()) return
        // The config goes to the remote player whenever one exists, even when not casting, so both
        // players hold the same value.
        getRemotePlayer()?.lowLatency?.catchupConfig = config
        localPlayer.lowLatency.catchupConfig = config
    }

    override fun setFallbackConfig(config: LowLatencySynchronizationConfig?) {
        if (isDestroyed()) return
        getRemotePlayer()?.lowLatency?.fallbackConfig = config
        localPlayer.lowLatency.fallbackConfig = config
    }

    override fun setTargetLatency(targetLatency: Double) {
        if (isDestroyed()) return
        // Unlike the configs, the target latency reaches the remote player only while casting.
        if (isCasting()) {
            getRemotePlayer()?.lowLatency?.targetLatency = targetLatency
        }
        localPlayer.lowLatency.targetLatency = targetLatency
    }
}
