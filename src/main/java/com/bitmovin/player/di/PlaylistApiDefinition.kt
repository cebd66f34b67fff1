/*
 * Koin definition that creates a PlaylistSourceController from the scope's PlaybackController and
 * PlayerSettings and returns it as the PlaylistApi.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.playlist.PlaylistSourceController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object PlaylistApiDefinition : Function2<Scope, DefinitionParameters, PlaylistApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlaylistApi {
        val playerController = scope.get<PlaybackController>()
        val playerSettings = scope.get<PlayerSettings>()

        // Controller first, settings second is the order this constructor call relies on.
        return PlaylistSourceController(playerController, playerSettings)
    }
}
