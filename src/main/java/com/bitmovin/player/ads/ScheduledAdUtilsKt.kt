/*
 * Holds the shared ad-loading logger and a lookup of the ad type of an item's current source.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal val adLoaderLogger: Logger = LoggerFactory.getLogger(WaterfallAdLoader::class.java)

internal fun AdItem.getAdType(): AdSourceType? {
    // Throws if currentSourceIndex is outside the range of sources.
    return adItem.sources[currentSourceIndex].type
}
