package com.bitmovin.player.di

import com.bitmovin.player.core.SourceComponents
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlayerCoreFactory {
    /**
     * Gathers the per-source components into one object. Every get() needs a reachable definition,
     * or creation fails.
     */
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): SourceComponents = scope.create()

    // The cast component is optional and may be missing from the scope
    private fun Scope.create(): SourceComponents = SourceComponents(
        get(),
        get(),
        getOrNull(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
        get(),
    )
}
