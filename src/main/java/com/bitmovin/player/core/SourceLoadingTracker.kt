/*
 * Tracks a source's loading lifecycle. Preparation sets a prepared flag, runs queued callbacks,
 * records Loaded in the registry and emits Loaded; finishing records Loading and emits Load.
 * Release only clears the flag.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.event.EventEmitter2

internal class SourceLoadingTracker(
    private val eventEmitter: EventEmitter2<SourceEvent, *>,
    private val source: Source2,
    private val store: ComponentRegistry,
) : AbstractStartable(), Playable, SourceListener {

    private var prepared = false

    private val pendingCallbacks = mutableListOf<() -> Unit>()

    @Synchronized
    override fun onPrepared() {
        prepared = true
        // Callbacks run before the Loaded state is dispatched and before the event is emitted,
        // while the instance lock is still held.
        pendingCallbacks.forEach { it() }
        store.dispatch(SourceAction.SetLoadingState(source.id, LoadingState.Loaded))
        eventEmitter.emit(SourceEvent.Loaded(source))
    }

    @Synchronized
    override fun onReleased() {
        prepared = false
    }

    override fun onFinished() {
        store.dispatch(SourceAction.SetLoadingState(source.id, LoadingState.Loading))
        eventEmitter.emit(SourceEvent.Load(source))
    }
}
