/*
 * Tracks one source's lifecycle for a SourceListener. Preparing the media source triggers
 * onFinished, and the player's timeline triggers onPrepared once this source's window stops being
 * a placeholder. Releasing the source reports onReleased and detaches the observer from the
 * player. Every notification is launched on a sub-scope, so listeners run asynchronously and not
 * inside the ExoPlayer callback.
 */
package com.bitmovin.player.loading

import com.bitmovin.player.core.Source2
import com.bitmovin.player.core.SourceListener
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.TimelineUtils
import com.bitmovin.player.util.ScopeProvider
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.MediaPeriod
import com.google.android.exoplayer2.source.MediaSource
import kotlinx.coroutines.launch

internal class MediaSourceObserver(
        scopeProvider: ScopeProvider,
        private val sourceStateListener: SourceListener,
        private val exoPlayer: PlaybackEngine,
        private val source: Source2
) : MediaSourceListener {
    private val scope = scopeProvider.createSubScope("SourceObserver")
    var isReleased = false
        private set
    /**
     * Guards onTimelineChanged so onPrepared is sent at most once per observer; release clears it,
     * but isReleased then blocks any further report.
     */
    private var sourceReady = false

    override fun onSourcePrepare(mediaSource: MediaSource) {
        scope.launch { sourceStateListener.onFinished() }
    }

    override fun onSourceTimelineChanged(mediaSource: MediaSource, timeline: Timeline) { }

    override fun onSourceReleased(mediaSource: MediaSource) {
        isReleased = true
        sourceReady = false
        exoPlayer.removePlayerListener(playerListener)
        scope.launch { sourceStateListener.onReleased() }
    }

    override fun onMediaPeriodCreated(mediaPeriod: MediaPeriod) { }

    private fun notifyPrepared() {
        scope.launch { sourceStateListener.onPrepared() }
    }

    // Reports the source as prepared once its timeline window is no longer a placeholder.
    private val playerListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            if (!sourceReady && !isReleased) {
                TimelineUtils.findWindow(timeline, source.id)?.let { window ->
                    sourceReady = !window.isPlaceholder
                    if (sourceReady) notifyPrepared()
                }
            }
        }
    }

    /**
     * Must stay below playerListener: property initializers and init blocks run in declaration
     * order, so moving this block up would register a null listener.
     */
    init {
        exoPlayer.addPlayerListener(playerListener)
    }
}
