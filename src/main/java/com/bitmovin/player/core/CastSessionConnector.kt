package com.bitmovin.player.core

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.ConnectionState
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.google.android.gms.cast.framework.CastSession

/**
 * Connects a connected [CastSession] to the player: starts message listening, stores the connected
 * remote connection state and emits a [PlayerEvent.CastStarted] event with the device name.
 */
internal fun CastSession.connectSession(
    eventEmitter: EventEmitter2<Event, EventListener2>,
    castMessagingService: CastMessagingService,
    store: ComponentRegistry,
) {
    // Repeats the caller's check, so passing a disconnected session has no effect at all.
    if (!isConnected) return

    castMessagingService.startListening()
    // Listening starts before the state is stored and CastStarted is emitted.
    store.addListener(PlayerAction.SetRemoteConnection(ConnectionState.Connected))
    // friendlyName is null when castDevice is null; the event is still emitted.
    eventEmitter.emit(
        PlayerEvent.CastStarted(castDevice?.friendlyName),
    )
}
