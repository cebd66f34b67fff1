/*
 * Builds a GroupedSequenceableLoader for each composite request, hands it the reevaluation flag
 * given to the constructor, and keeps it readable through lastLoader.
 */
package com.bitmovin.player.loading

import com.google.android.exoplayer2.source.CompositeSequenceableLoaderFactory
import com.google.android.exoplayer2.source.SequenceableLoader

internal open class CompositeLoaderFactory(private val reevaluationEnabled: Boolean = true) :
    CompositeSequenceableLoaderFactory {
    /**
     * Replaced on every call, so it refers only to the most recently built loader.
     */
    var lastLoader: GroupedSequenceableLoader? = null
        private set

    override fun createCompositeSequenceableLoader(vararg loaders: SequenceableLoader): SequenceableLoader {
        return loaders.createGroupedLoader().also {
            it.reevaluationEnabled = reevaluationEnabled
            lastLoader = it
        }
    }
}
