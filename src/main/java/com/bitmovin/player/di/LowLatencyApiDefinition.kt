/*
 * Koin definition that adapts the scope's LowLatencyController into the public LowLatencyApi by
 * wrapping it in a LowLatencyTimeServiceAdapter.
 */
package com.bitmovin.player.di

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.lowlatency.LowLatencyTimeServiceAdapter
import com.bitmovin.player.playback.timing.LowLatencyController

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LowLatencyApiDefinition : Function2<Scope, DefinitionParameters, LowLatencyApi> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LowLatencyApi {
        val lowLatencyController = scope.get<LowLatencyController>()

        // Calls on the returned LowLatencyApi reach the controller only through this adapter.
        return LowLatencyTimeServiceAdapter(lowLatencyController)
    }
}
