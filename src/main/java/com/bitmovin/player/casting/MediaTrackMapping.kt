/*
 * Converts player subtitle tracks into Cast text tracks and maps the player's media roles to Cast
 * role strings.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.quality.MediaRole
import com.bitmovin.player.util.common.Util
import com.google.android.gms.cast.MediaTrack

/**
 * The MIME type falls back to one guessed from the URL when the track has none.
 */
internal fun SubtitleTrack.toMediaTrack(id: Long): MediaTrack {
    return MediaTrack.Builder(id, MediaTrack.TYPE_TEXT)
        .setName(label)
        .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
        .setContentId(url)
        .setLanguage(language)
        .setRoles(mediaTrackRoles())
        .setContentType(mimeType ?: Util.getMimeTypeByUrl(url))
        .build()
}

/**
 * Example: a forced track with roles [Main] gives ["main", "forced_subtitle"].
 */
private fun SubtitleTrack.mediaTrackRoles(): List<String> {
    var mediaTrackRoles: List<MediaTrackRole> = roles

    // The forced flag adds a ForcedSubtitle role (with an empty first field) unless the track
    // already has one, so the role is never listed twice.
    if (isForced && mediaTrackRoles.none { it.value == MediaRole.ForcedSubtitle.value }) {
        mediaTrackRoles = mediaTrackRoles + MediaTrackRole("", MediaRole.ForcedSubtitle.value)
    }

    // Roles with no Cast string are dropped, so the result can be empty.
    return mediaTrackRoles.mapNotNull {
        when (it.value) {
            MediaRole.Main.value -> "main"
            MediaRole.Alternate.value -> "alternate"
            MediaRole.Supplementary.value -> "supplementary"
            MediaRole.Commentary.value -> "commentary"
            MediaRole.Dub.value -> "dub"
            MediaRole.Emergency.value -> "emergency"
            MediaRole.Caption.value -> "caption"
            MediaRole.Subtitle.value -> "subtitle"
            MediaRole.Sign.value -> "sign"
            MediaRole.Description.value -> "description"
            MediaRole.ForcedSubtitle.value -> "forced_subtitle"
            else -> null
        }
    }
}

/**
 * Ids follow list order from 0, so the id a track gets depends on its position in this list.
 */
internal fun List<SubtitleTrack>.toMediaTracks(): List<MediaTrack> =
    mapIndexed { index, subtitleTrack -> subtitleTrack.toMediaTrack(index.toLong()) }
