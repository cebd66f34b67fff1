/*
 * Playlist segment: start, duration, gap flag, URI and optional tile grid.
 */
package com.bitmovin.player.hls.playlist

internal data class Segment(val startTime: Double, val duration: Double, val isGap: Boolean, val uri: String, val tile: ImageTile?)
