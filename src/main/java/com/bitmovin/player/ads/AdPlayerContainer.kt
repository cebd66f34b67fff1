/*
 * Hosts the ad player's video in a black layout that keeps the video's aspect ratio and holds a
 * media-overlay SurfaceView. The layout is shown or hidden according to ad playback signals.
 * Construction hands the surface to the ad player, registers the playback callbacks and the
 * first-frame and size listeners, and attaches the layout to the given parent. Visibility changes
 * are posted to the layout; hiding also clears the surface. unregisterListeners removes those
 * registrations but leaves the layout attached to its parent.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.event.PlayerEvent
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout

class AdPlayerContainer(
    context: Context,
    private val videoAdPlayer: VideoAdPlayer,
    adParentView: ViewGroup?
) {
    private val containerLayout = AspectRatioFrameLayout(context)
        .apply {
            setBackgroundColor(Color.BLACK)
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        }
    private val surfaceView = SurfaceView(context)
        .apply { setZOrderMediaOverlay(true) }

    private val adListener = object : AdPlaybackListener2 {
        override fun setDuration(duration: Double) {
            postVisibility()
        }

        override fun skipTo(time: Double) {
            postVisibility()
        }

        // Pausing or starting hides the layout. It shows again on a new duration, a skip or the
        // first rendered frame.
        override fun pause() {
            postVisibility(visible = false)
        }

        override fun start() {
            postVisibility(visible = false)
        }
    }

    init {
        containerLayout.apply {
            // Starts hidden, so the layout shows nothing until a signal in adListener or the first
            // rendered frame makes it visible.
            visibility = View.INVISIBLE
            addView(surfaceView)
        }
        videoAdPlayer.apply {
            setSurface(surfaceView.holder)
            addAdListener(adListener)
            on(PlayerEvent.RenderFirstFrame::class, ::onAdPlayerRenderFirstFrame)
            on(PlayerEvent.VideoSizeChanged::class, ::onAdPlayerVideoSizeChanged)
        }

        moveContainer(contentParentView = adParentView)
    }

    private fun onAdPlayerRenderFirstFrame(event: PlayerEvent.RenderFirstFrame) {
        postVisibility()
    }

    private fun onAdPlayerVideoSizeChanged(event: PlayerEvent.VideoSizeChanged) {
        containerLayout.aspectRatio = event.aspectRatio
    }

    /**
     * Removes the layout from adParentView and adds it to contentParentView. Either parent may be
     * null to skip that step, which is why init only attaches.
     */
    fun moveContainer(
        adParentView: ViewGroup? = null,
        contentParentView: ViewGroup? = null
    ) {
        adParentView?.removeView(containerLayout)
        contentParentView?.addView(containerLayout)
    }

    private fun postVisibility(visible: Boolean = true) {
        // Posting defers the change to the view's message queue, so callers need not be on the UI
        // thread.
        containerLayout.post { applyVisibilityOnUi(visible) }
    }

    private fun applyVisibilityOnUi(visible: Boolean) {
        if (visible) {
            containerLayout.visibility = View.VISIBLE
        } else {
            containerLayout.visibility = View.INVISIBLE
            SurfaceUtils.clear(surfaceView)
        }
    }

    fun unregisterListeners() {
        videoAdPlayer.apply {
            removeAdListener(adListener)
            off(::onAdPlayerRenderFirstFrame)
            off(::onAdPlayerVideoSizeChanged)
        }
    }
}
