/*
 * Converts an IMA ad, plus the optional source config it was loaded from, into the player's own Ad
 * model. create picks a linear or an overlay ad from the IMA ad's isLinear flag. Both kinds take
 * their media URL from the source config and share the VAST metadata built from the IMA ad. The
 * click-through URL is read by reflection, and any failure there yields null instead of an
 * exception.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.vast.AdSurvey
import com.bitmovin.player.api.advertising.vast.AdSystem
import com.bitmovin.player.api.advertising.vast.Advertiser
import com.bitmovin.player.api.advertising.vast.Creative
import com.bitmovin.player.api.advertising.vast.MediaFileDeliveryType
import com.bitmovin.player.api.advertising.vast.UniversalAdId
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import org.slf4j.LoggerFactory
import com.google.ads.interactivemedia.v3.api.Ad as ImaAd

private val logger by lazy {
    LoggerFactory.getLogger("ImaAdBuilder")
}

private fun buildAd(ad: ImaAd, adSourceConfig: SourceConfig?): Ad =
    if (ad.isLinear) {
        buildLinearAd(ad, adSourceConfig)
    } else {
        buildOverlayAd(ad, adSourceConfig)
    }

/**
 * Linear ads take their size from the VAST media width and height, whereas overlays use the ad's
 * own width and height. A skip offset of 5.0 passes through, but -1.0 becomes a null skipOffset.
 */
private fun buildLinearAd(ad: ImaAd, adSourceConfig: SourceConfig?): DefaultLinearAd =
    DefaultLinearAd(
        width = ad.vastMediaWidth,
        height = ad.vastMediaHeight,
        duration = ad.duration,
        id = ad.adId,
        skipOffset = if (ad.skipTimeOffset != -1.0) ad.skipTimeOffset else null,
        mediaFileUrl = adSourceConfig?.url,
        clickThroughUrl = ad.extractClickThroughUrl(),
        data = buildAdMetadata(ad, adSourceConfig)
    )

private fun buildOverlayAd(ad: ImaAd, adSourceConfig: SourceConfig?): DefaultOverlayAd =
    DefaultOverlayAd(
        width = ad.width,
        height = ad.height,
        id = ad.adId,
        mediaFileUrl = adSourceConfig?.url,
        clickThroughUrl = ad.extractClickThroughUrl(),
        data = buildAdMetadata(ad, adSourceConfig)
    )

/**
 * AdSystem, Advertiser and AdSurvey get null as their second argument, and the delivery type is
 * null when there is no source config.
 */
private fun buildAdMetadata(ad: ImaAd, adSourceConfig: SourceConfig?): VastAdMetadata =
    VastAdMetadata(
        adTitle = ad.title,
        adSystem = AdSystem(ad.adSystem, null),
        adWrapperIds = ad.adWrapperIds,
        description = ad.description,
        advertiser = Advertiser(ad.advertiserName, null),
        creative = Creative(
            id = ad.creativeId,
            adId = ad.creativeAdId,
            universalAdId = UniversalAdId(
                idRegistry = ad.universalAdIdRegistry,
                value = ad.universalAdIdValue
            )
        ),
        mediaFileDeliveryType = adSourceConfig?.getDeliveryType(),
        survey = AdSurvey(ad.surveyUrl, null),
        mediaFileMimeType = ad.contentType,
        mediaFileBitrate = ad.vastMediaBitrate,
        dealId = ad.dealId,
        traffickingParameters = ad.traffickingParameters
    )

/**
 * Extracts the `clickThroughUrl` of the IMA ad by reflection.
 */
private fun ImaAd.extractClickThroughUrl(): String? = try {
    // getDeclaredField searches only the runtime class, not its superclasses, so a missing field
    // throws and lands in the catch.
    val pasField = javaClass.getDeclaredField("clickThroughUrl").also { it.isAccessible = true }
    // A null field value fails the cast to String and also ends in the catch, which returns null.
    pasField.get(this) as String
} catch (exception: Exception) {
    logger.debug("Couldn't extract `clickThroughUrl` from IMA ad.")
    null
}

private fun SourceConfig.getDeliveryType(): MediaFileDeliveryType {
    // Only a Progressive source maps to Progressive, and every other source type counts as
    // Streaming.
    return when (type) {
        SourceType.Progressive -> MediaFileDeliveryType.Progressive
        else -> MediaFileDeliveryType.Streaming
    }
}

fun create(ad: ImaAd, sourceConfig: SourceConfig?): Ad =
    buildAd(ad, sourceConfig)
