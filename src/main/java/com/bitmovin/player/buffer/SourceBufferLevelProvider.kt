/*
 * Computes forward and backward buffer levels in seconds for one source, from microsecond
 * positions of the last loader and the timing controller's current time. Video uses the loader's
 * secondary positions and audio its primary ones. While the source is inactive, the fallback
 * positions are unset and the current time counts as 0. Each level pairs the measured seconds with
 * the load control's target for that direction.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.buffer.BufferLevel
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.playback.timing.LiveDurationSource
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.exoplayer.BufferLoadControl
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.loading.CompositeLoaderFactory
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.util.time.MainThreadExecutor
import com.google.android.exoplayer2.C

internal class SourceBufferLevelProvider(
    private val sourceId: String,
    private val configService: PlayerSettings,
    private val timeService: LowLatencyController,
    private val durationService: LiveDurationSource,
    private val loadControl: BufferLoadControl,
    private val loaderFactory: CompositeLoaderFactory,
    private val exoPlayer: PlaybackEngine
) : BufferLevelProvider {

    private val currentLoadRange get() = loaderFactory.getLastLoader()

    /**
     * Without a loader both forward positions fall back to the engine's buffered position,
     * converted from milliseconds to microseconds.
     */
    private val forwardStart
        get() = currentLoadRange?.getPrimaryBufferedPositionUs() ?: playerDuration

    /**
     * Without a loader there is no backward start, which computeBackwardSeconds reports as 0
     * seconds.
     */
    private val backwardStart
        get() = currentLoadRange?.getPrimaryBufferStartPositionUs() ?: C.TIME_UNSET

    private val forwardEnd
        get() = currentLoadRange?.getSecondaryBufferedPositionUs() ?: playerDuration

    private val backwardEnd
        get() = currentLoadRange?.getSecondaryBufferStartPositionUs() ?: C.TIME_UNSET

    private val playerDuration: Long
        get() = if (isSourceActive) {
            TimeUtils.msToUs(exoPlayer.getBufferedPosition())
        } else {
            C.TIME_UNSET
        }

    private val currentTime: Double
        get() = if (isSourceActive) {
            timeService.getCurrentTime()
        } else {
            0.0
        }

    /**
     * Compared by id against the first playlist source marked active; with none active the id is
     * null and the check fails.
     */
    private val isSourceActive: Boolean
        get() = PlaylistMapper.getSources(configService.playlistConfig).find { it.isActive }?.id == sourceId

    override fun getLevel(type: BufferType, media: MediaType): BufferLevel {
        return when (type) {
            BufferType.ForwardDuration -> getForwardLevel(media)
            BufferType.BackwardDuration -> getBackwardLevel(media)
        }
    }

    private fun getBackwardLevel(type: MediaType): BufferLevel {
        val backwardDuration = when (type) {
            MediaType.Video -> computeBackwardSeconds(backwardEnd)
            MediaType.Audio -> computeBackwardSeconds(backwardStart)
        }
        val targetBackwardDuration = loadControl.getTargetBackwardDuration()

        return BufferLevel(backwardDuration, targetBackwardDuration, type, BufferType.BackwardDuration)
    }

    private fun getForwardLevel(type: MediaType): BufferLevel {
        val forwardDuration = when (type) {
            MediaType.Video -> computeForwardSeconds(forwardEnd)
            MediaType.Audio -> computeForwardSeconds(forwardStart)
        }
        val targetForwardDuration = loadControl.getTargetForwardDuration()

        return BufferLevel(forwardDuration, targetForwardDuration, type, BufferType.ForwardDuration)
    }

    /**
     * Backward seconds are the current time minus the buffer start, floored at 0: at 40 s with a
     * start that converts to 25 s, the level is 15 s.
     */
    private fun computeBackwardSeconds(timeUnset: Long): Double {
        if (timeUnset == C.TIME_UNSET) return 0.0
        return (currentTime - MainThreadExecutor.toSeconds(timeUnset)).coerceAtLeast(0.0)
    }

    /**
     * C.TIME_UNSET is Long.MIN_VALUE + 1 in ExoPlayer, so it is checked first and the
     * end-of-source marker below stays distinct from it.
     */
    private fun computeForwardSeconds(timeUnset: Long): Double {
        if (timeUnset == C.TIME_UNSET) return 0.0

        // Long.MIN_VALUE marks a buffer that reaches the end of the source
        val forwardEndSeconds = when (timeUnset) {
            Long.MIN_VALUE -> durationService.getDuration()
            else -> MainThreadExecutor.toSeconds(timeUnset)
        }

        // Floored at 0 so an end behind the playhead never yields a negative level: an end of 50 s
        // at time 42 s gives 8 s.
        return (forwardEndSeconds - currentTime).coerceAtLeast(0.0)
    }
}
