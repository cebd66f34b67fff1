package com.bitmovin.player.util

/**
 * A size in pixels.
 */
data class Resolution(val width: Int, val height: Int)
