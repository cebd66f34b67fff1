/*
 * Controls playback on a connected Cast receiver: play, pause, seek, volume and mute run on the
 * main handler against whatever session is connected at that moment, while playback speed, time
 * shift and source switches go through the messaging service. Receiver state arrives as
 * PrivateCastEvent.PlayerState messages; each one replaces the cached playerState and turns
 * transitions into store updates and Cast events. start() registers the CastStarted handler, the
 * player-state listener and the cast-state listener, and stop() removes them along with the
 * session's volume listener. Volume and mute are cached locally and refreshed from the session by
 * syncCastState when a cast starts or the device reports a volume change.
 */
package com.bitmovin.player.core

import android.os.Handler
import com.bitmovin.player.api.SeekMode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.playlist.ReplayMode
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.PlayerState
import com.bitmovin.player.casting.getConnectedSession
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.state.PlaybackAction.UpdatePlayback
import com.bitmovin.player.state.PlayerState2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.util.handler.MainThreadExecutor
import com.bitmovin.player.util.secondsToMillis
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import java.io.IOException

internal class CastPlayer(
    private val store: ComponentRegistry,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val castMediaLoader: CastMediaLoader,
    private val mainHandler: Handler,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings
) : AbstractStartable(),
    PlaybackController {
    /**
     * Last state reported by the receiver; swapped out whole by updatePlayerState and read by
     * pause, play, isLive and the other query methods.
     */
    private var playerState: PlayerState = PlayerState()
    /**
     * Remembers the previous Cast state so that repeated reports of the same state are ignored; it
     * starts at NO_DEVICES_AVAILABLE, so the first report of any other state counts as a change.
     */
    private val castStateListener = object : CastStateListener {
        private var lastState = CastState.NO_DEVICES_AVAILABLE
        override fun onCastStateChanged(newState: Int) {
            val oldState = lastState
            if (newState != oldState) {
                // Emits only when moving out of or into NO_DEVICES_AVAILABLE; changes between two
                // other states only update lastState.
                if (oldState == CastState.NO_DEVICES_AVAILABLE) {
                    eventEmitter.emit(PlayerEvent.CastAvailable())
                } else if (newState == CastState.NO_DEVICES_AVAILABLE) {
                    eventEmitter.emit(PlayerEvent.CastAvailable())
                }
                lastState = newState
            }
        }
    }

    /**
     * Cached volume from 0 to 100; set by setVolume, overwritten from the session by syncCastState
     * and reset to 100 by resetPlaybackDefaults.
     */
    private var volume = 100
    /**
     * Mirror of the session's mute flag, written only by syncCastState.
     */
    private var muted = false
    /**
     * Holds 0 until start() or a cast start resets it to 1.0; setPlaybackSpeed only ever stores
     * positive values.
     */
    private var playbackSpeed = 0f

    /**
     * Attached to the session in castStarted and detached in stop; the SDK calls onVolumeChanged
     * when the receiver's volume or mute state changes, which keeps the cached values in step.
     */
    private val castListener = object : Cast.Listener() {
        override fun onVolumeChanged() {
            syncCastState()
        }
    }

    override fun pause() {
        // Once playback has ended, pause is ignored so that the Finished state in the store is not
        // replaced by Paused.
        if (playerState.hasEnded()) {
            return
        }
        // The store is updated right away on the calling thread, while the remote command is
        // posted to the main handler; with no connected session, only the store changes.
        store.addComponent(UpdatePlayback(PlayerState2.Paused))
        MainThreadExecutor.execute(mainHandler) {
            getConnectedSession(castContext)?.remoteMediaClient?.pause()
        }
    }

    override fun play() {
        store.addComponent(UpdatePlayback(PlayerState2.Play))
        MainThreadExecutor.execute(mainHandler) {
            val castSession = getConnectedSession(castContext) ?: return@execute
            // After the end, play reloads the playlist instead of resuming: ReplayMode.LastSource
            // restarts at the last index (three sources give index 2), and any other mode restarts
            // at index 0, from position 0.0 at the current playback speed.
            if (playerState.hasEnded()) {
                val playlistConfig = configService.playlistConfig
                val sourceIndex = if (playlistConfig.options.replayMode == ReplayMode.LastSource) {
                    playlistConfig.sources.size - 1
                } else {
                    0
                }
                castMediaLoader.loadMedia(
                    castSession,
                    playlistConfig,
                    configService.playerConfig.remoteControlConfig,
                    true,
                    getPlaybackSpeed(),
                    sourceIndex,
                    0.0,
                    true
                )
            } else {
                castSession.remoteMediaClient.play()
            }
        }
    }

    override fun seek(time: Double) {
        // Seeking is ignored for live streams
        if (isLive()) {
            return
        }
        MainThreadExecutor.execute(mainHandler) {
            val sessionSafe = getConnectedSession(castContext)
            if (sessionSafe != null) {
                val remoteMediaSafe = sessionSafe.remoteMediaClient
                if (remoteMediaSafe != null) {
                    // Negative times are clamped to 0; the time is given in seconds and is
                    // converted to the milliseconds that MediaSeekOptions expects.
                    val position = time.coerceAtLeast(0.0)
                    val seekOptions = MediaSeekOptions.Builder()
                        .setPosition(position.secondsToMillis())
                        .build()
                    remoteMediaSafe.seek(seekOptions)
                }
            }
        }
    }

    override fun setRate(playbackSpeed: Float) = Unit

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        // Zero and negative speeds are dropped before anything is stored or sent.
        if (playbackSpeed <= 0f) {
            return
        }
        this.playbackSpeed = playbackSpeed
        castMessagingService.invokeCommand("setPlaybackSpeed", playbackSpeed)
    }

    override fun setVolume(volume: Int) {
        // Clamped before use: setVolume(150) stores 100 and setVolume(-3) stores 0; the session
        // takes a fraction, so 100 is sent as 1.0.
        this.volume = volume.coerceIn(0, 100)

        MainThreadExecutor.execute(mainHandler) {
            val sessionSafe = getConnectedSession(castContext)
            if (sessionSafe == null) {
                return@execute
            }
            try {
                sessionSafe.volume = this.volume / 100.0
                // Setting a positive volume while muted also unmutes; isMuted reads the cached
                // flag, which only changes once syncCastState runs.
                if (isMuted() && getVolume() > 0) {
                    unmute()
                }
            } catch (e: IOException) {
                CastLogger.logger.debug("Could not set cast volume.", e)
            }
        }
    }

    override fun getReadyState(): Int {
        return playerState.droppedFrames
    }

    override fun getPlaybackSpeed(): Float {
        return playbackSpeed
    }

    override fun isMuted(): Boolean {
        return muted
    }

    /**
     * Any state the receiver does not report as playing counts as paused.
     */
    override fun isPaused(): Boolean {
        return !playerState.isPlaying()
    }

    override fun isPlaying(): Boolean {
        return playerState.isPlaying()
    }

    override fun isStalled(): Boolean {
        return playerState.isStalled()
    }

    override fun getVolume(): Int {
        return volume
    }

    override fun isLive(): Boolean {
        return playerState.isLive()
    }

    override fun mute() {
        MainThreadExecutor.execute(mainHandler) {
            try {
                val sessionSafe = getConnectedSession(castContext)
                if (sessionSafe != null) {
                    // the muted flag is updated by syncCastState once the device reports the change
                    sessionSafe.isMute = true
                }
            } catch (e: IOException) {
                CastLogger.logger.debug("Could not mute cast", e)
            }
        }
    }

    override fun unmute() {
        MainThreadExecutor.execute(mainHandler) {
            try {
                val sessionSafe = getConnectedSession(castContext)
                if (sessionSafe != null) {
                    sessionSafe.isMute = false
                }
            } catch (e: IOException) {
                CastLogger.logger.debug("Could not unmute cast.", e)
            }
        }
    }

    /**
     * Defaults are reset before the listeners are registered, so the first events see volume 100
     * and speed 1.0.
     */
    override fun start() {
        super.start()
        resetPlaybackDefaults()
        eventEmitter.on(PlayerEvent.CastStarted::class, ::castStarted)
        castMessagingService.addListener(PrivateCastEvent.PlayerState::class, ::updatePlayerState)
        castContext.addCastStateListener(castStateListener)
    }

    override fun stop() {
        super.stop()
        // Fresh ::castStarted and ::updatePlayerState references still match the ones registered
        // in start, because Kotlin bound references to the same function on the same receiver are
        // equal.
        eventEmitter.off(::castStarted)
        castContext.removeCastStateListener(castStateListener)
        castMessagingService.removeListener(::updatePlayerState)
        // The volume listener is removed only while a session is still connected.
        getConnectedSession(castContext)?.removeCastListener(castListener)
        resetPlaybackDefaults()
    }

    override fun timeShift(time: Double) {
        // Time shifts are forwarded only while the messaging service is active and are dropped
        // otherwise.
        if (castMessagingService.isActive) {
            castMessagingService.invokeCommand("timeShift", time)
        }
    }

    override fun loadSource(to: Source2, time: Double) {
        castMessagingService.seek(to, time)
    }

    /**
     * Runs on every CastStarted event: it resets the defaults, then, if a session is connected,
     * attaches the volume listener and reads the device's actual volume and mute state.
     */
    private fun castStarted(castStarted: PlayerEvent.CastStarted) {
        resetPlaybackDefaults()

        getConnectedSession(castContext)?.run {
            addCastListener(castListener)
            syncCastState()
        }
    }

    /**
     * The end transition is checked first, so going from playing to ended gives Finished and
     * CastPlaybackFinished but no CastPaused; otherwise only a change in the playing flag produces
     * an event, and other changes just update the cache.
     */
    private fun updatePlayerState(state: PrivateCastEvent.PlayerState) {
        val oldState = playerState
        val newState = state.playerState
        playerState = newState

        val emitter = eventEmitter

        if (!oldState.hasEnded() && newState.hasEnded()) {
            store.addComponent(UpdatePlayback(PlayerState2.Finished))
            emitter.emit(PlayerEvent.CastPlaybackFinished())
        } else if (newState.isPlaying() != oldState.isPlaying()) {
            if (newState.isPlaying()) {
                store.addComponent(UpdatePlayback(PlayerState2.Playing))
                emitter.emit(PlayerEvent.CastPlaying())
            } else {
                store.addComponent(UpdatePlayback(PlayerState2.Paused))
                emitter.emit(PlayerEvent.CastPaused())
            }
        }
    }

    /**
     * The muted flag is left as it is, so the next syncCastState compares against its previous
     * value.
     */
    private fun resetPlaybackDefaults() {
        volume = 100
        playbackSpeed = 1.0f
    }

    private fun syncCastState() {
        val castSession = getConnectedSession(castContext) ?: return

        val oldMuteState = isMuted()

        // The session's fraction is scaled and truncated: 0.555 gives 55.
        volume = (castSession.volume * 100).toInt()
        muted = castSession.isMute

        val newMuteState = isMuted()
        // Muted or Unmuted is emitted only on an actual change, so repeated volume callbacks with
        // the same mute state emit nothing.
        if (newMuteState != oldMuteState) {
            if (newMuteState) {
                eventEmitter.emit(PlayerEvent.Muted())
            } else {
                eventEmitter.emit(PlayerEvent.Unmuted())
            }
        }
    }

    /**
     * The accurate flag is not used by either seekTo or seekAccurate.
     */
    override fun seekTo(time: Double, accurate: Boolean) = timeShift(time)

    override fun seekAccurate(time: Double, accurate: Boolean) = seek(time)

    override fun seekWithMode(mode: SeekMode?) = Unit
}
