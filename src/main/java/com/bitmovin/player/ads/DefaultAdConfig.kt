/*
 * Ad configuration holding only the replaced content duration.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig

data class DefaultAdConfig(override val replaceContentDuration: Double?): AdConfig
