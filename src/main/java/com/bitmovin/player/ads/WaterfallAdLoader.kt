/*
 * Loads each ad item with the loader registered for its current source's type. After a failure, it
 * retries with the item's next source until tryNextSource returns false. It listens to errors from
 * every wrapped loader and forwards only the final error to its own listener, after marking the
 * item ERROR.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdSourceType

internal class WaterfallAdLoader(private val loaders: Map<AdSourceType, AdLoader>) : AdLoader {
    private var listener: AdLoadErrorListener? = null
    private val waterfallCallback = object : AdLoadErrorListener {
        override fun onLoadError(
            scheduledAdItem: AdItem?,
            errorCode: Int,
            errorMessage: String?,
            adConfig: AdConfig?
        ) {
            if (scheduledAdItem?.tryNextSource() == true) {
                adLoaderLogger.debug("failed to load ad, try waterfalling: ${scheduledAdItem.adItem.sources[scheduledAdItem.currentSourceIndex].tag}")
                // The state is reset to NOT_LOADED before loadAd, which chooses the loader by the
                // new current source, so the retry may go to a loader of another type.
                scheduledAdItem.state = AdItemState.NOT_LOADED
                loadAd(scheduledAdItem)
            } else {
                // A null item is still forwarded, as null.
                scheduledAdItem?.state = AdItemState.ERROR
                listener?.onLoadError(scheduledAdItem, errorCode, errorMessage, adConfig)
            }
        }
    }

    init {
        loaders.values.forEach { it.setListener(waterfallCallback) }
    }

    override fun setListener(listener: AdLoadErrorListener?) {
        this.listener = listener
    }

    override fun release() {
        loaders.values.forEach { it.release() }
        // Clearing the listener stops any later error from being forwarded.
        listener = null
    }

    override fun loadAd(scheduledAdItem: AdItem?) {
        // A null item is ignored, and an item whose type has no loader is only logged, so no error
        // reaches the listener.
        scheduledAdItem ?: return
        val loader = loaders[scheduledAdItem.getAdType()]
        if (loader == null) {
            adLoaderLogger.error("no ad loader registered for ad type ${scheduledAdItem.getAdType()}")
        } else {
            loader.loadAd(scheduledAdItem)
        }
    }
}
