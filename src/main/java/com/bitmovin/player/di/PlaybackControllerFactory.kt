/*
 * Builds the per-source SourceBufferLevelProvider, passing the source's id first and resolving its
 * six remaining constructor arguments by type from the Koin scope, so all six types must be
 * registered there.
 */
package com.bitmovin.player.di

import com.bitmovin.player.buffer.SourceBufferLevelProvider
import com.bitmovin.player.core.Source2
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class PlaybackControllerFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): SourceBufferLevelProvider = scope.create()

    private fun Scope.create(): SourceBufferLevelProvider = SourceBufferLevelProvider(
        source.id,
        get(),
        get(),
        get(),
        get(),
        get(),
        get()
    )
}
