/*
 * Reads the audio and subtitle tracks from the client's current media status and converts them
 * into player tracks.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.subtitle.CastSubtitles
import com.google.android.gms.cast.framework.media.RemoteMediaClient

internal fun RemoteMediaClient.getAudioTracks(): List<AudioTrack> {
    return mediaStatus.getAudioTracks()
}

internal fun RemoteMediaClient.getSubtitleTracks(): List<SubtitleTrack> {
    // SUBTITLE_OFF is always added last, so receivers are always offered a way to turn subtitles
    // off.
    return (
        mediaStatus.getSubtitleTracks() + CastSubtitles.SUBTITLE_OFF
        ).toList()
}
