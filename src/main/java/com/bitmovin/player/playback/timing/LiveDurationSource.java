/*
 * Declares a startable component that reports a duration as a double.
 */
package com.bitmovin.player.playback.timing;

import com.bitmovin.player.core.Startable;

public interface LiveDurationSource extends Startable {
    double getDuration();
}
