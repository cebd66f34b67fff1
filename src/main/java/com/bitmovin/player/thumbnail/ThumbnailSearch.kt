/*
 * Finds the thumbnail that covers a playback time, and picks the thumbnail track nearest a
 * requested resolution. The time lookup binary-searches a track's thumbnails, so they must be
 * sorted by time. A match then gives way to an earlier neighbour that also covers the time. The
 * resolution lookup ranks only adaptive tracks.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Resolution
import kotlin.math.abs

fun ThumbnailTrack?.findThumbnail(time: Double): Thumbnail? {
    return this.searchThumbnail(time)
}

private fun ThumbnailTrack?.searchThumbnail(time: Double): Thumbnail? {
    return this?.thumbnails?.let {
        // Both bounds are inclusive, so a time on a shared boundary can match either thumbnail;
        // the neighbour check settles it.
        val index = it.binarySearch { thumbnail ->
            when {
                (thumbnail.start <= time && thumbnail.end >= time) -> 0
                thumbnail.start > time -> 1
                else -> -1
            }
        }
        if (index >= 0) {
            it.selectThumbnail(index, time)
        } else null
    }
}

fun List<ThumbnailTrack>.findNearestSource(resolution: Resolution): ThumbnailTrack? {
    return this.searchNearestSource(resolution)
}

// Prefers the previous thumbnail when it still covers the given time.
private fun List<Thumbnail>.selectThumbnail(index: Int, time: Double): Thumbnail {
    return when {
        index > 0 && this[index - 1].end >= time -> this[index - 1]
        else -> this[index]
    }
}

private fun List<ThumbnailTrack>.searchNearestSource(resolution: Resolution): ThumbnailTrack? {
    return this.filterIsInstance<ThumbnailTrack.AdaptiveThumbnailTrack>().minByOrNull { thumbnail ->
        val value = manhattanDistance(thumbnail.resolution, resolution)
        value
    } ?: this.firstOrNull()
}

private fun manhattanDistance(first: Resolution, second: Resolution): Int {
    return abs(first.height - second.height) + abs(first.width - second.width)
}
