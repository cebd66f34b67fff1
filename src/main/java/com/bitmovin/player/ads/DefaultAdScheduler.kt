package com.bitmovin.player.ads

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.time.TimeService
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.InternalEventListener
import java.util.Collections

/**
 * An ad scheduler that reacts to player events, loads scheduled ads when they become eligible
 * and plays them when they are due. Scheduled ads are kept sorted by the comparator.
 */
internal class DefaultAdScheduler(private val eventEmitter: InternalEventEmitter<Event, InternalEventListener>,
                                  private val timeService: TimeService,
                                  private val playbackService: PlaybackController,
                                  private val adLoader: AdLoader,
                                  private val adPlayer: AdController) : AdScheduler {
    /**
     * Only ever incremented, and clear() does not reset it, so each AdScheduled event carries a
     * running total for this scheduler's lifetime.
     */
    private var scheduledCount = 0
    private val scheduledItems: MutableList<ScheduledAdItem> =
        Collections.synchronizedList(ArrayList())
    /**
     * The ordering depends on the duration held by the comparator; updateDuration() re-sorts
     * whenever that value changes.
     */
    private val comparator: AdItemComparator = AdItemComparator(timeService.duration)
    private val itemListener: AdItemObserver = AdItemObserver { adItem: ScheduledAdItem, state: AdItemState ->
        handleItemState(adItem, state)
    }

    init {
        eventEmitter.on(PlayerEvent.TimeChanged::class, this::onTimeChanged)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, this::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.Play::class, this::onPlay)
        eventEmitter.on(PlayerEvent.RenderFirstFrame::class, this::onRenderFirstFrame)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, this::onPlaylistTransition)
    }

    override fun release() {
        eventEmitter.off(this::onTimeChanged)
        eventEmitter.off(this::onPlaybackFinished)
        eventEmitter.off(this::onPlay)
        eventEmitter.off(this::onRenderFirstFrame)
        eventEmitter.off(this::onPlaylistTransition)
        clear()
    }

    /**
     * Only ERROR drops an item; in every other state it stays scheduled until played or cleared.
     */
    private fun handleItemState(adItem: ScheduledAdItem, state: AdItemState) {
        if (state == AdItemState.ERROR) {
            removeItem(adItem)
        }
    }

    private fun onTimeChanged(timeChanged: PlayerEvent.TimeChanged) {
        val currentTime = timeChanged.time
        val duration = timeService.duration

        // Nothing is loaded or played while the duration is 0.
        if (duration == 0.0) {
            return
        }

        updateDuration(duration)
        loadEligibleItems(currentTime, duration)
        playDueItems(currentTime, duration)
    }

    private fun onPlaybackFinished(playbackFinished: PlayerEvent.PlaybackFinished) {
        // The end of the content is used as the current time.
        val totalDuration = timeService.duration

        // Unlike the other handlers, there is no zero-duration guard here.
        loadEligibleItems(totalDuration, totalDuration)
        playDueItems(totalDuration, totalDuration)
    }

    private fun onPlay(play: PlayerEvent.Play) {
        val currentTime = play.time
        val duration = timeService.duration

        // Nothing is loaded or played while the duration is 0.
        if (duration == 0.0) {
            return
        }

        updateDuration(duration)
        loadEligibleItems(currentTime, duration)
        playDueItems(currentTime, duration)
    }

    private fun onRenderFirstFrame(renderFirstFrame: PlayerEvent.RenderFirstFrame) {
        val currentTime = timeService.currentTime
        val totalDuration = timeService.duration

        updateDuration(totalDuration)
        loadEligibleItems(currentTime, totalDuration)

        // After the first frame, items are loaded even while paused, but due items are only played
        // if playback is running.
        if (playbackService.isPlaying()) {
            playDueItems(currentTime, totalDuration)
        }
    }

    private fun onPlaylistTransition(playlistTransition: PlayerEvent.PlaylistTransition) {
        // Playlist transitions clear scheduled ads
        clear()
    }

    /**
     * Schedule an ad.
     *
     * @param scheduledAdItem the ad to schedule
     */
    override fun schedule(scheduledAdItem: ScheduledAdItem) {
        addItem(scheduledAdItem)
    }

    /**
     * Clear all scheduled items.
     */
    fun clear() {
        scheduledItems.clear()
    }

    private fun updateDuration(duration: Double) {
        val previousDuration = comparator.duration

        // Re-sorting only on a change avoids sorting on every time update.
        if (duration != previousDuration) {
            sortByTime(duration)
        }
    }

    private fun sortByTime(totalDuration: Double) {
        // The duration must be set before sorting, or the order would use the old value.
        comparator.duration = totalDuration
        Collections.sort(scheduledItems, comparator)
    }

    private fun addItem(adItem: ScheduledAdItem) {
        adItem.addObserver(itemListener)
        scheduledItems.add(adItem)
        // Sorting after each add keeps the list in comparator order.
        Collections.sort(scheduledItems, comparator)
        // Pre-increment, so the first scheduled ad reports 1.
        eventEmitter.emit(PlayerEvent.AdScheduled(++scheduledCount))
    }

    private fun removeItem(adItem: ScheduledAdItem) {
        adItem.removeObserver(itemListener)
        scheduledItems.remove(adItem)
    }

    /**
     * Check if any scheduled items are due to load and load them.
     *
     * @param currentTime the current time of the content
     */
    private fun loadEligibleItems(currentTime: Double, totalDuration: Double) {
        for (adItem in scheduledItems) {
            if (adItem.state == AdItemState.NOT_LOADED &&
                AdItemTiming.isEligibleForLoad(adItem, currentTime, totalDuration)
            ) {
                adLoader.load(adItem)
            }
        }
    }

    /**
     * Play every scheduled item that is due and remove it from the schedule.
     *
     * @param currentTime the current time
     */
    private fun playDueItems(currentTime: Double, totalDuration: Double) {
        val iterator = scheduledItems.iterator()

        while (iterator.hasNext()) {
            val adItem = iterator.next()

            if (AdItemTiming.isDueForPlay(adItem, currentTime, totalDuration)) {
                // The observer is detached and the item removed through the iterator before play.
                // A later ERROR state therefore cannot call removeItem on it, and the list is not
                // changed outside the iterator during iteration.
                adItem.removeObserver(itemListener)
                iterator.remove()
                adPlayer.playAd(adItem)
            }
        }
    }
}
