/*
 * Implements the player and remote-control APIs for a Cast session by forwarding queries and
 * commands to injected controllers for playback, timing, subtitles, audio and quality. The
 * constructor registers the session observer with the Cast session manager and then connects any
 * session that is already connected, so messaging and the remote connection state start without
 * waiting for an observer callback. destroy is the counterpart of construction: it unregisters
 * that observer and stops the media loader. load and unload act only on the current Cast session,
 * and only when it is connected.
 */
package com.bitmovin.player.core

import android.os.Handler

import com.bitmovin.player.Player2
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.casting.BitmovinCastManager
import com.bitmovin.player.casting.CastMediaLoader
import com.bitmovin.player.casting.CastMessagingService
import com.bitmovin.player.casting.CastSessionObserver
import com.bitmovin.player.casting.getStartOffsetIfStart
import com.bitmovin.player.state.ComponentRegistry
import com.bitmovin.player.playback.timing.LowLatencyController
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.audio.AudioTrackController
import com.bitmovin.player.audioquality.AudioQualityManager
import com.bitmovin.player.subtitle.CastSubtitles
import com.bitmovin.player.cast.quality.VideoQualitySource
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession

/**
 * Shows the cast dialog through the shared manager and ignores its result, unlike
 * showCastStartDialog, which emits an event depending on that result.
 */
private fun showDialog2() {
    BitmovinCastManager.getInstance().showDialog()
}

internal class CastingPlayer(
    private val store: ComponentRegistry,
    private val mainHandler: Handler,
    private val castContext: CastContext,
    private val castMessagingService: CastMessagingService,
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
    private val timeService: LowLatencyController,
    private val playbackService: PlaybackController,
    private val subtitleService: CastSubtitles,
    private val audioService: AudioTrackController,
    private val videoQualityService: VideoQualitySource,
    private val audioQualityService: AudioQualityManager,
    private val lowLatencyApi: LowLatencyApi,
    private val vrApi: VrApi,
    private val playlistApi: PlaylistApi,
    private val castMediaLoader: CastMediaLoader,
    private val castSessionListener: CastSessionObserver,
) : RemoteControlApi, Player2 {

    /**
     * Read by isAd; starts as false.
     */
    private var adPlaying = false
    /**
     * The playlist, low-latency and VR APIs are exposed exactly as they were passed to the
     * constructor.
     */
    override val playlist: PlaylistApi = playlistApi
    override val lowLatency: LowLatencyApi = lowLatencyApi
    override val vr: VrApi = vrApi

    /**
     * The observer is registered before the existing session is checked, so a session that
     * connects after construction is reported through the observer, while one already connected is
     * handled by connectExistingSession.
     */
    init {
        addSessionListener()
        connectExistingSession()
    }

    /**
     * CastStart is emitted only when showDialog returns true, so no event is sent if the dialog
     * was not shown.
     */
    private fun showCastStartDialog() {
        if (BitmovinCastManager.getInstance().showDialog()) {
            eventEmitter.emit(PlayerEvent.CastStart())
        }
    }

    /**
     * Must receive the same observer instance and session class as addSessionListener for the
     * registration to be removed.
     */
    private fun removeSessionListener() {
        castContext.sessionManager.removeSessionManagerListener(
            castSessionListener,
            CastSession::class.java,
        )
    }

    private fun addSessionListener() {
        castContext.sessionManager.addSessionManagerListener(
            castSessionListener,
            CastSession::class.java,
        )
    }

    private fun connectExistingSession() {
        // A current session that is not connected is skipped; connectSession also returns early in
        // that case.
        castContext.sessionManager.currentCastSession?.takeIf { it.isConnected }?.let {
            it.connectSession(
                eventEmitter,
                castMessagingService,
                store,
            )
        }
    }

    /**
     * Reads the manager's flag on each access instead of caching it, so the value follows the
     * manager's current state.
     */
    val isConnecting: Boolean
        get() = BitmovinCastManager.getInstance().isConnecting

    /**
     * Posted through mainHandler so the dialog is shown on that handler's looper instead of the
     * caller's thread.
     */
    override fun castStop() {
        mainHandler.post { showDialog2() }
    }

    override fun castVideo() {
        mainHandler.post { showCastStartDialog() }
    }

    /**
     * Unregisters the observer and stops the media loader; it does not call unload, so remote
     * playback is not stopped here.
     */
    fun destroy() {
        removeSessionListener()
        castMediaLoader.stop()
    }

    override fun getAudio(): AudioTrack? = audioService.audio
    override fun getAudioQuality(): AudioQuality? = audioQualityService.audioQuality
    override fun getAvailableAudio(): List<AudioTrack> = audioService.availableAudio
    override fun getAvailableAudioQualities(): List<AudioQuality> =
        audioQualityService.availableAudioQualities

    override fun getAvailableSubtitles(): List<SubtitleTrack> = subtitleService.availableSubtitles

    override fun getAvailableVideoQualities(): List<VideoQuality> =
        videoQualityService.availableVideoQualities

    override fun getCurrentTime(): Double = timeService.currentTime
    override fun getCurrentVideoFrameRate(): Float = 0F
    override fun getDroppedVideoFrames(): Int = playbackService.readyState
    override fun getDuration(): Double = timeService.duration
    override fun getMaxTimeShift(): Double = timeService.maxTimeShift
    override fun getPlaybackAudioData(): AudioQuality? = audioQualityService.playbackAudioData
    override fun getPlaybackSpeed(): Float = playbackService.playbackSpeed
    override fun getPlaybackVideoData(): VideoQuality? = videoQualityService.playbackVideoData
    /**
     * Returns the first configured source whose isActive is true, or null if none is; several
     * active sources do not cause an error here, unlike SingleActiveSourceProvider.
     */
    override fun getSource(): Source? =
        configService.playlistConfig.sources.find { it.isActive }

    override fun getSubtitle(): SubtitleTrack? = subtitleService.subtitle
    override fun getTimeShift(): Double = timeService.timeShift
    override fun getVideoQuality(): VideoQuality? = videoQualityService.videoQuality
    override fun getVolume(): Int = playbackService.volume
    override fun isAd(): Boolean = adPlaying
    override fun isCastAvailable(): Boolean = BitmovinCastManager.getInstance().isCastAvailable
    override fun isCasting(): Boolean = BitmovinCastManager.getInstance().isConnected
    override fun isLive(): Boolean = playbackService.isLive
    override fun isMuted(): Boolean = playbackService.isMuted
    override fun isPaused(): Boolean = playbackService.isPaused
    override fun isPlaying(): Boolean = playbackService.isPlaying
    override fun isStalled(): Boolean = playbackService.isStalled

    /**
     * Without a current session, or with one that is not connected, the call returns and nothing
     * is loaded.
     */
    fun load(playlistConfig: PlaylistConfig) {
        val connectedCastSession = castContext.sessionManager.currentCastSession ?: return
        if (!connectedCastSession.isConnected) return

        // The active source is taken from the settings' playlist config, not from the
        // playlistConfig argument, and is then looked up in the argument's sources.
        val currentSource = getSource()
        val remoteControlConfig = configService.playerConfig.remoteControlConfig
        val autoplay = configService.playerConfig.playbackConfig.isAutoplayEnabled
        // The current local playback speed is passed along so the remote load starts at the same
        // rate.
        val playbackSpeed = getPlaybackSpeed().toDouble()
        // indexOf returns -1 when there is no active source or it is absent from the new playlist;
        // coerceAtLeast turns that into 0. For example, an active source at position 2 of the new
        // list gives startIndex 2, and a missing one gives 0.
        val startIndex = playlistConfig.sources.indexOf(currentSource).coerceAtLeast(0)
        // Null when there is no active source or its config or options are null; otherwise it is
        // whatever getStartOffsetIfStart returns for those options.
        val startOffset = currentSource?.config?.options?.getStartOffsetIfStart()

        castMediaLoader.loadMedia(
            connectedCastSession,
            playlistConfig,
            remoteControlConfig,
            autoplay,
            playbackSpeed,
            startIndex,
            startOffset,
        )
    }

    override fun mute() {
        playbackService.mute()
    }

    override fun pause() {
        playbackService.pause()
    }

    override fun play() {
        playbackService.play()
    }

    override fun removeSubtitle(trackId: String) {
        subtitleService.removeSubtitle(trackId)
    }

    override fun scheduleAd(adItem: AdItem) {
    }

    override fun seek(time: Double) {
        playbackService.seek(time)
    }

    override fun setAudio(trackId: String) {
        audioService.setAudio(trackId)
    }

    override fun setAudioQuality(qualityId: String) {
        audioQualityService.setAudioQuality(qualityId)
    }

    override fun setMaxSelectableVideoBitrate(bitsPerSecond: Int) {
    }

    override fun setPlaybackSpeed(playbackSpeed: Float) {
        playbackService.setPlaybackSpeed(playbackSpeed)
    }

    override fun setSubtitle(trackId: String?) {
        subtitleService.setSubtitle(trackId)
    }

    override fun setVideoQuality(qualityId: String) {
        videoQualityService.setVideoQuality(qualityId)
    }

    override fun setVolume(volume: Int) {
        playbackService.setVolume(volume)
    }

    override fun skipAd() {
    }

    override fun timeShift(offset: Double) {
        playbackService.timeShift(offset)
    }

    /**
     * Stops the remote media client of the current connected session; nothing happens when there
     * is no session, it is not connected, or it has no remote media client. The session itself and
     * the observer registration are left in place.
     */
    fun unload() {
        castContext.sessionManager.currentCastSession
            ?.takeIf(CastSession::isConnected)
            ?.remoteMediaClient
            ?.stop()
    }

    override fun unmute() {
        playbackService.unmute()
    }
}
