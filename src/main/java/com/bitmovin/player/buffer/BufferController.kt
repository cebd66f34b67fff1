/*
 * Sets the load control's forward and backward targets, startup and restart thresholds and preload
 * switch from the player configuration, then keeps preloading in step with source and play events.
 * A source load arms a pending preload and restores the configured preload flag, a later play
 * turns preloading on, and an unload disarms it. Each accepted forward target change re-clamps
 * both thresholds below the new target.
 */
package com.bitmovin.player.buffer

import com.bitmovin.player.api.buffer.BufferConfig
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.InternalEventEmitter
import com.bitmovin.player.event.InternalEventListener
import com.bitmovin.player.exoplayer.BufferLoadControl

/**
 * Manages time based buffer target levels.
 */
internal class BufferController(
    private val eventEmitter: InternalEventEmitter<Event, InternalEventListener>,
    private val configService: PlayerSettings,
    private val loadControl: BufferLoadControl
) : BufferTargetController, PlaybackPreloader {

    /**
     * Set by a source load and cleared by an unload; preload() acts only while it is true.
     */
    private var preloadPending = false
    /**
     * Keeps its default of true under low latency, because initialize() then skips the adaptation
     * config.
     */
    private var autoPreload = true

    init {
        initialize()
        eventEmitter.on(SourceEvent.Load::class, ::onSourceLoad)
        eventEmitter.on(SourceEvent.Unloaded::class, ::onSourceUnloaded)
        eventEmitter.on(PlayerEvent.Play::class, ::onPlay)
    }

    private fun applyBufferConfig(config: BufferConfig) {
        // Thresholds stay at least half a second under the forward target and never below zero: a
        // 30 s target allows 29.5 s, so a 40 s threshold becomes 29.5, while a 0.3 s target forces
        // both thresholds to 0.
        val maxDuration = (loadControl.getTargetForwardDuration() - 0.5).coerceAtLeast(0.0)
        loadControl.setStartupThreshold(config.startupThreshold.coerceIn(0.0, maxDuration))
        loadControl.setRestartThreshold(config.restartThreshold.coerceIn(0.0, maxDuration))
    }

    private fun resetBufferConfig() {
        loadControl.setMaxForwardDuration(10.0)
        loadControl.setMinForwardDuration(10.0)
        loadControl.setStartupThreshold(0.0)
        loadControl.setRestartThreshold(0.0)
        loadControl.reset(true)
    }

    private fun isLowLatencyEnabled(): Boolean {
        return configService.playerConfig.liveConfig.lowLatencyConfig != null
    }

    private fun initialize() {
        // With low latency the buffer config and the preload setting are ignored in favour of
        // fixed 10 s forward targets and zero thresholds.
        if (isLowLatencyEnabled()) {
            resetBufferConfig()
        } else {
            applyStartupConfig(configService.playerConfig.bufferConfig)
            val shouldPreload = configService.playerConfig.adaptationConfig.preload
            loadControl.setPreloadEnabled(shouldPreload)
            autoPreload = shouldPreload
        }
    }

    override fun dispose() {
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onSourceUnloaded)
        eventEmitter.off(::onPlay)
    }

    private fun onPlay(play: PlayerEvent.Play) {
        preload()
    }

    private fun onSourceLoad(load: SourceEvent.Load) {
        // Remember the loaded source so that preload() can start loading on the next play
        preloadPending = true
        // Re-applied on each load, so preloading turned on by an earlier play returns to the
        // configured value.
        loadControl.setPreloadEnabled(autoPreload)
    }

    private fun onSourceUnloaded(unloaded: SourceEvent.Unloaded) {
        preloadPending = false
    }

    override fun preload() {
        if (preloadPending) {
            loadControl.setPreloadEnabled(true)
        }
    }

    override fun setTargetLevel(type: BufferType, targetLevel: Double) {
        // Negative levels are ignored for both types; a zero forward target is ignored too, while
        // a zero backward target is passed on.
        if (targetLevel < 0) return
        when (type) {
            BufferType.ForwardDuration -> {
                if (targetLevel <= 0) return
                // Min and max are set equal so the forward target is one fixed value, which
                // applyBufferConfig then clamps both thresholds against.
                loadControl.setMinForwardDuration(targetLevel)
                loadControl.setMaxForwardDuration(targetLevel)
                loadControl.reset(false)
                applyBufferConfig(configService.playerConfig.bufferConfig)
            }
            BufferType.BackwardDuration -> loadControl.setBackwardDuration(targetLevel)
        }
    }

    private fun applyStartupConfig(config: BufferConfig) {
        setTargetLevel(BufferType.ForwardDuration, config.audioAndVideo.forwardDuration)
        applyBufferConfig(config)
    }
}
