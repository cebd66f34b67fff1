/*
 * Forwards ad playback callbacks to the event emitter as player events. Playing is suppressed
 * until a Play has been reported since the last source change.
 */
package com.bitmovin.player.ads

import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2

/**
 * Re-emits the playback events reported through the ad listener on the event emitter.
 */
internal class PlaybackEventReporter(private val eventEmitter: EventEmitter2<Event, EventListener2>): QuartileAdListener {

    /**
     * Reset by onSourceChanged and set by onPlay.
     */
    private var playStarted: Boolean = false

    override fun onPlay(time: Double) {
        eventEmitter.emit(PlayerEvent.Play(time))
        playStarted = true
    }

    override fun onPlaying(time: Double) {
        // Playing before any Play after a source change is dropped.
        if (playStarted) eventEmitter.emit(PlayerEvent.Playing(time))
    }

    override fun onSourceChanged(sourceConfig: SourceConfig) {
        playStarted = false
    }

    override fun onPaused(time: Double) {
        eventEmitter.emit(PlayerEvent.Paused(time))
    }

    override fun onTimeChanged(start: Double, end: Double) {
        // Only the start time is forwarded; end is ignored.
        eventEmitter.emit(PlayerEvent.TimeChanged(start))
    }
}
