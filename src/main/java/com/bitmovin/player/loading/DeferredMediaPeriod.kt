/*
 * Wraps a MediaPeriod so that its preparation can start before the player calls prepare, and
 * delegates all other MediaPeriod calls to the wrapped period. startPreparation prepares the inner
 * period once, with this wrapper as its callback. onPrepared then runs onInternallyPrepared,
 * forwards the event to the relay and applies any position stored meanwhile. The prepared,
 * prepareRequested and pendingSeekUs fields are read and changed under the instance lock in
 * prepare, startPreparation and onPrepared.
 */
package com.bitmovin.player.loading

import com.bitmovin.player.datasource.DelegatingAllocator
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.Allocator

internal class DeferredMediaPeriod(
    override val mediaPeriod: MediaPeriod,
    lateinitAllocator: DelegatingAllocator,
    val internalMediaPeriodId: MediaSource.MediaPeriodId,
    val onInternallyPrepared: (mediaPeriod: MediaPeriod) -> Unit
) : MediaPeriod by mediaPeriod, MediaPeriod.Callback, PeriodWrapper {
    private val allocator: DelegatingAllocator = lateinitAllocator
    private lateinit var allocatedPeriodId: MediaSource.MediaPeriodId
    private var pendingSeekUs: Long? = null
    private val callbackRelay = MediaPeriodCallbackForwarder(this)
    private var prepared = false
    private var prepareRequested = false

    override fun onPrepared(sourcePeriod: MediaPeriod) {
        synchronized(this) {
            onInternallyPrepared(mediaPeriod)
            callbackRelay.onPrepared(sourcePeriod)
            // Applies a position that prepare or attachAllocator stored while preparation was
            // still running, then clears it so it is used once.
            pendingSeekUs?.let { seekToUs(it) }
            pendingSeekUs = null
            prepared = true
        }
    }

    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        synchronized(this) {
            // While internal preparation is still running, the position is kept and applied once prepared
            pendingSeekUs = if (prepared) {
                // Already prepared: the position is applied at once and nothing stays pending.
                seekToUs(positionUs)
                null
            } else {
                if (prepareRequested) {
                    positionUs
                } else {
                    // No preparation yet: the inner period is prepared at this position directly,
                    // so no later seek is needed.
                    startPreparation(positionUs)
                    null
                }
            }
        }

        callbackRelay.attachCallback(callback)
    }

    fun attachAllocator(mediaPeriodId: MediaSource.MediaPeriodId, allocator: Allocator, positionUs: Long) {
        this.allocatedPeriodId = mediaPeriodId
        this.allocator.allocator = allocator
        // Stored as the pending position, but any later prepare call overwrites it.
        pendingSeekUs = positionUs
    }

    /**
     * The prepareRequested check makes repeated calls harmless; only the first call reaches the
     * inner period.
     */
    fun startPreparation(positionUs: Long = 0) {
        synchronized(this) {
            if (!prepareRequested) {
                prepareRequested = true
                mediaPeriod.prepare(this, positionUs)
            }
        }
    }

    override fun onContinueLoadingRequested(source: MediaPeriod) {
        callbackRelay.onContinueLoadingRequested(source)
    }
}

internal fun wrapMediaPeriod(
    mediaPeriod: MediaPeriod,
    lateinitAllocator: DelegatingAllocator,
    internalMediaPeriodId: MediaSource.MediaPeriodId,
    onInternallyPrepared: (mediaPeriod: MediaPeriod) -> Unit
) = DeferredMediaPeriod(
    mediaPeriod,
    lateinitAllocator,
    internalMediaPeriodId,
    onInternallyPrepared
)
