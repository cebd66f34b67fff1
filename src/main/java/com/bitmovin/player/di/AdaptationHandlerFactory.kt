/*
 * Builds a MediaSourceObserver for a Koin scope, filling each of its four constructor arguments by
 * type lookup in that same scope; the parameters are ignored.
 */
package com.bitmovin.player.di

import com.bitmovin.player.loading.MediaSourceObserver
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdaptationHandlerFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): MediaSourceObserver = scope.create()

    private fun Scope.create(): MediaSourceObserver = MediaSourceObserver(
        get(),
        get(),
        get(),
        get()
    )
}
