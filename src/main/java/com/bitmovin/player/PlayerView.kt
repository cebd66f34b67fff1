package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.widget.FrameLayout
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.ui.FullscreenHandler
import com.bitmovin.player.core.PlayerImpl
import com.bitmovin.player.ui.CustomMessageHandler

/**
 * Shows a [Player]'s video. The hosting activity forwards its lifecycle: the view pauses the
 * player while the activity is stopped (and resumes it on start if it was playing), passes
 * resume, pause and destroy on to the [FullscreenHandler], and releases the player on destroy.
 */
open class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val surfaceView = SurfaceView(context)

    private var fullscreenHandler: FullscreenHandler? = null

    /**
     * Kept for the web player UI, which calls it with its custom messages.
     */
    var customMessageHandler: CustomMessageHandler? = null

    /**
     * Set when onStop paused a playing player, so onStart plays it again.
     */
    private var resumeOnStart = false

    init {
        addView(surfaceView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The player whose video is shown; setting another one moves the video surface to it.
     */
    var player: Player? = null
        set(value) {
            if (field === value) {
                return
            }
            (field as? PlayerImpl)?.clearVideoSurfaceView(surfaceView)
            field = value
            (value as? PlayerImpl)?.setVideoSurfaceView(surfaceView)
        }

    fun setFullscreenHandler(fullscreenHandler: FullscreenHandler?) {
        this.fullscreenHandler = fullscreenHandler
    }

    fun onStart() {
        if (resumeOnStart) {
            resumeOnStart = false
            player?.play()
        }
    }

    fun onResume() {
        fullscreenHandler?.onResume()
    }

    fun onPause() {
        fullscreenHandler?.onPause()
    }

    fun onStop() {
        val current = player as? PlayerImpl ?: return
        if (current.isPlayRequested) {
            resumeOnStart = true
            current.pause()
        }
    }

    fun onDestroy() {
        fullscreenHandler?.onDestroy()
        val current = player
        player = null
        (current as? PlayerImpl)?.destroy()
    }
}
