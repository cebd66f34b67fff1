/*
 * Creates the DisposableComponent for one source: a DefaultDisposableComponent that gets the
 * source's id first, with its other arguments resolved from the Koin scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.Source2
import com.bitmovin.player.emsg.daterange.DefaultDisposableComponent
import com.bitmovin.player.hls.daterange.DisposableComponent
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal class DrmLicenseLoaderFactory(private val source: Source2) {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): DisposableComponent = scope.create()

    private fun Scope.create(): DisposableComponent = DefaultDisposableComponent(
        source.id,
        get(),
        get(),
        get(),
        get(),
        get(TypedQualifierA),
        get(),
        get()
    )
}
