/*
 * Builds an EmsgMetadataHandler for one source, passing its id followed by three dependencies
 * resolved from the scope; the scope disposes it through ModuleDisposer when it closes.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import com.bitmovin.player.emsg.EmsgMetadataHandler
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class SourceSessionFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): EmsgMetadataHandler = scope.create()

    private fun Scope.create(): EmsgMetadataHandler = EmsgMetadataHandler(
        source.id,
        get(),
        get(),
        get()
    )
}
