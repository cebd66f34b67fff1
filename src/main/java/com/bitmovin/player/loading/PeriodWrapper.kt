package com.bitmovin.player.loading

import com.google.android.exoplayer2.source.MediaPeriod

/**
 * Wrappers of {@link MediaPeriod} should implement this interface to ensure that events carry the correct reference.
 */
interface PeriodWrapper {
    val mediaPeriod: MediaPeriod

    /**
     * @return The final media period that is wrapped.
     */
    val wrappedPeriod: MediaPeriod get() {
        val wrappedPeriod = mediaPeriod
        // Unwraps recursively through nested wrappers until it reaches a period that is not itself
        // a PeriodWrapper.
        return if (wrappedPeriod is PeriodWrapper) {
            wrappedPeriod.wrappedPeriod
        } else {
            wrappedPeriod
        }
    }
}
