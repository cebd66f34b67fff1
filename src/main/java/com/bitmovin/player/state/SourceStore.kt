/*
 * Keeps one source's loading state, which starts as Unloaded, and its set of parsed manifest
 * metadata, which starts empty. dispatch writes both through toStore.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState

internal class SourceStore(
    sourceId: String,
    val loadingState: StateHolder<LoadingState> = MutableStateHolderImpl(LoadingState.Unloaded),
    val manifestMetadata: StateHolder<HashSet<SourceEvent.MetadataParsed>> = MutableStateHolderImpl(
        hashSetOf(),
    ),
) :
    StoreBase<SourceAction>(sourceId) {

    /**
     * Each action overwrites the held value outright.
     */
    fun dispatch(action: SourceAction) {
        when (action) {
            is SourceAction.SetLoadingState -> loadingState.toStore().setValue(action.loadingState)
            is SourceAction.SetManifestMetadata -> manifestMetadata.toStore().setValue(action.metadata)
        }
    }
}
