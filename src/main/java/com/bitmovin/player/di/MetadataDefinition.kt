/*
 * Koin definition that returns a new default AbrEstimatorSettings on each invocation, ignoring
 * both the scope and the parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.datasource.AbrEstimatorSettings

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MetadataDefinition : Function2<Scope, DefinitionParameters, AbrEstimatorSettings> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AbrEstimatorSettings {
        return AbrEstimatorSettings()
    }
}
