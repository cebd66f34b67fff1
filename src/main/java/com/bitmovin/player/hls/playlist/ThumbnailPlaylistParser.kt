/*
 * Reads values out of playlist tag text and expands segments into thumbnails. It keeps no state,
 * and each public function only forwards to a private helper. Tag text first goes through
 * extractTagValue and is then read as a duration, a playlist type code or tile attributes. Segment
 * URIs are resolved against the directory returned by getParentDirectory. buildThumbnails uses a
 * segment's start time, duration and optional tile grid to emit one thumbnail per tile, or one
 * thumbnail for the whole segment.
 */
package com.bitmovin.player.hls.playlist

import android.net.Uri
import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.Resolution
import com.bitmovin.player.util.toUri

internal object ThumbnailPlaylistParser {

    private const val SLASH = "/"
    private const val COMMA = ","
    private const val VOD_VALUE = "VOD"
    private const val EVENT_VALUE = "EVENT"
    private const val RESOLUTION_KEY = "RESOLUTION"
    private const val LAYOUT_KEY = "LAYOUT"
    private const val DURATION_KEY = "DURATION"

    // Numeric playlist type codes returned by parsePlaylistType
    private const val PLAYLIST_TYPE_UNKNOWN = 0
    private const val PLAYLIST_TYPE_VOD = 1
    private const val PLAYLIST_TYPE_EVENT = 2

    fun getParentDirectory(uri: Uri): Uri = computeParentDirectory(uri)

    fun parsePlaylistType(tag: String): Int = parsePlaylistTypeValue(tag)

    fun parseDuration(tag: String): Double = parseLeadingDuration(tag)

    fun resolveUri(baseUri: Uri, parentDirectory: Uri): Uri = resolveRelativeUri(baseUri, parentDirectory)

    fun createThumbnails(segment: Segment, playlistResolution: Resolution, parentDirectory: Uri): List<Thumbnail> =
        buildThumbnails(segment, playlistResolution, parentDirectory)

    fun parseImageTile(attributeParser: Clock, tag: String): ImageTile =
        parseImageTileAttributes(attributeParser, tag)

    private fun parseLeadingDuration(tag: String): Double = extractTagValue(
        tag.split(COMMA)
            .first()
    ).toDouble()

    /**
     * Any value other than VOD or EVENT maps to PLAYLIST_TYPE_UNKNOWN (0) instead of failing.
     */
    private fun parsePlaylistTypeValue(tag: String): Int = when (extractTagValue(tag)) {
        VOD_VALUE -> PLAYLIST_TYPE_VOD
        EVENT_VALUE -> PLAYLIST_TYPE_EVENT
        else -> PLAYLIST_TYPE_UNKNOWN
    }

    private fun parseImageTileAttributes(attributeParser: Clock, tag: String): ImageTile {
        val attributes = attributeParser.parseAttributes(extractTagValue(tag))
        val resolution = attributes[RESOLUTION_KEY]?.let { parseResolution(it) }
            ?: throw MissingAttributeException(RESOLUTION_KEY)
        val layout = attributes[LAYOUT_KEY]?.let { value ->
            val dimensions = parseDimensions(value)
            // The first dimension is the number of columns and the last is the number of rows; if
            // only one dimension is present, both take its value.
            dimensions.first().toInt() to dimensions.last().toInt()
        } ?: throw MissingAttributeException(LAYOUT_KEY)
        val duration = attributes[DURATION_KEY]?.toDouble()
            ?: throw MissingAttributeException(DURATION_KEY)
        return ImageTile(resolution, layout, duration)
    }

    /**
     * Absolute URIs pass through unchanged; for relative ones, only the path is appended under
     * parentDirectory, so a query or fragment is not carried over.
     */
    private fun resolveRelativeUri(uri: Uri, parentDirectory: Uri): Uri =
        if (uri.isAbsolute) uri else parentDirectory.buildUpon().appendEncodedPath(uri.path).build()

    /**
     * Keeps everything up to and including the last slash, e.g. a/b/list.m3u8 gives a/b/; with no
     * slash the result is built from an empty string.
     */
    private fun computeParentDirectory(uri: Uri) =
        uri.toString().let { uriString ->
            val lastIndex = uriString.lastIndexOf(SLASH)
            val parentDirectory = if (lastIndex >= 0) {
                uriString.substring(0..lastIndex)
            } else {
                ""
            }
            parentDirectory.toUri()
        }

    private fun buildThumbnails(segment: Segment, playlistResolution: Resolution, parentDirectory: Uri) = buildList {
        // Gap segments produce an empty list.
        if (!segment.isGap) {
            val baseUri = segment.uri.toUri()
            // The segment URI is resolved once and shared by every thumbnail from this segment,
            // both as a Uri and as a string.
            val uri = resolveRelativeUri(
                baseUri,
                parentDirectory
            )

            // Tiles are read row by row; each covers imageTile.duration seconds and is offset by
            // column and row times the tile size. Without a tile, the fallback below emits one
            // thumbnail at playlistResolution from the origin, spanning the whole segment.
            segment.tile?.let { imageTile ->
                var tPos = 0.0

                val tilesPerRow = imageTile.layout.first
                // The label lets the duration check below leave both loops at once.
                rows@ for (row in 0 until imageTile.layout.second) {
                    for (col in 0 until tilesPerRow) {
                        add(
                            Thumbnail(
                                segment.startTime + tPos,
                                segment.startTime + tPos + imageTile.duration,
                                col * imageTile.resolution.width,
                                row * imageTile.resolution.height,
                                imageTile.resolution.width,
                                imageTile.resolution.height,
                                uri,
                                uri.toString()
                            )
                        )

                        // E.g. a 3x2 grid of 2 s tiles in a 10 s segment yields five thumbnails
                        // starting at 0, 2, 4, 6 and 8 s, and the sixth tile is never added. If
                        // the grid runs out before tPos reaches the segment duration, the loops
                        // simply end and part of the segment has no thumbnail.
                        tPos += imageTile.duration
                        // Stop once the tiles cover the whole segment
                        if (tPos >= segment.duration) {
                            break@rows
                        }
                    }
                }
            } ?: add(
                Thumbnail(
                    segment.startTime,
                    segment.startTime + segment.duration,
                    0,
                    0,
                    playlistResolution.width,
                    playlistResolution.height,
                    uri,
                    uri.toString()
                )
            )
        }
    }
}
