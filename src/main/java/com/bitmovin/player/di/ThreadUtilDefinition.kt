/*
 * Koin definition that returns a new DefaultTimeProvider under the TimeProvider interface,
 * independent of the scope and parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.util.DefaultTimeProvider
import com.bitmovin.player.util.TimeProvider

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ThreadUtilDefinition : Function2<Scope, DefinitionParameters, TimeProvider> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TimeProvider {
        return DefaultTimeProvider()
    }
}
