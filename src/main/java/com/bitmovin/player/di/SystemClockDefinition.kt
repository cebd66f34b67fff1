/*
 * Koin definition that returns a new DefaultScopeProvider under the ScopeProvider interface,
 * independent of the scope and parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.util.DefaultScopeProvider
import com.bitmovin.player.util.ScopeProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SystemClockDefinition : Function2<Scope, DefinitionParameters, ScopeProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ScopeProvider {
        return DefaultScopeProvider()
    }
}
