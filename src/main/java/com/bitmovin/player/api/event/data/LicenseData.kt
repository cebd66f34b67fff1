package com.bitmovin.player.api.event.data

/**
 * What a granted licence carries.
 */
data class LicenseData(val analytics: AnalyticsLicenseData)
