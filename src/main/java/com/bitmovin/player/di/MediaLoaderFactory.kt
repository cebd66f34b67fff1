/*
 * Builds the source's HlsPlaylistLoader from four named arguments, scope, component,
 * deficiencyService and clock, each resolved by type from the same Koin scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.hls.playlist.HlsPlaylistLoader
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaLoaderFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): HlsPlaylistLoader = scope.create()

    private fun Scope.create(): HlsPlaylistLoader = HlsPlaylistLoader(
        scope = get(),
        component = get(),
        deficiencyService = get(),
        clock = get(),
    )
}
