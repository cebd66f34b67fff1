/*
 * Koin definition that wraps the TrackSelection.Factory resolved from the scope in a
 * TrackSelectorWrapper, so a factory definition must be reachable from that scope.
 */
package com.bitmovin.player.di

import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper
import com.google.android.exoplayer2.trackselection.TrackSelection

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdaptiveTrackSelectionDefinition : Function2<Scope, DefinitionParameters, TrackSelectorWrapper> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): TrackSelectorWrapper {
        // The parameters are ignored; the wrapper depends only on this resolved factory.
        val trackSelectionFactory = scope.get<TrackSelection.Factory>()
        return TrackSelectorWrapper(trackSelectionFactory)
    }
}
