package com.bitmovin.player.loading

import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId
import com.google.android.exoplayer2.upstream.Allocator

/**
 * A 'PeriodManager' maps between a 'Period' internal to ExoPlayer (by it's 'uid') and an external
 * 'MediaPeriodId'.
 *
 * @param mediaSource the delegated source that should be used to create and release periods.
 * @param mediaSourceListener the external listener that will be notified about the prepared state of a period.
 * @param prepareEagerly if true the first period will be forced to be prepared right away, otherwise the period
 *                       will be prepared on demand.
 */
internal class PeriodManager(
    private val mediaSource: MediaSource,
    private val mediaSourceListener: MediaSourceListener,
    private val prepareEagerly: Boolean
) {
    /** Last known timeline, used to resolve period uids by index. */
    private var timeline: Timeline? = null

    /** Maps between a period uid and a [PeriodHolder]. */
    private val periods: MutableMap<Any, PeriodHolder> = mutableMapOf()

    /**
     * Resolve a [PeriodHolder] associated with the provided [periodUid].
     *
     * @param periodUid The uid of the period in question.
     * @return A [PeriodHolder] which may have newly been created.
     */
    @Synchronized
    private fun getOrCreateSlot(periodUid: Any): PeriodHolder {
        // One holder per uid; later calls return the same holder and its period.
        val slot = periods[periodUid]
        return if (slot != null) {
            slot
        } else {
            // Creating a holder also creates the internal period right away; its prepared callback
            // forwards to this holder.
            PeriodHolder(
                createWrappedPeriod(mediaSource, periodUid) { releasePeriod(periodUid) }
            ).also { periods[periodUid] = it }
        }
    }

    private fun releasePeriod(periodUid: Any) {
        // Does nothing if the uid has no holder or the holder has no callback registered.
        periods[periodUid]?.let { holder ->
            holder.onPreparedCallback?.invoke(holder.period)
        }
    }

    /**
     * Changes the timeline and prepares the first period if no non-empty timeline was known before.
     */
    fun setTimeline(timeline: Timeline?) {
        val previousTimeline = this.timeline
        this.timeline = timeline

        // Runs while no non-empty timeline was known; the new timeline then needs at least one
        // period, as index 0 is looked up.
        if (previousTimeline == null || previousTimeline.periodCount == 0) {
            prepareFirstPeriod()
        }
    }

    /**
     * Prepares a period that is associated with the given `externalMediaPeriodId`.
     *
     * **This will also bind the periods uid to the external [MediaPeriodId].**
     */
    @Synchronized
    fun preparePeriod(externalMediaPeriodId: MediaPeriodId, allocator: Allocator, startPositionUs: Long) {
        val periodUid = externalMediaPeriodId.periodUid
        val holder = this.getOrCreateSlot(periodUid)
        // The allocator is attached before the external id is stored.
        holder.period.attachAllocator(externalMediaPeriodId, allocator, startPositionUs)
        holder.externalId = externalMediaPeriodId
    }

    /**
     * Reads the currently configured [DeferredMediaPeriod] for the provided [MediaPeriodId].
     *
     * Allocates a new [DeferredMediaPeriod] if required.
     */
    fun getPeriod(mediaPeriodId: MediaPeriodId): MediaPeriod {
        val periodUid = mediaPeriodId.periodUid
        // Creates a holder and period if none exists for this uid.
        return getPeriodByUid(periodUid)
    }

    /**
     * Releases the given `mediaPeriod`.
     */
    @Synchronized
    fun releasePeriod(mediaPeriod: MediaPeriod) {
        // The wrapped source receives the period it created itself, not the wrapper.
        mediaSource.releasePeriod(mediaPeriod.unwrapPeriod())
        if (mediaPeriod is DeferredMediaPeriod) {
            // Only wrappers drop their holder; a later request for the same uid creates a fresh
            // period.
            periods.remove(mediaPeriod.internalMediaPeriodId.periodUid)
        }
    }

    private fun getPeriodByUid(uid: Any): MediaPeriod {
        return getOrCreateSlot(uid).period
    }

    private fun getSlotForIndex(periodIndex: Int): PeriodHolder {
        // Throws if no timeline has been set yet.
        val timeline = this.timeline ?: throw IllegalStateException("Can not create a period for index, if no timeline is known")
        val periodUid = timeline.getUidOfPeriod(periodIndex)
        return getOrCreateSlot(periodUid)
    }

    /**
     * Registers the prepared callback for the first period and, if [prepareEagerly] is set,
     * starts its preparation immediately.
     */
    @Synchronized
    private fun prepareFirstPeriod() {
        val holder = getSlotForIndex(0)
        // Only the first period reports its prepared state to the listener.
        holder.onPreparedCallback = mediaSourceListener::onPeriodPrepared

        // buildManagedSource passes false, so there preparation waits until the period is
        // requested.
        if (prepareEagerly) {
            holder.period.startPreparation()
        }
    }
}
