/*
 * Estimates the video frame rate from the times of rendered frames kept in a one-second sliding
 * window. After start, each frame callback from the playback engine appends the current time under
 * the lock, and a source unload clears the list. Reading currentVideoFrameRate copies the recent
 * tail under the same lock and computes the rate outside it. stop detaches the same callback and
 * listener that start attached.
 */
package com.bitmovin.player.cast.quality

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.exoplayer.PlaybackEngine
import com.bitmovin.player.util.TimeProvider
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class VideoFrameRateTracker(
    private val bitmovinExoPlayer: PlaybackEngine,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val timeProvider: TimeProvider
) : AbstractStartable(), VideoFrameRateProvider {

    /**
     * Mutex that needs to be acquired when modifying or accessing timestamps.
     */
    private val lock: ReentrantLock = ReentrantLock()

    /**
     * Collection of timestamps of frames that were received during the last second.
     * This collection must only be modified or accessed after acquiring the lock ([lock]).
     */
    private val timestamps: MutableList<Long> = mutableListOf()

    override val currentVideoFrameRate: Float
        get() = calculateFrameRate()

    private fun calculateFrameRate(): Float {
        val currentTime = timeProvider.getCurrentTime()
        val minimumTimestamp = currentTime - 1000

        val timestamps = lock.withLock {
            // Timestamps are appended in time order, so takeLastWhile returns the contiguous run
            // from the last second and stops at the first older entry.
            this.timestamps.takeLastWhile { it >= minimumTimestamp }
        }

        return when {
            // With zero or one recent frame the count itself is returned, so a single frame gives
            // 1.0; otherwise an average interval of 40 gives 1 / 40 * 1000 = 25.
            timestamps.size < 2 -> timestamps.size.toFloat()
            else -> 1 / timestamps.averageFrameInterval() * 1000
        }
    }

    private fun clearTimestamps() {
        lock.withLock { timestamps.clear() }
    }

    private fun onFrameRendered(): Boolean {
        return lock.withLock {
            // The time is read inside the lock, so timestamps are appended in ascending order even
            // when callbacks race.
            val currentTime = timeProvider.getCurrentTime()
            val minimumTimestamp = currentTime - 1000

            timestamps.removeMatchingLeading { it < minimumTimestamp }

            timestamps.add(currentTime)
        }
    }

    override fun start() {
        super.start()
        bitmovinExoPlayer.addFirstFrameCallback(::onFrameRendered)
        eventEmitter.on(SourceEvent.Unloaded::class, ::onSourceUnLoaded)
    }

    override fun stop() {
        eventEmitter.off(::onSourceUnLoaded)
        bitmovinExoPlayer.removeFirstFrameCallback(::onFrameRendered)
        super.stop()
    }

    private fun onSourceUnLoaded(e: SourceEvent.Unloaded) {
        clearTimestamps()
    }
}
