/*
 * Koin definition that returns a new DefaultClock under the Clock interface, ignoring the scope
 * and parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.util.Clock
import com.bitmovin.player.util.DefaultClock

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object UtilHelperDefinition : Function2<Scope, DefinitionParameters, Clock> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): Clock {
        return DefaultClock()
    }
}
