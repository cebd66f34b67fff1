/*
 * Connects ad loading, scheduling and playback to the player's lifecycle. On start it subscribes
 * to player events. When the player becomes active it builds the ad stack on demand: a video ad
 * player, an IMA display container, a waterfall loader over per-source loaders, a composite player
 * over per-source players, and a scheduler that ties them together. It then schedules the
 * configured ads. Public controls reach the ad stack only once it exists, and the Inactive event
 * or stop tears it down again.
 */
package com.bitmovin.player.ads

import android.content.Context
import android.view.ViewGroup
import com.bitmovin.player.ImaAdPlayerAdapter
import com.bitmovin.player.VideoAdPlayer
import com.bitmovin.player.api.advertising.AdConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.advertising.AdSourceType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.InternalEventListener
import com.bitmovin.player.util.CastContextProvider
import com.bitmovin.player.util.DependencyCreatorProvider
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer

internal class AdManager(
    private val context: Context,
    private val eventEmitter: InternalEventEmitter<Event, InternalEventListener>,
    private val configService: PlayerSettings,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackController,
    private val adPlaybackEventSender: QuartileAdListener,
) : AbstractStartable(),
    AdController {
    // Communication between UI and ads
    private var adViewGroup: ViewGroup? = null
    /**
     * Created in initializeAds, destroyed and cleared in releaseAds; setAdViewGroup keeps its
     * container in step with adViewGroup.
     */
    private var adDisplayContainer: AdDisplayContainer? = null

    // Services managing ads
    private var player: VideoAdPlayer? = null
    /**
     * These lateinit fields are assigned only in initializeAds, so every access is guarded by
     * isReady to avoid reading them before that.
     */
    private lateinit var adViewHandler: AdPlayerContainer
    private lateinit var adScheduler: AdScheduler
    private lateinit var adLoader: AdLoader

    // Ad playback services
    private lateinit var adPlayer: AdPlayer

    // Providers
    private val castContextProvider: CastContextProvider = DependencyCreatorProvider.create()
    /**
     * Turns loader failures into AdError events; a null adItem yields a null tag.
     */
    private val adErrorListener =
        object : AdLoadErrorListener {
            override fun onLoadError(
                adItem: ScheduledAdItem?,
                errorCode: Int,
                errorMessage: String?,
                error: AdConfig?,
            ) {
                eventEmitter.emit(PlayerEvent.AdError(adItem?.adTag, errorCode, errorMessage, error))
            }
        }

    // State tracking
    private var playerActive = false

    /**
     * Falls back to -1.0 when no ad player exists, while currentTime falls back to 0.0.
     */
    override val duration: Double
        get() = player?.duration ?: -1.0

    override val currentTime: Double
        get() = player?.currentTime ?: 0.0

    /**
     * player is assigned last in initializeAds and nulled in releaseAds, so it marks whether the
     * lateinit stack is usable.
     */
    private fun isReady() = isRunning && player != null

    private fun scheduleConfiguredAds() {
        val schedule = configService.playerConfig.advertisingConfig.schedule
        // An empty schedule returns before initializeAds, so no ad stack is built for players
        // without configured ads.
        if (schedule.isEmpty()) {
            return
        }
        initializeAds()

        // Each configured entry is wrapped and scheduled in schedule order.
        val adItems = schedule.map { ScheduledAdItem(it) }
        adItems.forEach { adScheduler.schedule(it) }
    }

    private fun initializeAds() {
        // Repeated calls keep the existing stack, so later scheduleAd calls reuse the same
        // scheduler.
        if (isReady()) return
        val companionAdContainers = configService.playerConfig.advertisingConfig.companionAdContainers
        // This local VideoAdPlayer shadows the adPlayer field, which later holds the composite
        // player.
        val adPlayer = castContextProvider.createVideoAdPlayer(context)
        adViewHandler = castContextProvider.createAdPlayerContainer(context, adPlayer, adViewGroup)
        val imaSdkFactory = createImaSdkFactory()
        // If the factory returns null, the container stays null and the IMA loader receives null.
        adDisplayContainer =
            imaSdkFactory?.createAdDisplayContainer()?.apply {
                adViewGroup?.let { setAdContainer(it) }
                companionAdContainers?.let { containers ->
                    setCompanionSlots(createCompanionSlots(containers))
                }
                setPlayer(ImaAdPlayerAdapter(adPlayer))
            }

        // Must follow the container setup because createAdLoaders reads adDisplayContainer.
        val adLoadersByType = createAdLoaders()
        this.adLoader =
            WaterfallAdLoader(adLoadersByType).apply {
                setListener(adErrorListener)
            }
        createAdPlayers(adPlayer).let { adControllers ->
            val compositeAdPlayer = CompositeAdPlayer(adControllers)
            this.adPlayer = compositeAdPlayer
            // The scheduler drives the waterfall loader and the composite player built just above.
            this.adScheduler =
                DefaultAdScheduler(
                    eventEmitter,
                    timeService,
                    playbackService,
                    adLoader,
                    compositeAdPlayer,
                )
        }
        adPlayer.addAdListener(adPlaybackEventSender)
        // Assigned last so isReady turns true only after every lateinit field is set.
        this.player = adPlayer
    }

    /**
     * The guard is needed because adPlayer is lateinit; before setup this reports false.
     */
    override val isAd
        get() = if (isReady()) adPlayer.isAd else false

    /**
     * These read the nullable player directly, so they return defaults when no ad stack exists
     * instead of checking isRunning.
     */
    override val isMuted: Boolean
        get() = player?.isMuted ?: false

    override val isPaused: Boolean
        get() = player?.isPaused ?: false

    override val isPlaying: Boolean
        get() = player?.isPlaying ?: false

    override fun getVolume(): Int {
        return player?.volume ?: 0
    }

    override fun mute() {
        player?.mute()
    }

    /**
     * Pause, play and skip go through the composite player and are ignored until the stack is
     * ready.
     */
    override fun pause() {
        if (!isReady()) return
        adPlayer.pause()
    }

    override fun play() {
        if (!isReady()) return
        adPlayer.play()
    }

    override fun scheduleAd(adItem: AdItem) {
        // Ads requested before the Active event or after Inactive are dropped; otherwise the stack
        // is built on first use.
        if (!playerActive) return
        initializeAds()
        adScheduler.schedule(ScheduledAdItem(adItem))
    }

    override fun setAdViewGroup(viewGroup: ViewGroup?) {
        // An existing container is moved from the old group to the new one. Before setup only the
        // group is stored, and initializeAds uses it later.
        if (isReady()) {
            adViewHandler.moveContainer(adViewGroup, viewGroup)
        }
        adViewGroup = viewGroup
        adDisplayContainer?.adContainer = viewGroup
    }

    override fun setVolume(volume: Int) {
        player?.volume = volume
    }

    override fun skipAd() {
        if (!isReady()) return
        adPlayer.skip()
    }

    /**
     * Handlers are registered by function reference, and stop removes them with the same
     * references.
     */
    override fun start() {
        super.start()

        eventEmitter.apply {
            on(PlayerEvent.Active::class, ::onPlayerActive)
            on(PlayerEvent.Inactive::class, ::onPlayerInactive)
            on(PlayerEvent.AdBreakStarted::class, ::onAdBreakStarted)
            on(PlayerEvent.AdBreakFinished::class, ::onAdBreakFinished)
            on(PlayerEvent.PlaybackFinished::class, ::onPlaybackFinished)
        }
    }

    override fun stop() {
        eventEmitter.apply {
            off(::onPlayerActive)
            off(::onPlayerInactive)
            off(::onAdBreakStarted)
            off(::onAdBreakFinished)
            off(::onPlaybackFinished)
        }

        // isReady includes isRunning, so the release runs before super.stop.
        releaseAds()

        super.stop()
    }

    /**
     * Teardown goes loader, scheduler, composite player, then the IMA container and the video ad
     * player. Clearing player makes a second call return early.
     */
    private fun releaseAds() {
        if (!isReady()) return

        adLoader.release()
        adScheduler.release()
        adPlayer.release()

        adDisplayContainer?.destroy()
        adDisplayContainer = null

        player?.destroy()
        player = null
        adViewHandler.moveContainer(adViewGroup)
        adViewHandler.unregisterListeners()
    }

    override fun unmute() {
        player?.unmute()
    }

    private fun onPlayerActive(active: PlayerEvent.Active) {
        if (!isRunning) return

        playerActive = true

        // Activation is what triggers building the stack and scheduling the configured ads.
        scheduleConfiguredAds()
    }

    private fun onPlayerInactive(inactive: PlayerEvent.Inactive) {
        if (!isRunning) return

        // Clearing the flag makes scheduleAd ignore requests until the next Active event.
        playerActive = false

        releaseAds()
    }

    private fun onAdBreakStarted(started: PlayerEvent.AdBreakStarted) {
        if (!isRunning) return

        // The filter stays on the emitter for the whole break; onAdBreakFinished removes it with
        // the same reference.
        eventEmitter.addFilter(::filterOutPlaybackEvents)
    }

    private fun onAdBreakFinished(finished: PlayerEvent.AdBreakFinished) {
        if (!isRunning) return

        // The ad player is unloaded once the break ends, before normal event flow is restored.
        player?.unload()
        eventEmitter.removeFilter(::filterOutPlaybackEvents)
    }

    private fun onPlaybackFinished(finished: PlayerEvent.PlaybackFinished) {
        if (!isRunning) return

        player?.reset()
    }

    /**
     * Two entries: progressive sources map to the object from createStateTracker, and IMA sources
     * map to a loader bound to the current adDisplayContainer.
     */
    private fun createAdLoaders(): Map<AdSourceType, AdLoader> {
        val adLoadersByType =
            mapOf(
                AdSourceType.Progressive to AdComponentsFactory.createStateTracker(),
                AdSourceType.Ima to
                    AdComponentsFactory.createAdLoader(
                        context,
                        eventEmitter,
                        configService,
                        timeService,
                        adDisplayContainer,
                    ),
            )
        return adLoadersByType
    }

    /**
     * Both per-source players share the one VideoAdPlayer, and only the progressive controller
     * receives a handler from the cast context provider.
     */
    private fun createAdPlayers(adPlayer: VideoAdPlayer): Map<AdSourceType, AdPlayer> {
        val adControllers =
            mapOf(
                AdSourceType.Progressive to
                    AdPlaybackFactory.createAdPlaybackController(
                        adPlayer,
                        eventEmitter,
                        timeService,
                        playbackService,
                        castContextProvider.createHandler(),
                    ),
                AdSourceType.Ima to
                    AdPlaybackFactory.createAdPlayer(
                        adPlayer,
                        eventEmitter,
                        timeService,
                        playbackService,
                    ),
            )
        return adControllers
    }
}
