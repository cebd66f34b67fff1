/*
 * Reuses the source's own EventChannel instead of creating one: it attaches the object resolved
 * under EventQualifierA, starts the channel, and hands it out as the scope's emitter.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.Source2
import com.bitmovin.player.event.EventChannel
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SourceEventEmitterFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): EventEmitter2<SourceEvent, EventListener2> =
        scope.create()

    private fun Scope.create(): EventEmitter2<SourceEvent, EventListener2> {
        val eventEmitter: EventChannel<SourceEvent, EventListener2> = source.eventEmitter
        eventEmitter.attach(get(EventQualifierA))
        // Started once per scope; the onClose hook in ScopeDefinitions stops it when the scope
        // closes.
        eventEmitter.start()

        return eventEmitter
    }
}
