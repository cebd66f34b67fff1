/*
 * Pairs a duration in seconds with whether the window was live.
 */
package com.bitmovin.player.playback.timing

internal data class DurationHolder(val duration: Double, val isLive: Boolean)
