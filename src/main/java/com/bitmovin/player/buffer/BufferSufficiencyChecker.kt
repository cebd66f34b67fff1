package com.bitmovin.player.buffer

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.PlayerSettings

/**
 * Checks whether the active source has more than half a second of forward buffer
 * for both audio and video.
 */
class BufferSufficiencyChecker(private val configService: PlayerSettings) {
    fun hasEnoughBuffer(): Boolean {
        // With no active source the check fails rather than reading any buffer.
        val activeSource = PlaylistMapper.getSources(configService.playlistConfig).find { it.isActive } ?: return false
        // The smaller of the two levels decides, so audio and video must both exceed 0.5 s.
        return minOf(
            activeSource.getBufferLevel(BufferType.ForwardDuration, MediaType.Audio).level,
            activeSource.getBufferLevel(BufferType.ForwardDuration, MediaType.Video).level
        ) > 0.5
    }
}
