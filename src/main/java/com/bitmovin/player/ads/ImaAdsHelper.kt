/*
 * Holds a lazily created logger and tears down an ad item's ads manager.
 */
package com.bitmovin.player.ads

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val logger: Logger by lazy { LoggerFactory.getLogger(AdScheduler::class.java) }

internal fun getLogger(): Logger = logger

internal fun release(adItem: ScheduledAdItem) {
    destroyAdsManager(adItem)
}

private fun destroyAdsManager(adItem: ScheduledAdItem) {
    if (adItem.adsManager == null) {
        return
    }
    adItem.adsManager?.destroy()
    // Clearing the reference makes a repeated release return early at the null check.
    adItem.adsManager = null
}
