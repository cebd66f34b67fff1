/*
 * Creates a SourceLoadingTracker from three dependencies resolved from the scope and starts it
 * before returning it as a Playable; ScopeDefinitions also binds it as SourceListener and stops it
 * on close.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Playable
import com.bitmovin.player.core.SourceLoadingTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MetadataFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): Playable = scope.create()

    private fun Scope.create(): Playable {
        val source = SourceLoadingTracker(
            get(),
            get(),
            get(),
        )
        source.start()
        return source
    }
}
