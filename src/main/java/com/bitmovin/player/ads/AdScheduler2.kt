/*
 * Queues ad items and plays them one at a time through the ad player, pausing content while an ad
 * runs and resuming it afterwards. A dequeued item that is not yet loaded waits on its state
 * listener, and a loaded one pauses content and posts startAd to the main handler. startAd
 * subscribes to source load, playback finished and error, then loads the ad tag. Source load
 * builds the Ad and AdBreak, plays the ad and reports the break start. Finishing or skipping syncs
 * content to the ad, reports the break end, detaches the item and moves to the next item or back
 * to content.
 */
package com.bitmovin.player.ads

import android.os.Handler

import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.playback.timing.LowLatencyController

import com.bitmovin.player.api.advertising.Ad
import com.bitmovin.player.api.advertising.AdBreak
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent

import java.util.Queue
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue

/**
 * Basic ad queue.
 */
class AdScheduler2(
    private val adPlayer: VideoAdPlayer,
    private val mainHandler: Handler,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackController,
    private val eventSender: AdPlaybackListener,
    private val eventEmitter: EventEmitter2<Event, EventListener2>
    ) : AdController {

    /**
     * The item being loaded or played; while it is non-null, playNextItem returns without
     * dequeuing anything.
     */
    private var currentItem: AdItem2? = null
    /**
     * FIFO of scheduled items that have not been dequeued yet.
     */
    private val pendingItems: Queue<AdItem2> = LinkedBlockingQueue()
    private val itemStateListener: AdItemObserver

    init {
        // Subscribed at construction; release is the only place this is removed.
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, this::onCastWaitingForDevice)
        itemStateListener = object : AdItemObserver {
            override fun onStateChanged(item: AdItem2, new: AdItemState) {
                onItemStateChanged(item)
            }

        }
    }

    private fun onCastWaitingForDevice(event: PlayerEvent.CastWaitingForDevice) {
        // Ends the running ad break with playNext false, so neither the next item nor content is
        // started.
        if (isAd()) {
            pauseAdOnHandler(adPlayer, mainHandler)
            completeAd(false)
        }
    }

    /**
     * Append the given ad item to the end of the queue
     */
    override fun schedule(item: AdItem2?) {
        // Items already in error are dropped; otherwise playNextItem runs, which only queues the
        // item if another is current.
        if (item == null || item.state() == AdItemState.ERROR) return
        enqueueItem(item)
        playNextItem()
    }

    private fun enqueueItem(item: AdItem2) {
        pendingItems.add(item)
    }

    /**
     * Create the ad and ad break instances for the current ad item
     */
    private fun startCurrentAdBreak() {
        currentItem?.let {
            // The same random UUID becomes both the ad id and the ad break id.
            val scheduledAdBreak = UUID.randomUUID().toString()

            /*
            Ad duration comes from adPlayer.
            */
            val ad: Ad = DefaultLinearAd(
                    duration = adPlayer.duration,
                    id = scheduledAdBreak,
                    mediaFileUrl = it.currentAdTag())

            it.setAd(ad)
            // Must follow setAd, because ScheduledAdBreak reads capturedItem.ad() in its init to
            // build its ads list.
            it.setAdBreak(ScheduledAdBreak(
                    capturedId = scheduledAdBreak,
                    capturedItem = it,
                    capturedScheduler = this))
        }
    }

    /**
     * Dequeue and play the next item in the queue if there's no current one
     * If the next item doesn't load correctly it will get dequeued and the
     * next item after that will be played.
     */
    private fun playNextItem() {
        if (currentItem != null) return
        val nextItem: AdItem2 = pendingItems.poll() ?: return
        when (nextItem.state()) {
            // The listener starts this item once onItemStateChanged sees LOADED.
            AdItemState.NOT_LOADED, AdItemState.LOADING -> nextItem.addStateListener(itemStateListener)
            AdItemState.LOADED -> {
                nextItem.addStateListener(itemStateListener)
                pauseContentOnHandler(playbackService, mainHandler)
                postStartAd(adPlayer, nextItem)
            }
            // Errored items are skipped recursively, e.g. a queue of [ERROR, LOADED] drops the
            // first and starts the second; the return keeps the errored item from becoming
            // current.
            AdItemState.ERROR -> {
                nextItem.removeStateListener(itemStateListener)
                playNextItem()
                return
            }
        }
        // Set even while still loading, so later schedule calls only queue.
        currentItem = nextItem
    }

    /**
     * Null and invalidate the references to the current ad. Think of this as the opposite of
     * startCurrentAdBreak
     */
    private fun clearCurrentAd() {
        currentItem?.let {
            // Clearing the ad makes isAd return false.
            it.setAd(null)
            it.setAdBreak(null)
        }
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        resumeContent()
    }

    /**
     * Runs once the ad source has loaded: it builds the ad and break, stops listening for loads,
     * plays the ad and reports the break start.
     */
    private fun resumeContent() {
        startCurrentAdBreak()
        adPlayer.off(this::onSourceLoad)
        playAdOnHandler(adPlayer, mainHandler)
        currentItem?.let {
            eventSender.startAdBreak(it)
        }

    }

    private fun onPlaybackFinished(event: PlayerEvent.PlaybackFinished) {
        if (isAd()) completeAd()
    }

    private fun completeAd(playNext: Boolean = true) {
        // Nothing to complete when no item is current.
        val nextItem = currentItem ?: return
        adPlayer.off(nextItem.playbackErrorListener)
        adPlayer.off(this::onPlaybackFinished)

        // Done before detachCurrentItem, which releases the item and nulls currentItem.
        syncPlaybackToAd(nextItem, timeService, playbackService)
        eventSender.finishAdBreak(nextItem)

        detachCurrentItem()
        if (playNext) {
            playNextItem()
            // isAd turns true only after startCurrentAdBreak sets an ad, which happens when a
            // source load arrives.
            if (!isAd()) playContentOnHandler(playbackService, mainHandler)
        }
    }

    private fun onItemStateChanged(item: AdItem2) {
        when (item.state()) {
            AdItemState.ERROR -> {
                // The current item is dropped and the queue advances; content plays again if no ad
                // is active.
                detachCurrentItem()
                playNextItem()
                if (!isAd()) playContentOnHandler(playbackService, mainHandler)
            }
            AdItemState.LOADED -> {
                pauseContentOnHandler(playbackService, mainHandler)
                postStartAd(adPlayer, item)
            }
            else -> {}
        }
    }

    /**
     * Removes every subscription startAd and playNextItem made, releases the item, and leaves
     * currentItem null.
     */
    private fun detachCurrentItem() {
        currentItem?.let {
            it.removeStateListener(itemStateListener)
            adPlayer.off(it.playbackErrorListener)
            adPlayer.off(this::onSourceLoad)
            adPlayer.off(this::onPlaybackFinished)
            it.release()
            clearCurrentAd()
            currentItem = null
        }
    }

    private fun postStartAd(player: VideoAdPlayer, item: AdItem2) {
        // startAd runs later on the handler's thread, not within the caller.
        mainHandler.post {
            startAd(player, this, item)
        }
    }

    private fun startAd(player: VideoAdPlayer, scheduler: AdScheduler2, item: AdItem2) {
        player.on(SourceEvent.Load::class, scheduler::onSourceLoad)
        player.on(PlayerEvent.PlaybackFinished::class, scheduler::onPlaybackFinished)
        player.on(PlayerEvent.Error::class.java, item.playbackErrorListener)
        player.loadAd(item.currentAdTag())
    }

    override fun release() {
        eventEmitter.off(this::onCastWaitingForDevice)
    }

    /**
     * True only between startCurrentAdBreak and clearCurrentAd for the current item.
     */
    override fun isAd(): Boolean = (currentItem?.ad() != null)

    /*
    pause() / play() are no-ops if there's no ad playing.
    */

    override fun pause() {
        if (!isAd()) return
        pauseAdOnHandler(adPlayer, mainHandler)
    }

    override fun play() {
        if (!isAd()) return
        playAdOnHandler(adPlayer, mainHandler)
    }

    override fun skip() {
        // Skipping pauses the ad, then completes it like a natural finish, advancing to the next
        // item or content.
        if (!isAd()) return
        pauseAdOnHandler(adPlayer, mainHandler)
        completeAd()
    }

    class ScheduledAdBreak(capturedId: String,
                           private val capturedItem: AdItem2,
                           private val capturedScheduler: AdScheduler2): AdBreak {
        override val id: String
        override val scheduleTime: Double
        override val ads: List<Ad>
        override val replaceContentDuration: Double?

        init {
            id = capturedId
            // The values are captured once here; later changes to the item are not reflected.
            scheduleTime = capturedItem.calculateScheduleTime(capturedScheduler.timeService.duration)
            ads = listOf(capturedItem.ad())
            replaceContentDuration = capturedItem.config().replaceContentDuration
        }
    }
}
