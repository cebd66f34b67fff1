/*
 * Koin definition that builds the AdManager exposed as AdPlayback. It resolves six collaborators
 * from the scope, including the QuartileAdListener, passes them positionally to the AdManager
 * constructor, starts the manager and returns it. A missing collaborator stops creation before the
 * manager exists.
 */
package com.bitmovin.player.di

import android.content.Context

import com.bitmovin.player.ads.AdManager
import com.bitmovin.player.ads.AdPlayback
import com.bitmovin.player.ads.QuartileAdListener
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.playback.timing.LowLatencyController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object SourceProviderDefinition : Function2<Scope, DefinitionParameters, AdPlayback> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AdPlayback {
        val context = scope.get<Context>()
        val eventEmitter = scope.get<EventEmitter2<Event, EventListener2>>()
        val playerSettings = scope.get<PlayerSettings>()
        val lowLatencyController = scope.get<LowLatencyController>()
        val playerController = scope.get<PlaybackController>()
        val quartileAdListener = scope.get<QuartileAdListener>()

        // Arguments are positional, so their order must match the AdManager constructor exactly;
        // swapping two of the same type would still compile.
        val adManager = AdManager(
            context,
            eventEmitter,
            playerSettings,
            lowLatencyController,
            playerController,
            quartileAdListener,
        )
        // Start runs before return, so resolvers of AdPlayback always receive a manager that has
        // been started.
        adManager.start()
        return adManager
    }
}
