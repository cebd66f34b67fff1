/*
 * Routes the player's public API calls to playback, time, track, quality, ad, DRM and preloading
 * services, and to an ExoPlayer wrapper. Reads such as time, duration, volume and play state come
 * from the ad service while isAd() is true and from the content services otherwise. Mute, unmute
 * and volume changes go to both sides. Loading a playlist builds one media source per source
 * config, sharing DRM session managers where allowed, then configures the track selector and hands
 * the sources to the ExoPlayer wrapper. The ad service may be null, and every ad call then becomes
 * a no-op.
 */
package com.bitmovin.player.m

import android.content.Context
import android.view.Surface
import android.view.SurfaceHolder
import android.view.ViewGroup
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.advertising.AdItem
import com.bitmovin.player.api.deficiency.SourceWarningCode
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.live.LowLatencyApi
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.audio.quality.AudioQuality
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.media.video.quality.VideoQuality
import com.bitmovin.player.api.playlist.PlaylistApi
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrApi
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.util.Util

/**
 * Service hub for Player implementation
 *
 * Holds references to implemented Services that provide playback functionality through Player APIs.
 */
internal class t(
        private val context: Context,
        private val store: com.bitmovin.player.m.j0.t,
        private val eventEmitter: com.bitmovin.player.event.e<Event, com.bitmovin.player.event.h>,
        private val configService: c,
        private val deficiencyService: com.bitmovin.player.n.c,
        private val timeService: com.bitmovin.player.m.k0.h,
        private val playbackService: x,
        private val preloadingService: com.bitmovin.player.l.h,
        private val subtitleService: com.bitmovin.player.s.e.d,
        private val audioService: com.bitmovin.player.s.d.a,
        private val videoQualityService: com.bitmovin.player.s.g.a.f,
        private val audioQualityService: com.bitmovin.player.s.d.d.a,
        private val adService: com.bitmovin.player.k.o?,
        private val drmService: com.bitmovin.player.p.f,
        private val frameRateService: com.bitmovin.player.s.g.a.b,
        private val lowLatencyApi: LowLatencyApi,
        private val vrApi: VrApi,
        private val playlistApi: PlaylistApi,
        private val trackSelector: com.bitmovin.player.q.p.b,
        private val bandwidthMeter: com.bitmovin.player.q.q.a,
        private val bitmovinMediaSourceFactory: com.bitmovin.player.q.n.g,
        private val drmSessionManagerHolder: com.bitmovin.player.p.g,
        private val exoPlayer: com.bitmovin.player.q.a
) : com.bitmovin.player.h, com.bitmovin.player.l.h {

    /**
     * Keeps the last view group given to a(viewGroup), which is also forwarded to the ad service.
     */
    private var adViewGroup: ViewGroup? = null

    override val playlist: PlaylistApi = playlistApi
    override val lowLatency: LowLatencyApi = lowLatencyApi
    private val vr: VrApi = vrApi

    /**
     * Runs once at construction. It applies the configured seek mode and sets the language
     * normalization flag, a static field on ExoPlayer's Util, so the setting holds for the whole
     * process.
     */
    init {
        playbackService.a(configService.m().playbackConfig.seekMode)
        Util.normalizeLanguageCode = configService.m().tweaksConfig.languagePropertyNormalization
    }

    /**
     * Without an ad service these ad-side getters fall back to volume 0, not muted, not paused and
     * not playing. They are only read when isAd() is true, which needs an ad service.
     */
    private val adVolume get() = adService?.volume ?: 0

    private val playbackVolume get() = playbackService.volume

    private val isAdMuted get() = adService?.isMuted ?: false

    private val isAdPaused get() = adService?.isPaused ?: false

    private val isAdPlaying get() = adService?.isPlaying ?: false

    private val isPlayerMuted get() = playbackService.isMuted

    private val isPlayerPaused get() = playbackService.isPaused

    private val isPlayerPlaying get() = playbackService.isPlaying

    override fun getAudio(): AudioTrack {
        return audioService.audio
    }

    override fun getAudioQuality(): AudioQuality {
        return audioQualityService.audioQuality
    }

    override fun getAvailableAudio(): List<AudioTrack> {
        return audioService.availableAudio
    }

    override fun getAvailableAudioQualities(): List<AudioQuality> {
        return audioQualityService.availableAudioQualities
    }

    override fun getAvailableSubtitles(): List<SubtitleTrack> {
        return subtitleService.availableSubtitles
    }

    override fun getAvailableVideoQualities(): List<VideoQuality> {
        return videoQualityService.availableVideoQualities
    }

    override fun getCurrentTime(): Double {
        // The 0.0 fallback exists only to satisfy nullability, since isAd() is false whenever
        // adService is null.
        return if(isAd()) adService?.currentTime ?: 0.0 else timeService.currentTime
    }

    override fun getCurrentVideoFrameRate(): Float {
        return frameRateService.currentVideoFrameRate
    }

    override fun getDroppedVideoFrames(): Int {
        return playbackService.r()
    }

    override fun getDuration(): Double {
        // As with current time, the -1.0 fallback only covers a null ad service, which isAd()
        // already rules out.
        return if(isAd()) adService?.duration ?: -1.0 else timeService.duration
    }

    override fun getMaxTimeShift(): Double {
        return timeService.maxTimeShift
    }

    override fun getPlaybackAudioData(): AudioQuality {
        return audioQualityService.playbackAudioData
    }

    override fun getPlaybackSpeed(): Float {
        return playbackService.playbackSpeed
    }

    override fun getPlaybackVideoData(): VideoQuality {
        return videoQualityService.playbackVideoData
    }

    override fun getSource(): Source? {
        // Returns the first source flagged active, or null when none is active or the list is
        // empty.
        return configService.y().sources.firstOrNull { it.isActive }
    }

    override fun getSubtitle(): SubtitleTrack? {
        return subtitleService.subtitle
    }

    override fun getTimeShift(): Double {
        return timeService.timeShift
    }

    override fun getVideoQuality(): VideoQuality {
        return videoQualityService.videoQuality
    }

    override fun getVolume(): Int {
        // Volume, mute, pause and play state all use the same routing. During an ad the ad service
        // answers, otherwise the playback service does.
        return if (isAd()) adVolume else playbackVolume
    }

    override fun isAd(): Boolean {
        return adService?.isAd ?: false
    }

    override fun isMuted(): Boolean {
        return if (isAd()) isAdMuted else isPlayerMuted
    }

    override fun isPaused(): Boolean {
        return if (isAd()) isAdPaused else isPlayerPaused
    }

    override fun isPlaying(): Boolean {
        return if (isAd()) isAdPlaying else isPlayerPlaying
    }

    override fun isStalled(): Boolean {
        return playbackService.isStalled
    }

    override fun mute() {
        // Both sides are muted so that the state stays the same when playback switches between ad
        // and content.
        playbackService.mute()
        adService?.mute()
    }

    fun n() {
        // Only resumes when an ad is active. Content playback is never started from here.
        if (isAd()) play()
    }

    private fun pauseAd() {
        adService?.pause()
    }

    private fun pausePlayer() {
        playbackService.pause()
    }

    private fun playAd() {
        adService?.play()
    }

    private fun playPlayer() {
        playbackService.play()
    }

    override fun pause() {
        if (isAd()) pauseAd() else pausePlayer()
    }

    override fun play() {
        if (isAd()) playAd() else playPlayer()
    }

    override fun preload() {
        preloadingService.preload()
    }

    override fun s() {
        exoPlayer.stop()
        exoPlayer.a(0L)
        exoPlayer.a()
    }

    override fun scheduleAd(adItem: AdItem) {
        adService?.scheduleAd(adItem)
    }

    override fun seek(time: Double) {
        // Seeking is silently ignored during an ad, while timeShift has no such guard.
        if(isAd()) return
        playbackService.seek(time)
    }

    override fun setAudio(id: String) {
        audioService.setAudio(id)
    }

    override fun setAudioQuality(id: String) {
        audioQualityService.setAudioQuality(id)
    }

    override fun a(speed: Float) {
        playbackService.playbackSpeed = speed
    }

    override fun setSubtitle(id: String?) {
        subtitleService.setSubtitle(id)
    }

    override fun setVideoQuality(id: String) {
        videoQualityService.setVideoQuality(id)
    }

    override fun setVolume(volume: Int) {
        // The volume is set on both sides, like mute, so returning from an ad keeps the same
        // level.
        playbackService.setVolume(volume)
        adService?.setVolume(volume)
    }

    override fun skipAd() {
        adService?.skipAd()
    }

    override fun b() {
        // Tears down in a fixed order: DRM session holder, ad service, DRM service, frame-rate
        // service, and finally the ExoPlayer wrapper through u.a.
        drmSessionManagerHolder.a()
        adService?.stop()
        drmService.stop()
        frameRateService.stop()
        u.a(exoPlayer)
    }

    override fun timeShift(time: Double) {
        playbackService.timeShift(time)
    }

    override fun unmute() {
        playbackService.unmute()
        adService?.unmute()
    }

    override fun m(): Boolean {
        return playbackService.isLive
    }

    private fun configureTrackSelector() {
        // Read before the selector calls so the cap from the adaptation config is applied after
        // the other settings.
        val maxVideoBitrateKbpsCap = configService.m().adaptationConfig.maxSelectableVideoBitrate

        trackSelector.b(configService.f())
        trackSelector.a(configService.p())
        trackSelector.a {
            // Tracks that automatic adaptive selection can't use are reported as
            // UnsupportedCodecOrFormat source warnings, with the track in the message.
            deficiencyService.a(SourceEvent.Warning(SourceWarningCode.UnsupportedCodecOrFormat,
                    "Track not supported for automatic adaptive selection: $it"))
        }
        // Goes through a(Int), which rebuilds the selector parameters with only the bitrate
        // changed.
        a(maxVideoBitrateKbpsCap)

        // When configService.w() is true, a tunneling audio session id is set. The id generator
        // needs API 21, so it only runs when com.bitmovin.player.util.r.a() returns at least 21.
        if(configService.w()) {
            val parametersBuilder =
                trackSelector.buildUponParameters()

            if (com.bitmovin.player.util.r.a() >= 21) {
                parametersBuilder.setTunnelingAudioSessionId(C.generateAudioSessionIdV21(context))
            }

            trackSelector.setParameters(parametersBuilder)
        }
    }

    override fun d(): PlayerConfig {
        return configService.m()
    }

    override fun f(): VrApi {
        return vr
    }

    @Throws(com.bitmovin.player.n.e.a::class)
    override fun a(playlistConfig: PlaylistConfig) {
        // Carried across the map iterations so that a later source can reuse the session manager
        // chosen for an earlier one.
        var drmSessionManager: DrmSessionManager? = null
        // A source whose media source can't be built is logged and reported to the deficiency
        // service, and mapping goes on with the remaining sources.
        val sources = com.bitmovin.player.c.a(playlistConfig)
            .map {
                try {
                    val sessionManager = resolveDrmSessionManager(drmSessionManager, it.config)
                    drmSessionManager = sessionManager
                    bitmovinMediaSourceFactory.a(it, bandwidthMeter, sessionManager)
                } catch (e: Exception) {
                    print(e)
                    u.a().debug("could not create media source", e)
                    u.a(e, deficiencyService)
                }
            }
        // Runs after all media sources exist and before the wrapper is given them.
        configureTrackSelector()
        try {
            // The second argument is the inverse of preloadAllSources. Errors while preparing are
            // reported rather than thrown.
            exoPlayer.a(sources, !playlistConfig.options.preloadAllSources)
        } catch (e: Exception) {
            u.a().debug("could not prepare video source", e)
            u.a(e, deficiencyService)
        }
    }

    // The previous session manager is only reused for a clear source when the tweak allows it
    private fun resolveDrmSessionManager(drmSessionManager: DrmSessionManager?, sourceConfig: SourceConfig) =
        drmSessionManager?.takeIf {
            // Example: the first source has a DRM config, so the factory creates manager M. The
            // second source is clear and the tweak is on, so it reuses M. With the tweak off, or
            // when the second source has its own DRM config, bitmovinMediaSourceFactory.b creates
            // a new manager.
            d().tweaksConfig.useDrmSessionForClearSources && sourceConfig.drmConfig == null
        } ?: bitmovinMediaSourceFactory.b(sourceConfig)

    override fun a(surface: Surface?) {
        exoPlayer.a(surface)
    }

    override fun a(surfaceHolder: SurfaceHolder?) {
        exoPlayer.a(surfaceHolder)
    }

    override fun a(viewGroup: ViewGroup?) {
        // Stored before forwarding, so the field keeps the view group even without an ad service.
        adViewGroup = viewGroup
        adService?.setAdViewGroup(adViewGroup)
    }

    override fun a(id: String) {
        subtitleService.removeSubtitle(id)
    }

    override fun a(maxVideoBitrateKbpsCap: Int) {
        // Builds on the current parameters, so tunneling and other settings stay and only the
        // maximum video bitrate changes.
        val builder = trackSelector.buildUponParameters()
        builder.setMaxVideoBitrate(maxVideoBitrateKbpsCap)
        trackSelector.setParameters(builder)
    }
}
