/*
 * Turns Cast session lifecycle callbacks into player state changes and events. A starting session
 * moves the remote connection to Connecting and reports the device name. An ended session moves it
 * to Disconnected and emits CastStopped. An ending session only emits a private event. A started
 * session is handed to CastSessionConnector.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.data.CastPayload
import com.bitmovin.player.core.CastSessionConnector
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.ConnectionState
import com.bitmovin.player.state.PlayerAction
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PrivateCastEvent
import com.google.android.gms.cast.framework.CastSession

internal class CastSessionObserver(
    store: ComponentRegistry, 
    eventEmitter: EventEmitter2<Event, EventListener2>,
    castMessagingService: CastMessagingService,
) : CastSessionCallbacks2() {
    private val playerStore = store
    private val eventEmitter = eventEmitter
    private val messagingService = castMessagingService

    override fun onSessionEnding(session: CastSession?) {
        eventEmitter.emit(PrivateCastEvent.CastSessionEndingEvent)
    }
    
    override fun onSessionStarting(session: CastSession?) {
        playerStore.dispatch(PlayerAction.SetRemoteConnection(ConnectionState.Connecting))
        // The device name is null when the session or its device is null.
        val payload = CastPayload(0.0, session?.castDevice?.friendlyName)
        eventEmitter.emit(PlayerEvent.CastWaitingForDevice(payload))
    }

    /**
     * The error code is not inspected, so every end is reported the same way.
     */
    override fun onSessionEnded(session: CastSession?, error: Int) {
        playerStore.dispatch(PlayerAction.SetRemoteConnection(ConnectionState.Disconnected))
        eventEmitter.emit(PlayerEvent.CastStopped())
    }

    override fun onSessionStarted(session: CastSession?, sessionId: String?) {
        // With a null session nothing connects, and the state set in onSessionStarting stays
        // Connecting.
        session?.let { CastSessionConnector.connect(it, eventEmitter, messagingService, playerStore) }
    }
}
