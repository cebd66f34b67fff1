package com.bitmovin.player.api.event.data

/**
 * The analytics part of a licence response, null when the response had none.
 */
data class AnalyticsLicenseData(val analytics: String?)
