/*
 * Wraps an ExoPlayer MediaSource so that its periods are created and tracked through a
 * PeriodManager, while every other call goes to the wrapped source. prepareSource installs an
 * inner caller that passes each new timeline to the PeriodManager, then to the
 * MediaSourceListener, then to the original caller, and it names this wrapper as the source each
 * time. Enable, disable and release forward that inner caller rather than the one they receive, so
 * prepareSource must run before any of them.
 */
package com.bitmovin.player.loading

import android.os.Handler
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.TransferListener
import java.io.IOException

internal class ManagedMediaSource(
    private val mediaSource: MediaSource,
    private val periodManager: PeriodManager,
    private val mediaSourceListener: MediaSourceListener
) : MediaSource {

    // Caller handed to the wrapped source; set in prepareSource.
    private lateinit var internalCaller: MediaSource.MediaSourceCaller

    /**
     * The id is bound to the real allocator and start position before the fetch, so the returned
     * period is the same holder's period that preparePeriod has just set up. Both steps key on the
     * id's periodUid.
     */
    override fun createPeriod(id: MediaSource.MediaPeriodId, allocator: Allocator, startPositionUs: Long): MediaPeriod {
        periodManager.preparePeriod(id, allocator, startPositionUs)
        return periodManager.getPeriod(id)
    }

    override fun prepareSource(caller: MediaSource.MediaSourceCaller, mediaTransferListener: TransferListener?) {
        // The timeline is stored in the PeriodManager before any listener hears of it, so the
        // first period's slot and its prepared callback already exist when listeners react to the
        // refresh.
        internalCaller = MediaSource.MediaSourceCaller { _, timeline ->
            periodManager.setTimeline(timeline)
            mediaSourceListener.onSourceInfoRefreshed(this, timeline)
            caller.onSourceInfoRefreshed(this, timeline)
        }
        mediaSource.prepareSource(internalCaller, mediaTransferListener)
        mediaSourceListener.onPrepareSource(this)
    }

    override fun releasePeriod(mediaPeriod: MediaPeriod) {
        periodManager.releasePeriod(mediaPeriod)
    }

    override fun releaseSource(caller: MediaSource.MediaSourceCaller) {
        // The wrapped source was prepared with internalCaller, so that is the caller it has to
        // release. Reading this lateinit field before prepareSource has run throws.
        mediaSource.releaseSource(internalCaller)
        mediaSourceListener.onReleaseSource(this)
    }

    override fun addDrmEventListener(handler: Handler, eventListener: DrmSessionEventListener) {
        mediaSource.addDrmEventListener(handler, eventListener)
    }

    override fun addEventListener(handler: Handler, eventListener: MediaSourceEventListener) {
        mediaSource.addEventListener(handler, eventListener)
    }

    override fun disable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.disable(internalCaller)
    }

    override fun enable(caller: MediaSource.MediaSourceCaller) {
        mediaSource.enable(internalCaller)
    }

    override fun getMediaItem(): MediaItem {
        return mediaSource.mediaItem
    }

    @Throws(IOException::class)
    override fun maybeThrowSourceInfoRefreshError() {
        mediaSource.maybeThrowSourceInfoRefreshError()
    }

    override fun removeDrmEventListener(eventListener: DrmSessionEventListener) {
        mediaSource.removeDrmEventListener(eventListener)
    }

    override fun removeEventListener(eventListener: MediaSourceEventListener) {
        mediaSource.removeEventListener(eventListener)
    }
}
