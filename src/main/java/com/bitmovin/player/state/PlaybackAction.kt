/*
 * These are the actions PlaybackState handles: proposing a new player state, or setting the
 * playhead mode.
 */
package com.bitmovin.player.state

internal sealed class PlaybackAction : Action() {

    data class UpdatePlayback(
        val playback: PlayerState2,
    ) : PlaybackAction()

    data class SetPlayheadMode(
        val playheadMode: PositionAction,
    ) : PlaybackAction()
}
