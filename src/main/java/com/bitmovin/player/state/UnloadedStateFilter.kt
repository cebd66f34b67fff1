/*
 * Wraps a collector and passes on every loading state except Unloaded. launchLoadingStateCollector
 * uses it to skip the initial Unloaded value.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.source.LoadingState
import kotlinx.coroutines.flow.FlowCollector

class UnloadedStateFilter(private val collector: FlowCollector<LoadingState>) : FlowCollector<LoadingState> {
    override suspend fun emit(value: LoadingState) {
       if (value != LoadingState.Unloaded) {
           collector.emit(value)
       }
    }
}
