/*
 * Exposes playback timing for a cast session from the latest player state received over the cast
 * messaging service. start subscribes to player-state messages, and stop unsubscribes and drops
 * the cached state. Each message is compared with the cached state, and a CastTimeUpdated event is
 * emitted when time or duration differ; the cache is replaced afterwards. Getters read that cache
 * with fixed fallbacks, while the low-latency members return constants and ignore setters.
 */
package com.bitmovin.player.playback.timing

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencySynchronizationConfig
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.core.ActiveItemUtils
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PrivateCastEvent

internal class CastPlayerAdapter(
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
) : AbstractStartable(), LowLatencyController {
    /**
     * Must be set through setPlayer before duration is read, because that getter calls isLive on
     * it and throws if it is still unset.
     */
    private lateinit var playbackService: PlaybackController
    /**
     * Null before the first message and after stop, so getters then return 0.0, or -1.0 for a
     * non-live duration.
     */
    private var playerState: PlayerState? = null

    override val currentTime: Double
        get() = playerState?.currentTime ?: 0.0

    override val duration: Double
        get() =
            when {
                playbackService.isLive() -> Double.POSITIVE_INFINITY
                else -> playerState?.duration ?: -1.0
            }

    override val maxTimeShift: Double
        get() {
            val playerState = this.playerState ?: return 0.0
            // Time shift is reported only when it is enabled in the playback config and not above
            // timeoutSeconds; for example, 30 against a timeout of 20 yields 0.0.
            if (
                !configService.playerConfig.playbackConfig.isTimeShiftEnabled ||
                playerState.maxTimeShift > configService.timeoutSeconds
            ) {
                return 0.0
            }
            return playerState.maxTimeShift
        }

    override val timeShift: Double
        get() = playerState?.timeShift ?: 0.0

    override val liveEdgeOffset: Double get() = 0.0

    override fun start() {
        super.start()
        castMessagingService.on(PrivateCastEvent.PlayerState::class, ::onPlayerState)
    }

    override fun stop() {
        super.stop()
        playerState = null
        castMessagingService.off(::onPlayerState)
    }

    override fun setPlayer(playbackService: PlaybackController) {
        this.playbackService = playbackService
    }

    private fun onPlayerState(event: PrivateCastEvent.PlayerState) {
        if (
            PlayerStateChanges.isPlayerStateChanged(
                event.playerState,
                playerState,
            )
        ) {
            // Emission is skipped when no active emitter is returned.
            ActiveItemUtils.activeEmitterOrNull(eventEmitter)?.emit(
                PlayerEvent.CastTimeUpdated(),
            )
        }

        // Replaced only after the comparison so the check sees the previous state; because that
        // state starts as null, the first message always counts as a change.
        playerState = event.playerState
    }

    override fun getCatchupConfig(): LowLatencySynchronizationConfig? = null

    override fun setCatchupConfig(catchupConfig: LowLatencySynchronizationConfig) {}

    override fun getFallbackConfig(): LowLatencySynchronizationConfig? = null

    override fun setFallbackConfig(fallbackConfig: LowLatencySynchronizationConfig) {}

    override val latency: Double
        get() = 0.0

    override var targetLatency: Double
        get() = -1.0
        set(value) {}
}
