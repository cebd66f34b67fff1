package com.bitmovin.player.source.period.dash

import com.bitmovin.player.core.nullIfInactive
import com.bitmovin.player.core.timing.clock.ClockSynchronizationService

/**
 * [DashClock.ManifestParser] that relies on the [ClockSynchronizationService] for the current time and
 * falls back to the device clock when the service is inactive.
 */
class ClockSyncTimeProvider(
    private val clockSynchronizationService: ClockSynchronizationService
) : DashClock.ManifestParser {
    /**
     * This is always false, so this provider never asks for a clock sync of its own.
     */
    override val isClockSyncRequired: Boolean
        get() = false

    /**
     * The service's time is used only while the service is active. Otherwise the device clock is
     * used.
     */
    override val currentTimeMillis: Long
        get() = clockSynchronizationService.nullIfInactive?.currentTimeMillis
            ?: System.currentTimeMillis()
}
