/*
 * Describes playhead changes: a seek between source positions, a time shift between two values, or
 * a reset.
 */
package com.bitmovin.player.state

sealed class PositionAction {
    data class Seek(val from: PlayheadPosition, val to: PlayheadPosition) : PositionAction()

    data class TimeShift(val from: Double, val to: Double) : PositionAction()

    object ResetPosition : PositionAction()
}
