/*
 * Builds a SourceDurationTracker from three dependencies found by type in the scope, starts it,
 * and returns it as a LiveDurationSource.
 */
package com.bitmovin.player.di

import com.bitmovin.player.playback.timing.LiveDurationSource
import com.bitmovin.player.playback.timing.SourceDurationTracker
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AnalyticsFactory {
    operator fun invoke(scope: Scope, parameters: DefinitionParameters): LiveDurationSource = scope.create()

    private fun Scope.create(): LiveDurationSource {
        val source = SourceDurationTracker(
            get(),
            get(),
            get(),
        )
        // Started once, at creation, so callers get a running tracker; ScopeDefinitions stops it
        // through ControllerStopper when the scope closes.
        source.start()
        return source
    }
}
