/*
 * Koin definition that creates a new BufferSufficiencyChecker from the scope's PlayerSettings each
 * time it is invoked. The parameters are ignored.
 */
package com.bitmovin.player.di

import com.bitmovin.player.buffer.BufferSufficiencyChecker
import com.bitmovin.player.core.PlayerSettings
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SchedulerDefinition : Function2<Scope, DefinitionParameters, BufferSufficiencyChecker> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): BufferSufficiencyChecker {
        return BufferSufficiencyChecker(scope.get<PlayerSettings>())
    }
}
