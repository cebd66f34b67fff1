/*
 * Actions aimed at a single source's store, each carrying the id of the target source.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.LoadingState

internal sealed class SourceAction(open val sourceId: String) : Action() {
    data class SetLoadingState(override val sourceId: String, val loadingState: LoadingState) :
        SourceAction(sourceId)

    /**
     * SourceStore replaces the whole stored set with this one; it does not merge.
     */
    data class SetManifestMetadata(override val sourceId: String, val metadata: HashSet<SourceEvent.MetadataParsed>) :
        SourceAction(sourceId)
}
