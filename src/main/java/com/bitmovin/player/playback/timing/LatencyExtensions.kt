/*
 * Computes initialLiveEdge plus offset minus capturedAt for a time-shift context.
 */
package com.bitmovin.player.playback.timing

internal fun TimeShiftContext.withOffset(offset: Long) = initialLiveEdge + offset - capturedAt
