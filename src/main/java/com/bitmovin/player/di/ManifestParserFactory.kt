/*
 * Supplies the scope's ThumbnailManager as a fresh ThumbnailTrackStore that takes no dependencies;
 * because the definition is scoped, each source scope keeps a single store.
 */
package com.bitmovin.player.di

import com.bitmovin.player.thumbnail.ThumbnailManager
import com.bitmovin.player.thumbnail.ThumbnailTrackStore
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Provides an implementation for [ThumbnailManager].
 */
internal object ManifestParserFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ThumbnailManager = scope.create()

    private fun Scope.create(): ThumbnailManager = ThumbnailTrackStore()
}
