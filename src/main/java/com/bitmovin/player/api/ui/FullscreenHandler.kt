package com.bitmovin.player.api.ui

/**
 * Carries out fullscreen for the player view. The view also forwards its lifecycle to it.
 */
interface FullscreenHandler {
    val isFullscreen: Boolean

    fun onFullscreenRequested()

    fun onFullscreenExitRequested()

    fun onResume()

    fun onPause()

    fun onDestroy()
}
