/*
 * Translates ExoPlayer Format role and selection bit flags into player-level role lists and
 * checks. It also maps a format support level to whether a MediaFilter accepts it. Each role is
 * reported with the DASH role scheme URI, and several flags can be set at once.
 */
package com.bitmovin.player.track

import com.bitmovin.player.api.media.MediaFilter
import com.bitmovin.player.api.media.MediaTrackRole
import com.bitmovin.player.quality.MediaRole
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Format

/**
 * Tests each flag on its own and appends matching roles in a fixed order. A format with both the
 * main and subtitle flags gets [Main, Subtitle], and one with no flags gets an empty list. The
 * list returned is a copy of the builder.
 */
internal fun Format.toMediaTrackRoles(): List<MediaTrackRole> {
    val result = mutableListOf<MediaTrackRole>()
    if (roleFlags and C.ROLE_FLAG_MAIN != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Main.value))
    }

    if (roleFlags and C.ROLE_FLAG_ALTERNATE != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Alternate.value))
    }

    if (roleFlags and C.ROLE_FLAG_SUPPLEMENTARY != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Supplementary.value))
    }

    if (roleFlags and C.ROLE_FLAG_COMMENTARY != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Commentary.value))
    }

    if (roleFlags and C.ROLE_FLAG_DUB != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Dub.value))
    }

    if (roleFlags and C.ROLE_FLAG_EMERGENCY != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Emergency.value))
    }

    if (roleFlags and C.ROLE_FLAG_CAPTION != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Caption.value))
    }

    if (roleFlags and C.ROLE_FLAG_SUBTITLE != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Subtitle.value))
    }

    if (roleFlags and C.ROLE_FLAG_SIGN != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Sign.value))
    }

    if (roleFlags and C.ROLE_FLAG_DESCRIBES_VIDEO != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.Description.value))
    }

    // Forced subtitle role flag
    if (roleFlags and 0x100000 != 0) {
        // Uses the same mask as isForcedSubtitle.
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.ForcedSubtitle.value))
    }

    if (roleFlags and C.ROLE_FLAG_ENHANCED_DIALOG_INTELLIGIBILITY != 0) {
        result.add(MediaTrackRole("urn:mpeg:dash:role:2011", MediaRole.EnhancedAudioIntelligibility.value))
    }

    return result.toList()
}

/**
 * True when either the forced role bit or the forced selection flag is set. A track marked forced
 * only through selection flags therefore counts here, even though toMediaTrackRoles gives it no
 * ForcedSubtitle role.
 */
internal fun Format.isForcedSubtitle(): Boolean =
    roleFlags and 0x100000 == 0x100000 || selectionFlags and C.SELECTION_FLAG_FORCED == C.SELECTION_FLAG_FORCED

internal fun Format.isTrickPlay(): Boolean =
    roleFlags and C.ROLE_FLAG_TRICK_PLAY == C.ROLE_FLAG_TRICK_PLAY

/**
 * track is a format support level. Strict accepts only FORMAT_HANDLED or above, Loose also accepts
 * FORMAT_EXCEEDS_CAPABILITIES, and None accepts every value, including unsupported ones.
 */
internal fun MediaFilter.isAllowedByFilter(track: Int): Boolean {
    return when (this) {
        MediaFilter.Strict -> track >= C.FORMAT_HANDLED
        MediaFilter.Loose -> track >= C.FORMAT_EXCEEDS_CAPABILITIES
        MediaFilter.None -> true
    }
}
