/*
 * Outcome of loading thumbnails: the thumbnail list on success, or a warning to report on failure.
 */
package com.bitmovin.player.hls.playlist

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.thumbnail.Thumbnail

internal sealed class ThumbnailLoadResult {

    data class Success(val thumbnails: List<Thumbnail>) : ThumbnailLoadResult()

    data class Failure(val warning: SourceEvent.Warning) : ThumbnailLoadResult()
}
