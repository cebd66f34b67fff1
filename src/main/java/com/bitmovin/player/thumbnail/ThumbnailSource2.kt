/*
 * Thumbnails come either from a WebVTT URL or from image media playlists with a base URI.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.hls.playlist.ImageStreamInfo

internal sealed class ThumbnailSource2 {
    data class WebVtt(val url: String) : ThumbnailSource2()
    data class ImageMediaPlaylist(val baseUri: String, val playlists: List<ImageStreamInfo>) :
        ThumbnailSource2()
}
