/*
 * Combines one AdController per AdSourceType. playAd goes only to the controller matching the
 * item's ad type, while pause, play, release and reset go to every controller. isAd is true when
 * any controller reports true.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdSourceType

internal class CompositeAdPlayer(private val players: Map<AdSourceType, AdController>) : AdController {
    override fun isAd() = players.values.any { it.isAd() }

    override fun playAd(scheduledAdItem: AdItem) {
        val player = players[scheduledAdItem.getAdType()]
        // If no controller is registered for the type, including a null type, the method only logs
        // an error and nothing plays.
        if (player == null) {
            adPlayerLogger.error("no ad player registered for ad type ${scheduledAdItem.getAdType()}")
        } else {
            player.playAd(scheduledAdItem)
        }
    }

    override fun pause() = players.values.forEach { it.pause() }

    override fun play() = players.values.forEach { it.play() }

    override fun release() = players.values.forEach { it.release() }

    override fun reset() = players.values.forEach { it.reset() }
}
