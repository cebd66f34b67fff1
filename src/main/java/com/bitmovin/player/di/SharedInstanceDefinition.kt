package com.bitmovin.player.di

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Utility class to allow returning an instance of [DependencyContainer] as Koin definition.
 */
internal class SharedInstanceDefinition(val container: DependencyContainer) : Function2<Scope, DefinitionParameters, DependencyContainer> {
    /**
     * Always returns the container passed at construction, so every resolution yields the same
     * instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): DependencyContainer {
        return container
    }
}
