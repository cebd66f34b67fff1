/*
 * Extension that wraps a loader array in a GroupedSequenceableLoader.
 */
package com.bitmovin.player.loading

import com.google.android.exoplayer2.source.SequenceableLoader

internal fun Array<out SequenceableLoader>.createGroupedLoader() = GroupedSequenceableLoader(this)
