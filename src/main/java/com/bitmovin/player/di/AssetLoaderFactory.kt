/*
 * Supplies the scope's ThumbnailLoader2 as a ThumbnailLoader whose assetManager and scope
 * arguments are both resolved by type from the same Koin scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.thumbnail.ThumbnailLoader
import com.bitmovin.player.thumbnail.ThumbnailLoader2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides an implementation for [ThumbnailLoader2].
 */
internal object AssetLoaderFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ThumbnailLoader2 = scope.create()

    private fun Scope.create(): ThumbnailLoader2 = ThumbnailLoader(
        assetManager = get(),
        scope = get(),
    )
}
