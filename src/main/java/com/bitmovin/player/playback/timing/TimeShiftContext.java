/*
 * Immutable pair of a live-edge position and the Unix time in milliseconds at which it was
 * captured, as built by the latency controller. Equality, hashing and toString all use both
 * fields.
 */
package com.bitmovin.player.playback.timing;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TimeShiftContext {
    public TimeShiftContext(long initialLiveEdge, long capturedAt) {
        this.initialLiveEdge = initialLiveEdge;
        this.capturedAt = capturedAt;
    }

    /**
     * Milliseconds; the window start plus its default position at capture time.
     */
    private final long initialLiveEdge;

    /**
     * Unix time in milliseconds when the context was created.
     */
    private final long capturedAt;

    public final long getCapturedAt() {
        return this.capturedAt;
    }

    public final long getInitialLiveEdge() {
        return this.initialLiveEdge;
    }

    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof TimeShiftContext)) {
            return false;
        } else {
            TimeShiftContext context = (TimeShiftContext)other;
            // Two contexts are equal only when both fields match.
            if (this.initialLiveEdge != context.initialLiveEdge) {
                return false;
            } else {
                return this.capturedAt == context.capturedAt;
            }
        }
    }

    public int hashCode() {
        int hash = Long.hashCode(this.initialLiveEdge);
        // Combines both fields as hash * 31 plus the second hash, consistent with equals.
        int result = hash * 31 + Long.hashCode(this.capturedAt);
        return result;
    }

    @NotNull
    public String toString() {
        StringBuilder builder = new StringBuilder();
        StringBuilder prefix = builder.append("TimeShiftContext(initialLiveEdge=");
        builder = prefix.append(this.initialLiveEdge).append(", capturedAt=");
        builder = builder.append(this.capturedAt);
        // Produces text such as TimeShiftContext(initialLiveEdge=5, capturedAt=7).
        String result = builder.append(')').toString();
        return result;
    }
}
