/*
 * Re-exposes the EventEmitter2<SourceEvent, *> that the scope resolves by type without a
 * qualifier; ScopeDefinitions registers this result under EventQualifierB.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.event.EventEmitter2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EventBusFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): EventEmitter2<SourceEvent, *> = scope.create()

    private fun Scope.create(): EventEmitter2<SourceEvent, *> = get()
}
