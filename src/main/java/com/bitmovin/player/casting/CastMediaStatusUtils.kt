/*
 * Reads a nullable Cast MediaStatus and turns it into player values: track lists, positions,
 * volume, live ranges and state flags. Each extension treats a null status as no media, giving an
 * empty list, zero, not playing, idle, no active track or the subtitle OFF default, so callers
 * need no null checks. The raw MediaTrack filters feed both the selector objects and the
 * conversions to player AudioTrack and SubtitleTrack. The active-track lookups then match those
 * converted tracks against the status's active ids.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.Track
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.media.subtitle.SubtitleTrackDefaults
import com.bitmovin.player.util.TimeUtils
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

/**
 * A collection of utils that operate on Cast [MediaStatus], to convert to different concepts.
 */
internal object CastMediaStatusUtils {

    @JvmStatic
    fun MediaStatus?.getAudioMediaTracks(): List<MediaTrack> {
        // Keeps only audio tracks; a null status, media info or track list yields an empty list
        // rather than null.
        return this?.mediaInfo?.mediaTracks?.filter { it.type == MediaTrack.TYPE_AUDIO }
            ?: emptyList()
    }

    @JvmStatic
    fun MediaStatus?.getAudioTracks(): List<AudioTrack> {
        return getAudioMediaTracks().map { it.toAudioTrack() }
    }

    @JvmStatic
    fun MediaStatus?.getSubtitleMediaTracks(): List<MediaTrack> {
        // Keeps text tracks whose subtype is none, captions, subtitles or unknown, so other text
        // subtypes such as descriptions or chapters are dropped.
        return this?.mediaInfo?.mediaTracks?.filter { it.type == MediaTrack.TYPE_TEXT }
            ?.filter { it.subtype in listOf(
                MediaTrack.SUBTYPE_NONE,
                MediaTrack.SUBTYPE_CAPTIONS,
                MediaTrack.SUBTYPE_SUBTITLES,
                MediaTrack.SUBTYPE_UNKNOWN
            ) }
            ?: emptyList()
    }

    @JvmStatic
    fun MediaStatus?.getSubtitleTracks(): List<SubtitleTrack> {
        return getSubtitleMediaTracks().map { it.toSubtitleTrack() }
    }

    @JvmStatic
    fun MediaStatus?.getStreamPositionSeconds(): Double {
        return this?.streamPosition?.let { TimeUtils.millisToSeconds(it) } ?: 0.0
    }

    @JvmStatic
    fun MediaStatus?.isIdle(): Boolean {
        // Null counts as idle; an idle player counts only when it finished, so idle for another
        // reason such as an error or interruption returns false.
        return this == null || (
            playerState == MediaStatus.PLAYER_STATE_IDLE
                && idleReason == MediaStatus.IDLE_REASON_FINISHED)
    }

    @JvmStatic
    fun MediaStatus?.getVolumePercent(): Int {
        // Stream volume is a fraction that is scaled and truncated, so 0.567 becomes 56; null
        // gives 0.
        return this?.let { (it.streamVolume * 100).toInt() } ?: 0
    }

    @JvmStatic
    fun MediaStatus?.getLiveSeekableDuration(): Double {
        return this?.liveSeekableRange?.let {
            // The start minus end difference is capped at zero, so the result is never positive; a
            // range from 10000 to 70000 ms gives -60000 ms before conversion.
            TimeUtils.millisToSeconds((it.startTime - it.endTime).coerceAtMost(0))
        } ?: 0.0
    }

    @JvmStatic
    fun MediaStatus?.getLiveOffset(): Double {
        // Offset of the current position from the seekable end, capped at zero; without a status
        // or live range it is 0.
        return this?.let {
            it.liveSeekableRange?.let { range ->
                TimeUtils.millisToSeconds((it.streamPosition - range.endTime).coerceAtMost(0))
            } ?: 0.0
        } ?: 0.0
    }

    @JvmStatic
    fun MediaStatus?.isPlayingOrBuffering(): Boolean {
        // A null status compares as null, so both checks fail and it returns false.
        return this?.playerState == MediaStatus.PLAYER_STATE_PLAYING ||
            this?.playerState == MediaStatus.PLAYER_STATE_BUFFERING
    }

    @JvmStatic
    fun MediaStatus?.isBuffering(): Boolean {
        return this?.playerState == MediaStatus.PLAYER_STATE_BUFFERING
    }

    @JvmStatic
    fun MediaStatus?.findActiveAudioTrack(availableAudioTracks: List<AudioTrack>): AudioTrack? {
        return this.findActiveTrack(availableAudioTracks)
    }

    private fun <T : Track> MediaStatus?.findActiveTrack(availableTracks: List<T>): T? {
        // The OFF check comes first so && short-circuits before the OFF id reaches toLong; other
        // ids must parse as Long or toLong throws. Returns the first match in list order, or null
        // when nothing is active or the status is null.
        return availableTracks.firstOrNull { it.id != SubtitleTrackDefaults.OFF.id &&
            this?.activeTrackIds?.contains(it.id.toLong()) == true }
    }

    @JvmStatic
    fun MediaStatus?.findActiveSubtitleTrack(availableSubtitleTracks: List<SubtitleTrack>): SubtitleTrack {
        // Subtitles never return null: with no active match the OFF default stands for disabled
        // subtitles.
        return this.findActiveTrack(availableSubtitleTracks) ?: SubtitleTrackDefaults.OFF
    }
}
