/*
 * Decides whether a playback position differs from a duration converted by TimeUtils.toSeconds.
 */
package com.bitmovin.player.playback.timing;

import com.bitmovin.player.util.TimeUtils;

public final class TimeChangeKt {
    public static final boolean isTimeChanged(double currentPosition, long duration) {
        boolean changed;
        double currentPositionDuration = TimeUtils.toSeconds(duration);
        // Returns false when the position equals the converted duration exactly, compared as
        // doubles, or when duration equals -9223372036854775807. Any other input gives true.
        if (currentPosition == currentPositionDuration || duration == -9223372036854775807L) {
            changed = false;
        } else {
            changed = true;
        }
        return changed;
    }
}
