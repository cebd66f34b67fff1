/*
 * Returns the very Source2 it was constructed with, so the scope hands out that existing instance
 * rather than building one.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SourceProviderFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): Source2 = scope.create()

    private fun Scope.create(): Source2 = source
}
