/*
 * Builds the source's ThumbnailSource, passing the source's id and config and then nine further
 * constructor arguments resolved by type from the Koin scope; ScopeDefinitions disposes it through
 * ModuleDisposer when the scope closes.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import com.bitmovin.player.thumbnail.ThumbnailProvider
import com.bitmovin.player.thumbnail.ThumbnailSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides an implementation for [ThumbnailProvider].
 */
internal class SourceLoaderFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ThumbnailProvider = scope.create()

    private fun Scope.create(): ThumbnailProvider = ThumbnailSource(
        source.id,
        source.config,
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
