/*
 * Models a loaded thumbnail track: every track holds its thumbnails, and an adaptive track also
 * carries the resolution it belongs to.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution

sealed class ThumbnailTrack {
    abstract val thumbnails: List<Thumbnail>

    data class SingleQualityThumbnailTrack(
        override val thumbnails: List<Thumbnail>,
    ) : ThumbnailTrack()

    data class AdaptiveThumbnailTrack(
        override val thumbnails: List<Thumbnail>,
        val resolution: Resolution,
    ) : ThumbnailTrack()
}
