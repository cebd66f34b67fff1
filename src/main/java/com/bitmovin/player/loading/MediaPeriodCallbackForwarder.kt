/*
 * Buffers the two MediaPeriod.Callback events until a callback is attached, then replays them and
 * forwards later ones, always reporting the wrapped mediaPeriod rather than the period that raised
 * the event.
 */
package com.bitmovin.player.loading

import com.google.android.exoplayer2.source.MediaPeriod

class MediaPeriodCallbackForwarder(private val mediaPeriod: MediaPeriod) : MediaPeriod.Callback {

    /**
     * Events are kept as flags, so one raised several times before attachCallback is replayed only
     * once.
     */
    private var prepared = false
    private var continueLoadingRequested = false
    override fun onContinueLoadingRequested(source: MediaPeriod) {
        continueLoadingRequested = true
        if (callbackAttached)
            callback?.onContinueLoadingRequested(mediaPeriod)
    }

    override fun onPrepared(source: MediaPeriod) {
        prepared = true
        if (callbackAttached)
            callback?.onPrepared(mediaPeriod)
    }

    private var callback: MediaPeriod.Callback? = null
    private var callbackAttached = false

    /** Attaches [callback] and replays the events received before it was attached. */
    fun attachCallback(callback: MediaPeriod.Callback) {
        this.callback = callback
        if (prepared)
            callback.onPrepared(mediaPeriod)
        if (continueLoadingRequested)
            callback.onContinueLoadingRequested(mediaPeriod)
        callbackAttached = true
    }
}
