/*
 * Prepares an ad item for playback: it marks the item loading, resets its config, routes the
 * item's error events to the registered load-error listener, and then marks it loaded. A null item
 * is ignored.
 */
package com.bitmovin.player.ads

class AdItemLoader : AdLoader {

    private var listener: AdLoadErrorListener? = null

    @Synchronized
    override fun load(adItem: AdItem2?) {
        adItem?.let {
            it.state = AdItemState.LOADING
            // Rebuilds the config keeping only its replace-content duration.
            it.config =
                DefaultAdConfig(replaceContentDuration = (it.config).replaceContentDuration)

            // The listener field is read only when an error fires, so a listener set after load
            // still receives the error, together with the rebuilt config.
            it.addErrorListener { errorEvent ->
                this.listener?.onLoadError(
                    it,
                    errorEvent.code.value,
                    errorEvent.message,
                    it.config
                )
            }

            it.state = AdItemState.LOADED
        }
    }

    override fun release() {

    }

    override fun setListener(listener: AdLoadErrorListener?) {
        this.listener = listener
    }
}
