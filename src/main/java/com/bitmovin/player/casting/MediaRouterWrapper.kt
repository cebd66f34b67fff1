package com.bitmovin.player.casting

import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter

/**
 * Wrapper for the [MediaRouter] class.
 *
 * Simply delegates the calls to the actual [MediaRouter] instance.
 */
internal class MediaRouterWrapper(
    private val mediaRouter: MediaRouter,
) : CastRouteProvider {

    override fun getSelectedRoute(): MediaRouter.RouteInfo = mediaRouter.selectedRoute

    override fun removeCallback(callback: MediaRouter.Callback) {
        mediaRouter.removeCallback(callback)
    }

    /**
     * The selector limits which routes this callback hears about; pass the same callback to
     * removeCallback to stop it.
     */
    override fun addCallback(selector: MediaRouteSelector, callback: MediaRouter.Callback) {
        mediaRouter.addCallback(selector, callback)
    }
}
