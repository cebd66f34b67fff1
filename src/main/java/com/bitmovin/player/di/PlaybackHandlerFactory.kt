/*
 * Exposes a SwitchingBufferLevelProvider as the scope's BufferLevelProvider, built from two
 * dependencies resolved by type from the same Koin scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.buffer.BufferLevelProvider
import com.bitmovin.player.buffer.SwitchingBufferLevelProvider
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaybackHandlerFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): BufferLevelProvider = scope.create()

    private fun Scope.create(): BufferLevelProvider = SwitchingBufferLevelProvider(
        get(),
        get(),
    )
}
