/*
 * Relays IMA ad player callbacks for the ad set through setCurrentAd to AdEventTracker and
 * AdScheduler. start and stop reach the scheduler only when the tracker accepts the event. Content
 * is then marked for resume when an ad begins and is resumed when it ends.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.BitmovinVideoAdPlayer
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.source.SourceConfig

internal class ImaAdPlayerBridge(
    private val adPlayer: AdScheduler,
    private val videoAdPlayer: BitmovinVideoAdPlayer,
    private val adEventSender: AdEventTracker
) :
    AdCallback,
    AdPlaybackListener2 {

    private var currentAd: ScheduledAdItem? = null

    override fun stop() {
        if (adEventSender.tryFinishAd(currentAd)) {
            adPlayer.resumeAfterAd()
        }
    }

    override fun start() {
        if (currentAd == null) {
            return
        }
        // Passes the ad player's duration as the start time and -1.0 as the duration; if the
        // tracker refuses, no content resume is requested.
        if (adEventSender.tryStartAd(videoAdPlayer.duration, -1.0, currentAd)) {
            adPlayer.setContentResumeNeeded()
        }
    }

    override fun onQuartile(adQuartile: AdQuartile) =
        adEventSender.tryQuartile(adQuartile).let { }

    override fun onSourceChanged(sourceConfig: SourceConfig) {
        currentAd?.updateSourceConfig(sourceConfig)
    }

    override fun setCurrentAd(ad: ScheduledAdItem?) {
        currentAd = ad
    }
}
