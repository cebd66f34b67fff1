package com.bitmovin.player.util

/**
 * Seconds to whole milliseconds, e.g. 1.5 gives 1500.
 */
internal fun Double.toMillis(): Long = (this * 1000).toLong()
