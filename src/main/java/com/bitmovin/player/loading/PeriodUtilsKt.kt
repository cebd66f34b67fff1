/*
 * Creates and unwraps the deferred periods that PeriodManager keeps for each period uid. Each new
 * period is created on the wrapped source at once, with a placeholder DelegatingAllocator and
 * start position 0, and is given the real allocator later. unwrapPeriod recovers the inner period
 * so that the source can release what it created.
 */
package com.bitmovin.player.loading

import com.bitmovin.player.datasource.DelegatingAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId

internal fun MediaPeriod.unwrapPeriod(): MediaPeriod {
    return unwrapPeriodInternal()
}

internal fun createWrappedPeriod(
    mediaSource: MediaSource,
    periodUid: Any,
    onPreparedCallback: (MediaPeriod) -> Unit
): DeferredMediaPeriod {
    return buildWrappedPeriod(mediaSource, periodUid, onPreparedCallback)
}

private fun MediaPeriod.unwrapPeriodInternal(): MediaPeriod {
    // A period that is not a PeriodWrapper is returned unchanged.
    return if (this is PeriodWrapper) {
        wrappedPeriod
    } else {
        this
    }
}

private fun buildWrappedPeriod(
    mediaSource: MediaSource,
    periodUid: Any,
    onPreparedCallback: (MediaPeriod) -> Unit
): DeferredMediaPeriod {
    val mediaPeriodId = MediaPeriodId(periodUid)
    val allocator = DelegatingAllocator()
    val internalPeriod: MediaPeriod = mediaSource.createPeriod(mediaPeriodId, allocator, 0L)
    return wrapMediaPeriod(internalPeriod, allocator, mediaPeriodId, onPreparedCallback)
}
