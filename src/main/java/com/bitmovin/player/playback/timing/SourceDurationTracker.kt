/*
 * Tracks the duration of one source's window in the playback engine timeline and emits
 * SourceEvent.DurationChanged when it changes. The duration getter reads the current timeline on
 * demand. The listener, registered between start and stop, updates lastDuration only on timeline
 * changes with reason 1. Live windows report positive infinity, and a missing window or unset
 * duration reports -1.0.
 */
package com.bitmovin.player.playback.timing

import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.Source2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.exoplayer.TimelineUtils
import com.bitmovin.player.util.TimeUtils
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline

internal class SourceDurationTracker(
    private val eventEmitter: EventEmitter2<SourceEvent, EventListener2>,
    private val exoPlayer: PlaybackEngine,
    private val source: Source2,
) : AbstractStartable(), LiveDurationSource {

    /**
     * Starts at -1.0 so that the first recorded update stores a value without emitting an event.
     */
    private var lastDuration = DurationHolder(duration = -1.0, isLive = false)

    override val duration: Double
        get() {
            val window = TimelineUtils.getWindowOrNull(exoPlayer.currentTimeline2, source.id)
                ?: return -1.0

            if (window.isLive) return Double.POSITIVE_INFINITY
            return window.durationMs
                .takeIf { it != C.TIME_UNSET }
                ?.let { TimeUtils.toSeconds(it) }
                ?: -1.0
        }

    private val timelineListener = object : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // Timeline changes with any other reason are ignored.
            if (reason != 1) return
            updateDuration(TimelineUtils.getWindow(timeline, source.id))
        }
    }

    override fun start() {
        super.start()
        exoPlayer.addPlayerListener(timelineListener)
    }

    override fun stop() {
        exoPlayer.removePlayerListener(timelineListener)
        super.stop()
    }

    private fun updateDuration(window: Timeline.Window) {
        val durationMs = window.durationMs
        // When isTimeChanged reports no change, lastDuration stays as it is and no event is
        // emitted.
        if (!isTimeChanged(lastDuration.duration, durationMs)) return

        val previousDuration = lastDuration
        lastDuration = DurationHolder(
            duration = TimeUtils.toSeconds(durationMs),
            isLive = window.isLive
        )

        // No event is emitted for the first recorded duration or while the window is live. A
        // change away from live reports the old value as positive infinity; for example, switching
        // from live to 120000 ms emits infinity and the converted seconds.
        if (previousDuration.duration == -1.0 || window.isLive) return
        eventEmitter.emit(
            SourceEvent.DurationChanged(
                if (previousDuration.isLive) Double.POSITIVE_INFINITY else previousDuration.duration,
                TimeUtils.toSeconds(durationMs)
            )
        )
    }
}
