/*
 * Koin definition that builds a ClockSyncTimeProvider from the scope's ClockSynchronizationService
 * and hands it out under the ManifestParser type.
 */
package com.bitmovin.player.di

import com.bitmovin.player.core.timing.clocksync.ClockSynchronizationService
import com.bitmovin.player.source.period.dash.ClockSyncTimeProvider
import com.bitmovin.player.exoplayer.source.dash.manifest.ManifestParser

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DashRepresentationDefinition : Function2<Scope, DefinitionParameters, ManifestParser> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ManifestParser {
        val clockSynchronizationService = scope.get<ClockSynchronizationService>()
        // Callers asking for ManifestParser get this ClockSyncTimeProvider through that interface,
        // bound to the resolved synchronization service.
        return ClockSyncTimeProvider(clockSynchronizationService)
    }
}
