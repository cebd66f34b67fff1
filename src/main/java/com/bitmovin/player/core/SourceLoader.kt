/*
 * Attaches sources to a player and detaches them again, keeping each source's SourceStore and
 * dependency scope in step with its attached state. Adding a source registers its store, creates
 * its scope and attaches it to components taken from that scope. Removing a source tears these
 * down in reverse order. It also emits an Unloaded event on each source that was not already
 * unloaded, and forwards at most one such event to the player.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.SourceAction
import com.bitmovin.player.state.SourceStore
import com.bitmovin.player.di.SourceScopeManager
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PlayerEventBase

internal class SourceLoader(
    private val playerEventEmitter: PlayerEventBase<Event, EventListener2>,
    private val sourceScopeService: SourceScopeManager,
    private val store: ComponentRegistry,
) : AbstractStartable(), SourceListController {

    override fun addSources(sources: List<Source2>) {
        sources.forEach { source: Source2 ->
            assertDetached(source)
            store.addComponent(
                SourceStore(source.id),
            )
            // The scope is created only after the source's store is in the registry.
            val scope = sourceScopeService.createScope(source)
            val sourceComponents = scope.get<SourceComponents>()
            source.attach(sourceComponents)
        }
    }

    override fun removeSources(sources: List<Source2>) {
        // Activity must be read before detaching, because isActive is false for any detached
        // source.
        val sourcesWereActive = sources.any { it.isActive }
        val unloadedEvents = sources.mapNotNull {
            // A source that has no scope to remove is skipped entirely and produces no event.
            if (!sourceScopeService.removeScope(it.id)) {
                return@mapNotNull null
            }
            // Read before the dispatch below, which would otherwise make every source report
            // Unloaded.
            val oldState = it.loadingState
            store.dispatch(
                SourceAction.SetLoadingState(it.id, LoadingState.Unloaded),
            )
            store.removeComponent(SourceStore::class, it.id)
            it.detach()
            if (oldState == LoadingState.Unloaded) {
                // only send an unload event if the source was not unloaded already
                null
            } else {
                SourceEvent.Unloaded().also(it.eventEmitter::emit)
            }
        }
        // Example: removing active source A (loaded) and then B (already unloaded) sends only A's
        // event to the player. If no removed source was active, the player gets nothing.
        val unloadedEvent = if (sourcesWereActive) {
            // the player receives a single unload event, the one of the last unloaded source
            unloadedEvents.lastOrNull()
        } else null
        unloadedEvent?.let(playerEventEmitter::emit)
    }
}
