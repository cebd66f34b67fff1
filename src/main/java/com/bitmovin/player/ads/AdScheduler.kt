/*
 * Runs a queue of scheduled ad items one at a time, pausing content while an ad loads or plays and
 * asking the player to play again once no ad work is left. Items enter through enqueueAd or an
 * AD_BREAK_READY event, and playNextAd takes the head of adQueue only while currentAd is null, so
 * only one item is active at a time. A loaded item either starts at once or is checked against its
 * cue points, while a loading item waits on itemListener until it loads or fails. IMA ad events
 * drive the tracking calls to eventSender and end an item through finishCurrentAd, which clears
 * currentAd and pulls the next item. Player and ads manager calls are posted to a main-looper
 * handler.
 */
package com.bitmovin.player.ads

import android.os.Handler
import android.os.Looper
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdQuartile
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.nullIfInactive
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.util.threading.MainThreadExecutor
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.util.concurrent.LinkedBlockingQueue

/**
 * AdScheduler is responsible to handle the scheduling of ads, pausing and resuming of content and the
 * communication of events to the [AdEventTracker]
 *
 */
internal class AdScheduler(
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackController,
    private val eventSender: AdEventTracker
) : AdController {

    /**
     * The single item being started or checked; while it is non-null, playNextAd takes nothing
     * from adQueue.
     */
    private var currentAd: ScheduledAdItem? = null
    private var callback: AdCallback? = null
    /**
     * Read by togglePauseAd to choose between pausing and resuming the ads manager, and inverted
     * there after each tap.
     */
    private var paused = false
    /**
     * Set by PlaybackFinished and cleared by Play; while it is set, postPlayAction does not
     * restart content.
     */
    private var playbackFinished = false
    /**
     * When true, finishCurrentAd reports the ad break as finished and clears the flag;
     * CONTENT_PAUSE_REQUESTED and setContentResumeNeeded set it.
     */
    private var resumeContentPending = false
    /**
     * True from requesting an ad break that was not ready until AD_BREAK_READY or
     * AD_BREAK_FETCH_ERROR arrives, so isAd stays true even with an empty queue and no current
     * item.
     */
    private var adBreakPending = false

    /**
     * Player play and pause calls are posted here so they run on the main looper.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val adQueue = LinkedBlockingQueue<ScheduledAdItem>()
    /**
     * Cleared by onCastWaitingForDevice so that the next finishCurrentAd neither takes the next
     * item nor resumes content; that same call sets it back to true.
     */
    private var resumeAllowed = true

    init {
        subscribeToPlayerEvents()
    }

    /**
     * Called from init, so player events are handled from construction until release.
     */
    private fun subscribeToPlayerEvents() {
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
        eventEmitter.on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        eventEmitter.on(PlayerEvent.CastWaitingForDevice::class, ::onCastWaitingForDevice)
    }

    private fun unsubscribeFromPlayerEvents() {
        eventEmitter.off(::onPlay)
        eventEmitter.off(::onPlaybackFinished)
        eventEmitter.off(::onCastWaitingForDevice)
    }

    /**
     * Waits on an item that was LOADING when it was taken from the queue. On LOADED it attaches
     * the ad listeners and processes the item as current, and on ERROR it drops the item and moves
     * on. In both cases content is resumed if no ad work is left (isAd false).
     */
    private val itemListener = object : AdItemObserver {
        override fun onStatusChanged(adItem: ScheduledAdItem, adItemStatus: AdItemState) {
            if (adItemStatus == AdItemState.LOADED) {
                // Detached first so that a later status change of the same item does not run this
                // handler again.
                adItem.removeStatusListener(this)
                registerAdListeners(adItem)
                processCurrentAd()

                if (!isAd) {
                    postPlayAction()
                }
            } else if (adItemStatus == AdItemState.ERROR) {
                adItem.removeStatusListener(this)
                currentAd = null
                playNextAd()

                if (!isAd) {
                    postPlayAction()
                }
            }
        }
    }

    /**
     * Decides whether an item that does not start immediately should play now. Example: cue points
     * [-1, 30] with duration 120 become [120, 30]; at currentTime 45, 120 is not reached but 30
     * is, so an ad break is requested and the method returns.
     */
    private fun checkCuePoint(adItem: ScheduledAdItem) {
        if (adItem.isStartPending()) {
            adItem.clearStartPending()
            startAdManager(adItem)
        } else {
            // With an inactive time service both values are 0.0, so negative cue points also map
            // to 0 and only cue points at or below 0 count as reached.
            val currentTime = timeService.nullIfInactive()?.currentTime ?: 0.0
            val contentDuration = timeService.nullIfInactive()?.duration ?: 0.0
            val cuePoints = adItem.adsManager?.adCuePoints

            // Negative cue points stand for the end of the content
            cuePoints?.map { it.takeUnless { cuePoint -> cuePoint < 0 } ?: contentDuration.toFloat() }?.forEach {
                if (it.toDouble() <= currentTime) {
                    // If the break is not ready yet, adBreakPending keeps isAd true until
                    // AD_BREAK_READY puts this item back into the queue.
                    adBreakPending = !adItem.isAdBreakReady()
                    adItem.requestAdBreak()

                    currentAd = null
                    return
                }
            }

            // No cue point has been reached yet, so continue with the next ad in the adQueue
            currentAd = null

            playNextAd()
        }
    }

    /**
     * Asks the player to play on the main looper unless content playback has already finished.
     */
    private fun postPlayAction() {
        if (playbackFinished) {
            return
        }

        playbackService.nullIfInactive()?.let { player -> handler.post { player.play() } }
    }

    /**
     * Does nothing while an item is current, so calls from events, enqueueAd and finishCurrentAd
     * all go through one item at a time.
     */
    private fun playNextAd() {
        if (currentAd == null && adQueue.peek() != null) {
            adQueue.poll()?.let {
                currentAd = it

                when (it.status) {
                    AdItemState.LOADED -> {
                        // Content is paused only for an ad that plays now; a cue-point item whose
                        // cue is not reached leaves content running.
                        if (it.startsImmediately() || it.isStartPending()) {
                            postPauseAction()
                        }

                        processCurrentAd()
                    }
                    AdItemState.NOT_LOADED -> {
                        // Nothing to do for an ad that is not loaded
                    }
                    // Content is paused during loading, and itemListener continues once the status
                    // changes.
                    AdItemState.LOADING -> {
                        it.addStatusListener(itemListener)
                        postPauseAction()
                    }
                    // A failed item is dropped and the method recurses into the next queued item.
                    AdItemState.ERROR -> {
                        currentAd = null
                        playNextAd()
                    }
                    else -> getLogger().error("playNextAd: The ad's current status is not explicitly handled: ${it.status}")
                }
            }
        }
    }

    /**
     * Immediate items start at once; the others go through checkCuePoint, which may start them,
     * request a break or drop them.
     */
    private fun processCurrentAd() {
        currentAd?.let { ad ->
            if (ad.startsImmediately()) {
                startAdPlayback(ad)
            } else {
                checkCuePoint(ad)
            }
        }
    }

    /**
     * Finishes the current ad and continues with the next ad in the queue or with the content.
     */
    fun resumeAfterAd() {
        finishCurrentAd()
    }

    /**
     * Marks that the ad break finished event has to be sent when [finishCurrentAd] is called.
     */
    fun setContentResumeNeeded() {
        resumeContentPending = true
    }

    /**
     * True while an item is current, queued or an ad break is awaited; this decides whether
     * content may resume.
     */
    override val isAd: Boolean
        get() = adBreakPending || currentAd != null || adQueue.isNotEmpty()

    /**
     * Only the current item's ads manager is affected; queued items are untouched.
     */
    override fun pause() {
        currentAd?.adsManager?.pause()
    }

    override fun play() {
        currentAd?.adsManager?.resume()
    }

    /**
     * Stops handling player events first, then releases the current item and drains the queue,
     * releasing each entry.
     */
    override fun release() {
        unsubscribeFromPlayerEvents()

        currentAd?.let { release(it) }
        currentAd = null

        while (adQueue.peek() != null) {
            adQueue.poll()?.let { release(it) }
        }
    }

    private fun notifyContentPauseRequested() {
        eventSender.onAdBreakStarted(currentAd?.adConfig)
    }

    private fun startAdPlayback(adItem: ScheduledAdItem) {
        startAdManager(adItem)
    }

    private fun startAdManager(adItem: ScheduledAdItem) {
        // Without an ads manager nothing happens, and onAdStarting is not called either.
        adItem.adsManager?.let { adManager ->
            callback?.onAdStarting(adItem)
            MainThreadExecutor.runOn(handler, Runnable { adManager.start() })
        }
    }

    private fun postPauseAction() {
        playbackService.nullIfInactive()?.let { player -> handler.post { player.pause() } }
    }

    private fun togglePauseAd(adItem: ScheduledAdItem) {
        adItem.adsManager?.let { adManger ->
            if (paused) {
                adManger.pause()
            } else {
                adManger.resume()
            }
        }
        paused = !paused
    }

    /**
     * Routes the item's IMA errors and events to onError and onEvent with this item; each call
     * adds another pair of listeners.
     */
    private fun registerAdListeners(adItem: ScheduledAdItem) {
        adItem.addAdErrorListener(AdErrorEvent.AdErrorListener { onError(adItem, it) })
        adItem.addAdEventListener(AdEvent.AdEventListener { onEvent(adItem, it) })
    }

    /**
     * Ends the current item: it aligns playback with the ad through syncPlaybackToAd when both
     * services are active, reports a started break as finished, clears the item's ad break, then
     * moves to the next item or resumes content.
     */
    private fun finishCurrentAd() {
        timeService.nullIfInactive()?.let { timeAdapter ->
            playbackService.nullIfInactive()?.let { player ->
                currentAd?.let { syncPlaybackToAd(it, timeAdapter, player) }
            }
        }

        if (resumeContentPending) {
            resumeContentPending = false
            eventSender.onAdBreakFinished(currentAd?.adConfig)
        }

        currentAd?.setAdBreak(null)
        currentAd = null

        if (resumeAllowed) {
            playNextAd()

            if (!isAd) {
                postPlayAction()
            }
        } else {
            // resumeAllowed blocks only one resume; after that the normal behaviour applies again.
            getLogger().info("Resume after ad was prevented.")
            resumeAllowed = true
        }
    }

    /**
     * Skips through the current item's ads manager, and a linear ad is removed from the item at
     * once.
     */
    override fun skip() {
        currentAd?.let {
            // Make sure that the ad manager is not null before skipping the ad
            it.adsManager ?: return

            it.adsManager?.let { adManager ->
                adManager.skip()
                // A skipped linear ad is no longer the current ad
                if (it.ad?.isLinear == true) {
                    it.setAd(null)
                }
            }
        }
    }

    /**
     * Failed items are never queued; loaded items get their listeners now, while loading ones get
     * them from itemListener once loaded.
     */
    override fun enqueueAd(adItem: ScheduledAdItem) {
        if (adItem.status == AdItemState.ERROR) {
            return
        }

        if (adItem.status == AdItemState.LOADED) {
            registerAdListeners(adItem)
        }

        addToQueue(adItem)

        playNextAd()
    }

    /**
     * Stops the current ad work while casting waits for a device: an immediate item's manager is
     * destroyed, and a cue-point item's break is discarded.
     */
    private fun onCastWaitingForDevice(castWaitingForDevice: PlayerEvent.CastWaitingForDevice) {
        val currentAd = currentAd ?: return
        val currentAdManager = currentAd.adsManager ?: return

        getLogger().info("The ad break was discarded.")

        // Content is not resumed when the discarded ad break finishes
        resumeAllowed = false

        if (currentAd.startsImmediately()) {
            currentAdManager.destroy()
        } else {
            currentAdManager.discardAdBreak()
        }

        if (currentAd.ad?.isLinear == true) {
            currentAd.setAd(null)
        }
    }

    private fun addToQueue(adItem: ScheduledAdItem) = adQueue.add(adItem)

    /**
     * Each Play clears the finished flag and gives a queued item the chance to start.
     */
    private fun onPlay(play: PlayerEvent.Play) {
        playbackFinished = false
        playNextAd()
    }

    /**
     * playNextAd still runs after the end, so queued items can start, but content is not restarted
     * afterwards.
     */
    private fun onPlaybackFinished(playbackFinished: PlayerEvent.PlaybackFinished) {
        this.playbackFinished = true
        playNextAd()
    }

    private fun onError(adItem: ScheduledAdItem, event: AdErrorEvent) {
        eventSender.onAdError(createAdError(adItem.adItem, event.error, adItem.adConfig))
    }

    /**
     * Maps IMA ad events to tracking and scheduling: CONTENT_RESUME_REQUESTED and
     * AD_BREAK_FETCH_ERROR both end the current item, and AD_BREAK_READY queues the item again for
     * playNextAd.
     */
    private fun onEvent(adItem: ScheduledAdItem, event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                notifyContentPauseRequested()
                resumeContentPending = true
            }
            AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> finishCurrentAd()
            AdEvent.AdEventType.AD_BREAK_READY -> {
                adBreakPending = false
                addToQueue(adItem)
                playNextAd()
            }
            AdEvent.AdEventType.AD_BREAK_FETCH_ERROR -> {
                adBreakPending = false
                finishCurrentAd()
            }
            AdEvent.AdEventType.STARTED -> {
                paused = true

                event.ad.let {
                    val currentAd: ScheduledAdItem? = currentAd
                    // The IMA ad is wrapped with the item's source config and stored on the
                    // current item before the start is reported, so the tracker receives the item
                    // with its ad set.
                    currentAd?.setAd(event.ad?.let { imaAd -> create(imaAd, currentAd.sourceConfig) })
                    eventSender.onAdStartRequested(it.duration, it.skipTimeOffset, this.currentAd)
                }
            }
            AdEvent.AdEventType.COMPLETED -> {
                eventSender.onAdFinished(currentAd)
                currentAd?.setAd(null)
            }
            AdEvent.AdEventType.SKIPPED -> {
                eventSender.onAdSkipped(currentAd)
                currentAd?.setAd(null)
            }
            AdEvent.AdEventType.CLICKED -> eventSender.onAdClicked(currentAd?.ad?.clickThroughUrl)
            AdEvent.AdEventType.TAPPED -> togglePauseAd(adItem)
            AdEvent.AdEventType.RESUMED -> paused = true
            AdEvent.AdEventType.PAUSED -> paused = false
            // Once all of the item's ads are done, the item is released.
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> release(adItem)
            AdEvent.AdEventType.MIDPOINT -> eventSender.onAdQuartile(AdQuartile.MidPoint)
            AdEvent.AdEventType.FIRST_QUARTILE -> eventSender.onAdQuartile(AdQuartile.FirstQuartile)
            AdEvent.AdEventType.THIRD_QUARTILE -> eventSender.onAdQuartile(AdQuartile.ThirdQuartile)
            else -> {
            }
        }
    }

    fun setCallback(callback: AdCallback) {
        this.callback = callback
    }

    /**
     * Turns an IMA error into the player's AdError event, carrying its numeric code, message and
     * the item's config.
     */
    private fun createAdError(item: AdItem, e: AdError, config: AdConfig) =
        PlayerEvent.AdError(item, e.errorCodeNumber, e.message, config)
}
