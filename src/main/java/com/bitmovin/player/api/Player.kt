package com.bitmovin.player.api

import android.content.Context
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventListener
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.core.PlayerImpl

/**
 * A video player. Show it with a `PlayerView`, which also releases it in its `onDestroy`.
 */
interface Player {

    /**
     * The video qualities of the loaded source; empty before its tracks are known.
     */
    val availableVideoQualities: List<VideoQuality>

    /**
     * Replaces the current source with [sourceConfig] and starts loading it.
     */
    fun load(sourceConfig: SourceConfig)

    /**
     * Whether the video is playing now (not while it waits for its licence, buffers, is paused or ended).
     */
    val isPlaying: Boolean

    fun play()

    fun pause()

    /**
     * Moves the playhead to [time], in seconds from the start of the source.
     */
    fun seek(time: Double)

    /**
     * Calls [eventListener] on the main thread for each event of [eventClass] (or a subclass).
     */
    fun <E : Event> on(eventClass: Class<E>, eventListener: EventListener<E>)

    /**
     * As the other `on`, for a function (from Kotlin, or a Java lambda that returns a value).
     */
    fun <E : Event> on(eventClass: Class<E>, action: (E) -> Unit)

    /**
     * Removes a listener given to `on` (an [EventListener] is such a function too).
     */
    fun <E : Event> off(action: (E) -> Unit)

    companion object {
        /**
         * Creates a player; it requests its licence at once.
         */
        @JvmStatic
        fun create(context: Context, playerConfig: PlayerConfig): Player = PlayerImpl(context, playerConfig)
    }
}
