/*
 * Keeps loaded thumbnail tracks in memory and answers a lookup by first picking a track for the
 * given resolution, then a thumbnail for the time.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution

class ThumbnailTrackStore : ThumbnailManager {
    private var tracks: List<ThumbnailTrack> = listOf()

    override fun setThumbnailSources(tracks: List<ThumbnailTrack>) {
        // Appends to the held tracks rather than replacing them, so DefaultThumbnailProvider
        // clears the store before each new load.
        this.tracks += tracks
    }

    override fun getThumbnailAt(time: Double, resolution: Resolution): Thumbnail? {
        val source = tracks.findNearestSource(resolution)
        val thumbnail = source.findThumbnail(time)
        return thumbnail
    }

    override fun clear() {
        tracks = listOf()
    }
}
