/*
 * Koin definition that returns the event emitter already registered in the given scope, without
 * creating one. It ignores the parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventBusDefinition : Function2<Scope, DefinitionParameters, EventEmitter2<Event, EventListener2>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventEmitter2<Event, EventListener2> {
        return scope.get<EventEmitter2<Event, EventListener2>>()
    }
}
