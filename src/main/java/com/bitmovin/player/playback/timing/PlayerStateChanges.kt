package com.bitmovin.player.playback.timing

import com.bitmovin.player.casting.PlayerState
import org.slf4j.LoggerFactory

internal object PlayerStateChanges {

    private val logger = LoggerFactory.getLogger(CastPlayerAdapter::class.java)

    /**
     * Determine whether the given [PlayerState] is different from the previous [PlayerState].
     * These criteria are currently used for determining a change:
     * * [PlayerState.currentTime] differ to [lastPlayerState.currentTime]
     * * [PlayerState.duration] differ to [lastPlayerState.duration]
     *
     * @param playerState The new player state that is to be compared
     * @param lastPlayerState The last known player state that will be used for the comparison
     */
    @JvmStatic
    fun isPlayerStateChanged(playerState: PlayerState, lastPlayerState: PlayerState?): Boolean {
        return isPlayerStateDifferent(playerState, lastPlayerState)
    }

    /**
     * A null previous state always counts as changed, so the first update is reported. Only
     * currentTime and duration are compared, so a change in other fields alone reports nothing.
     */
    private fun isPlayerStateDifferent(
        playerState: PlayerState,
        lastPlayerState: PlayerState?
    ): Boolean = lastPlayerState == null ||
        lastPlayerState.currentTime != playerState.currentTime ||
        lastPlayerState.duration != playerState.duration
}
