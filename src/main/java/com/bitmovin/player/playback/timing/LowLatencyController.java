/*
 * Contract for a startable latency controller: it gets its player through setPlayer, reports time,
 * duration, latency and time shift limits in seconds, and exposes catchup, fallback and target
 * latency settings for reading and writing.
 */
package com.bitmovin.player.playback.timing;

import com.bitmovin.player.api.live.LowLatencySynchronizationConfig;
import com.bitmovin.player.core.PlaybackController;
import com.bitmovin.player.core.Startable;

public interface LowLatencyController extends Startable {
    void setPlayer(PlaybackController player);

    LowLatencySynchronizationConfig getCatchupConfig();

    double getCurrentTime();

    double getDuration();

    LowLatencySynchronizationConfig getFallbackConfig();

    double getLatency();

    double getMaxTimeShift();

    double getTargetLatency();

    double getTimeShift();

    double getLiveEdgeOffset();

    void setCatchupConfig(LowLatencySynchronizationConfig lowLatencySynchronizationConfig);

    void setFallbackConfig(LowLatencySynchronizationConfig lowLatencySynchronizationConfig);

    void setTargetLatency(double targetLatency);
}
