/*
 * Extends the library's composite loader by indexing its child loaders by track type at
 * construction time, so that buffered and buffer-start positions can be queried per type. Audio is
 * treated as the primary type and video as the secondary type. A type with no loaders falls back
 * to the composite's overall position. When reevaluationEnabled is false, reevaluateBuffer does
 * nothing.
 */
package com.bitmovin.player.loading

import android.util.SparseArray
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.source.CompositeSequenceableLoader
import com.google.android.exoplayer2.source.SequenceableLoader

internal class GroupedSequenceableLoader(loaders: Array<out SequenceableLoader>) : CompositeSequenceableLoader(loaders) {
    private val loadersByType = SparseArray<MutableList<SequenceableLoader>>()

    var reevaluationEnabled = true

    private fun groupLoadersByType() {
        loaders.forEach {
            val type = SequenceableLoaderUtils.getLoaderType(it)
            // Reuses the list already stored for this type or starts a new one, and put stores it
            // back.
            val loaders = loadersByType[type] ?: mutableListOf()
            loaders.add(it)
            loadersByType.put(type, loaders)
        }
    }

    override fun reevaluateBuffer(positionUs: Long) {
        if (!reevaluationEnabled) {
            return
        }
        super.reevaluateBuffer(positionUs)
    }

    fun getBufferedPositionForType(type: Int): Long {
        // For example, with no text loaders, asking for a text type returns the position across
        // all loaders.
        val loaders = loadersByType[type] ?: return bufferedPositionUs
        return SequenceableLoaderUtils.minBufferedPositionUs(loaders, Long.MAX_VALUE)
    }

    fun getBufferStartPositionForType(type: Int): Long {
        val loaders = loadersByType[type] ?: return bufferStartPositionUs
        return SequenceableLoaderUtils.maxBufferStartPositionUs(loaders, Long.MIN_VALUE)
    }

    fun getPrimaryBufferStartPositionUs(): Long =
        getBufferStartPositionForType(C.TRACK_TYPE_AUDIO)

    fun getPrimaryBufferedPositionUs() =
        getBufferedPositionForType(C.TRACK_TYPE_AUDIO)

    fun getSecondaryBufferedPositionUs() =
        getBufferedPositionForType(C.TRACK_TYPE_VIDEO)

    fun getSecondaryBufferStartPositionUs(): Long =
        getBufferStartPositionForType(C.TRACK_TYPE_VIDEO)

    /**
     * Runs after the property initializers above, so loadersByType already exists when grouping
     * starts.
     */
    init {
        groupLoadersByType()
    }
}
