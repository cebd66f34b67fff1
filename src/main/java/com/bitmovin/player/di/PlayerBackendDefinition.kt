/*
 * Koin definition that assembles the ExoPlayerAdapter backing the PlaybackEngine type. It pulls
 * context, handler, track selector, load control and ABR settings from the scope, derives two
 * flags through PlayerModules helpers, and reads the surface-workaround device list from the
 * PlayerConfig passed in at construction. Every dependency must be resolvable, or the engine
 * cannot be built.
 */
package com.bitmovin.player.di

import android.content.Context
import android.os.Handler

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.datasource.AbrEstimatorSettings
import com.bitmovin.player.exoplayer.BufferLoadControl
import com.bitmovin.player.exoplayer.ExoPlayerAdapter
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * The config is fixed when this definition is created, so later config changes only take effect in
 * a new definition instance.
 */
internal class PlayerBackendDefinition(val config: PlayerConfig) : Function2<Scope, DefinitionParameters, PlaybackEngine> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PlaybackEngine {
        val context = scope.get<Context>()
        val handler = scope.get<Handler>()
        // The resolved TrackSelectorWrapper becomes the adapter's trackSelector argument.
        val adaptiveTrackSelectionFactory = scope.get<TrackSelectorWrapper>()
        val bufferLoadControl = scope.get<BufferLoadControl>()
        val adaptationSettings = scope.get<AbrEstimatorSettings>()
        // The type fetched by scope.get() here is inferred from the parameter type of
        // createEmitPendingMetadata, so changing that signature changes what gets resolved.
        val emitPendingMetadata = PlayerModules.createEmitPendingMetadata(scope.get())
        // Same inference as above: the parameter type of createTtmlRegionWorkaround decides which
        // dependency is looked up.
        val applyTtmlRegionWorkaround = PlayerModules.createTtmlRegionWorkaround(scope.get())
        // This list comes from the config, not from the scope.
        val devicesThatRequireSurfaceWorkaround = config.tweaksConfig.devicesThatRequireSurfaceWorkaround

        // Named arguments keep each resolved value bound to the right constructor parameter even
        // if its order changes.
        return ExoPlayerAdapter(
            applicationContext = context,
            handler = handler,
            trackSelector = adaptiveTrackSelectionFactory,
            loadControl = bufferLoadControl,
            adaptationSettings = adaptationSettings,
            shouldEmitPendingMetadata = emitPendingMetadata,
            shouldApplyTtmlRegionWorkaround = applyTtmlRegionWorkaround,
            devicesThatRequireSurfaceWorkaround = devicesThatRequireSurfaceWorkaround
        )
    }
}
