/*
 * Holds the current player state and playhead mode, which start as Initial and ResetPosition, and
 * applies playback actions to them.
 */
package com.bitmovin.player.state

internal class PlaybackState(
    private val playback: StateHolder<PlayerState2> = MutableStateHolderImpl(PlayerState2.Initial),
    private val playheadMode: StateHolder<PositionAction> = MutableStateHolderImpl(
        PositionAction.ResetPosition,
    ),
) : StoreBase<PlaybackAction>() {

    fun dispatch(action: PlaybackAction) {
        when (action) {
            is PlaybackAction.UpdatePlayback -> {
                val currentPlayback = this.playback.value
                // A proposed state is applied only when the current state allows the transition,
                // and otherwise it is silently dropped.
                if (currentPlayback.canTransition(action.playback)) {
                    this.playback.asMutable().update(action.playback)
                }
            }
            is PlaybackAction.SetPlayheadMode -> {
                // The playhead mode is replaced unconditionally.
                this.playheadMode.asMutable().update(action.playheadMode)
            }
        }
    }
}
