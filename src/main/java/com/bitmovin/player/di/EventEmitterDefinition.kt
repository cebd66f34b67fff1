/*
 * Koin definition that builds a new event bus on the scope's Handler and starts it before
 * returning it, so callers receive an emitter that is already running. The parameters are ignored.
 */
package com.bitmovin.player.di

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.event.EventBusImpl
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventEmitterDefinition : Function2<Scope, DefinitionParameters, EventEmitter2<Event, EventListener2>> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): EventEmitter2<Event, EventListener2> {
        val eventBus = EventBusImpl(scope.get<Handler>())
        eventBus.start()
        return eventBus
    }
}
