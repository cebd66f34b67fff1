/*
 * Koin definition that builds a MediaSourceFactory from seven dependencies fetched from the given
 * scope, ignoring the parameters. Each dependency must be resolvable from that scope, otherwise
 * the call to get throws when this definition runs.
 */
package com.bitmovin.player.di

import android.content.Context
import android.os.Handler
import com.bitmovin.player.config.DeficiencyService
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.drm.DrmSessionManagerRegistry
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.loading.MediaSourceFactory
import com.bitmovin.player.source.media.manifest.dash.ManifestParser
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SourceLoaderDefinition : Function2<Scope, DefinitionParameters, MediaSourceFactory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaSourceFactory {
        // Each get selects its instance by type alone, with no qualifier, so the arguments must be
        // listed in the constructor's order.
        return MediaSourceFactory(
            scope.get<Context>(),
            scope.get<EventEmitter2<Event, EventListener2>>(),
            scope.get<PlayerSettings>(),
            scope.get<DeficiencyService>(),
            scope.get<ManifestParser>(),
            scope.get<DrmSessionManagerRegistry>(),
            scope.get<Handler>()
        )
    }
}
