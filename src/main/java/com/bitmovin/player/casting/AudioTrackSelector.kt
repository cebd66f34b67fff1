/*
 * Wraps audio-track lookup on a nullable Cast media status as a function value for CastPlayer's
 * track switching.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.casting.CastMediaStatusUtils.getAudioMediaTracks
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack

internal object AudioTrackSelector : (MediaStatus?) -> List<MediaTrack> {

    override fun invoke(mediaStatus: MediaStatus?) = mediaStatus.getAudioMediaTracks()
}
