/*
 * Startable component that reports the current video frame rate.
 */
package com.bitmovin.player.cast.quality;

import com.bitmovin.player.core.Startable;

public interface VideoFrameRateProvider extends Startable {

    float getCurrentVideoFrameRate();
}
