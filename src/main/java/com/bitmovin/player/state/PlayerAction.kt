/*
 * Defines the player-wide actions that PlayerStore turns into writes on its own state holders.
 */
package com.bitmovin.player.state

internal sealed class PlayerAction : Action() {
    data class SetRemoteConnection(val remoteConnection: ConnectionState) : PlayerAction()

    data class SetAppInBackground(val isAppInBackground: Boolean) : PlayerAction()

    /**
     * Action that starts a playback session.
     */
    data class StartPlaybackSession(val playbackSession: PlaybackSession) : PlayerAction() {
        /**
         * Starting a session also carries child actions that set playback to Initial and reset the
         * playhead.
         */
        override val children: List<PlaybackAction> = listOf(
            PlaybackAction.UpdatePlayback(PlayerState.Initial),
            PlaybackAction.SetPlayheadMode(PositionAction.ResetPosition)
        )
    }

    /**
     * Action that clears the current playback session.
     */
    object ClearPlaybackSession : PlayerAction()

    /**
     * Marks the player as destroyed.
     */
    object Destroy : PlayerAction()
}
