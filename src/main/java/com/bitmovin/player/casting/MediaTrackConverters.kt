/*
 * Converts Cast media tracks into player audio and subtitle tracks. The label uses the name, then
 * the language, then the numeric id; the track id is the numeric id as text.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

internal fun MediaTrack.toAudioTrack(): AudioTrack {
    return AudioTrack(
        contentId,
        name ?: language ?: id.toString(),
        id.toString(),
        language = language,
    )
}

internal fun MediaTrack.toSubtitleTrack(): SubtitleTrack {
    return SubtitleTrack(
        contentId,
        contentType,
        name ?: language ?: id.toString(),
        id.toString(),
        language = language,
    )
}
