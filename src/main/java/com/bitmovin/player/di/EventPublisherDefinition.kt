/*
 * Koin definition that resolves the player's event emitter and wraps it in a
 * PlaybackEventReporter, exposed as a QuartileAdListener.
 */
package com.bitmovin.player.di

import com.bitmovin.player.ads.PlaybackEventReporter
import com.bitmovin.player.ads.QuartileAdListener
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventPublisherDefinition : Function2<Scope, DefinitionParameters, QuartileAdListener> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): QuartileAdListener {
        val eventEmitter = scope.get<EventEmitter2<Event, EventListener2>>()

        // Ad quartile callbacks received by this reporter have the resolved emitter as their only
        // outlet.
        return PlaybackEventReporter(eventEmitter)
    }
}
