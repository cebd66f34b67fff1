/*
 * Koin definition that supplies a new DefaultTrackSelectionFactory as the TrackSelection.Factory,
 * using no dependencies from the scope or parameters.
 */
package com.bitmovin.player.di

import com.bitmovin.player.exoplayer.trackselection.factory.DefaultTrackSelectionFactory
import com.google.android.exoplayer2.trackselection.TrackSelection

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object TrackSelectionFactoryDefinition : Function2<Scope, DefinitionParameters, TrackSelection.Factory> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackSelection.Factory {
        return DefaultTrackSelectionFactory()
    }
}
