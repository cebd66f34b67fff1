/*
 * Tile grid: per-tile resolution, columns-by-rows layout, seconds per tile.
 */
package com.bitmovin.player.hls.playlist

import com.bitmovin.player.util.Resolution

internal data class ImageTile(val resolution: Resolution, val layout: Pair<Int, Int>, val duration: Double)
