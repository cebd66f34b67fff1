/*
 * A playhead point, a source id plus a position, as Seek uses it.
 */
package com.bitmovin.player.state

data class PlayheadPosition(val sourceId: String, val position: Double)
