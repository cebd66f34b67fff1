/*
 * Rebuilds the player state from a Cast media status with `copy`, so any field not set here keeps
 * its previous value. Mute, subtitle and audio fall back to the previous state when the status or
 * the given track is null.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaStatus
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val logger: Logger = LoggerFactory.getLogger(CastPlayer::class.java)

internal fun buildPlayerState(
    state: PlayerState,
    status: MediaStatus?,
    activeSubtitleTrack: SubtitleTrack?,
    activeAudioTrack: AudioTrack?,
    position: Double?,
): PlayerState {
    return state.copy(
        hasStatus = status != null,
        isPlaying = isPlayingOrBuffering(status),
        isPaused = isIdle(status),
        isMuted = status?.isMute ?: state.isMuted,
        isBuffering = isBuffering(status),
        isLive = status?.mediaInfo.isLive,
        volume = status.getVolumePercent(),
        currentTime = when {
            // When idle, the time becomes the previous state's duration, not the duration computed
            // below for this status.
            isIdle(status) -> state.duration
            // A progress tick passes its own position; status updates pass null, so the stream
            // position is read from the status.
            position == null -> status.getStreamPositionSeconds()
            else -> position
        },
        duration = if (status?.mediaInfo.isLive) {
            // Live media has no end, so the duration is reported as infinite.
            Double.POSITIVE_INFINITY
        } else {
            status?.mediaInfo.getDuration()
        },
        maxTimeShift = if (status?.mediaInfo.isLive) {
            // Time-shift fields only apply to live media; for video on demand both stay at zero.
            status.getLiveSeekableDuration()
        } else {
            0.0
        },
        timeShift = if (status?.mediaInfo.isLive) {
            status.getLiveOffset()
        } else {
            0.0
        },
        subtitle = activeSubtitleTrack ?: state.subtitle,
        audio = activeAudioTrack ?: state.audio,
    )
}
