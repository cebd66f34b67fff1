/*
 * Keeps the player-wide state: the current playback session, the remote connection, whether the
 * app is in the background, and whether the player is destroyed. The public State properties are
 * the same holder objects, so readers see every write. dispatch is the only place that writes
 * them, casting each holder to writable first.
 */
package com.bitmovin.player.state

/**
 * A holder passed in here must be a MutableStateHolder, or dispatch fails on the cast.
 */
@Suppress("ConstructorParameterNaming")
internal class PlayerStore(
    private val playbackSession: StateHolder<PlaybackSession?> = MutableStateHolderImpl(null),
    private val remoteConnection: StateHolder<ConnectionState> =
        MutableStateHolderImpl(ConnectionState.Disconnected),
    private val isAppInBackground: StateHolder<Boolean> =
        MutableStateHolderImpl(false),
    private val isDestroyed: StateHolder<Boolean> = MutableStateHolderImpl(false),
) : StoreBase<PlayerAction>() {

    val playbackSessionState = playbackSession

    val remoteConnectionState = remoteConnection

    val isAppInBackgroundState = isAppInBackground

    val isDestroyedState = isDestroyed

    /**
     * Each action replaces exactly one value. The children of StartPlaybackSession are not applied
     * here.
     */
    fun dispatch(action: PlayerAction) {
        when (action) {
            is PlayerAction.StartPlaybackSession -> playbackSession.toStore().setValue(action.playbackSession)
            is PlayerAction.ClearPlaybackSession -> playbackSession.toStore().setValue(null)
            is PlayerAction.SetAppInBackground -> isAppInBackground.toStore()
                .setValue(action.isAppInBackground)
            is PlayerAction.SetRemoteConnection -> remoteConnection.toStore()
                .setValue(action.remoteConnection)
            is PlayerAction.Destroy -> isDestroyedState.toStore().setValue(true)
        }
    }
}
