/*
 * Exposes a LowLatencyController through the LowLatencyApi interface by forwarding every getter
 * and setter to the matching controller property. No checks, defaults or conversions are added, so
 * nulls and any latency value pass through as given, and the controller alone decides what they
 * mean.
 */
package com.bitmovin.player.lowlatency

import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.playback.timing.LowLatencyController

internal class LowLatencyTimeServiceAdapter(private val timeService: LowLatencyController) : LowLatencyApi {
    override fun getCatchupConfig(): LowLatencySynchronizationConfig? {
        return timeService.catchupConfig
    }

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? {
        return timeService.fallbackConfig
    }

    override fun getLatency(): Double {
        return timeService.latency
    }

    override fun getTargetLatency(): Double {
        return timeService.targetLatency
    }

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig?) {
        timeService.catchupConfig = catchupConfig
    }

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig?) {
        timeService.fallbackConfig = fallbackConfig
    }

    override fun setTargetLatency(targetLatency: Double) {
        timeService.targetLatency = targetLatency
    }
}
