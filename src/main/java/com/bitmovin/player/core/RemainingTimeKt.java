/*
 * Measures the seconds between an expiration time, given in epoch seconds, and now.
 */
package com.bitmovin.player.core;

import kotlin.ranges.RangesKt;

public final class RemainingTimeKt {
    public static final double getRemainingSeconds(double expirationDate) {
        // Dividing by 1E3 turns the millisecond clock into the seconds that expirationDate uses.
        double remainingSeconds = expirationDate - (System.currentTimeMillis() / 1E3);
        return RangesKt.coerceAtMost(remainingSeconds, 0.0);
    }
}
