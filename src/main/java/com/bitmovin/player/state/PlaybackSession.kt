/*
 * A value object that records a timestamp, by default the wall-clock milliseconds at construction.
 */
package com.bitmovin.player.state

internal data class PlaybackSession(
    val timestamp: Long = System.currentTimeMillis(),
)
