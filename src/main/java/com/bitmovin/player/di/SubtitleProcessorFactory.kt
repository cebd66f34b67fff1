/*
 * Builds a ThumbnailTrackLoader whose thumbnailLoader, thumbnailParser and deficiencyService
 * arguments are resolved by type from the same scope, so they must be resolvable when it is
 * created.
 */
package com.bitmovin.player.di

import com.bitmovin.player.source.thumbnail.webvtt.ThumbnailTrackLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SubtitleProcessorFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): ThumbnailTrackLoader = scope.create()

    private fun Scope.create(): ThumbnailTrackLoader {
        return ThumbnailTrackLoader(
            thumbnailLoader = get(),
            thumbnailParser = get(),
            deficiencyService = get(),
        )
    }
}
