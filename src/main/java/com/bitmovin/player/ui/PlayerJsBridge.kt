/*
 * Exposes a Player, its fullscreen and picture-in-picture controls and its casting API to
 * JavaScript in a WebView through @JavascriptInterface methods. Simple values are returned
 * directly and richer objects as JSON strings. A coroutine samples playback time and forward
 * buffer levels every 100 ms into fields, and the matching getters return the last sample.
 * Duration and the live flag are cached and refreshed on player events. Polling starts at
 * construction when a source is set and on each Active event, stops on Inactive, and dispose must
 * be called to unregister listeners and cancel the scope.
 */
package com.bitmovin.player.ui

import android.net.Uri
import android.webkit.JavascriptInterface
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.buffer.BufferType
import com.bitmovin.player.api.casting.RemoteControlApi
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.media.MediaType
import com.bitmovin.player.api.source.LoadingState
import com.bitmovin.player.api.ui.UserInterfaceApi
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.Disposable
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.extensions.copy
import com.bitmovin.player.util.extensions.matches
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Also acts as a PlayerUiListener by passing uiReady, setUiSizes and
 * onUnsupportedUiVersionDetected straight on to the injected listener, so JavaScript can reach
 * that listener through this bridge.
 */
internal class PlayerJsBridge(
    private val player: Player,
    private val userInterface: UserInterfaceApi,
    private val playerUiListener: PlayerUiListener,
    private val remoteControl: RemoteControlApi,
    scopeProvider: ScopeProvider,
) : PlayerUiListener,
    Disposable {

    /**
     * Owned by this bridge and cancelled in dispose; polling and the play, pause, seek and
     * timeShift calls all run here.
     */
    private val scope = scopeProvider.createScope()
    /**
     * Holds at most one polling job, because startPolling cancels the previous one before
     * launching, so repeated Active events never stack pollers.
     */
    private var pollJob: Job? = null

    /**
     * Last sampled values, written by the polling loop; stopPolling resets them to 0.0, so
     * JavaScript reads zeros while the player is inactive.
     */
    private var currentTime: Double = 0.0
    private var audioBufferLength: Double = 0.0
    private var videoBufferLength: Double = 0.0

    /**
     * Read once at construction, then refreshed only by inactiveListener and timingListener, so
     * isLive and getDuration return this cached state.
     */
    private var duration = player.duration
    private var live = player.isLive

    /**
     * Kept as fields so the same function references can later be passed to player.off in dispose.
     */
    private val activeListener: (Event) -> Unit = {
        startPolling()
    }
    private val inactiveListener: (Event) -> Unit = {
        stopPolling()

        // Refresh the duration and live state after the player became inactive
        duration = player.duration
        live = player.isLive
    }
    /**
     * Registered for four event types (Loaded, Ready, PlaylistTransition and DurationChanged),
     * each of which re-reads duration and the live flag.
     */
    private val timingListener: (Event) -> Unit = {
        duration = player.duration
        live = player.isLive
    }

    init {
        // Starts polling when a source is already set at construction; otherwise polling waits for
        // the first Active event.
        if (player.source != null) {
            startPolling()
        }
        player.on(PlayerEvent.Active::class, activeListener)
        player.on(PlayerEvent.Inactive::class, inactiveListener)
        player.on(SourceEvent.Loaded::class, timingListener)
        player.on(PlayerEvent.Ready::class, timingListener)
        player.on(PlayerEvent.PlaylistTransition::class, timingListener)
        player.on(SourceEvent.DurationChanged::class, timingListener)
    }

    private fun startPolling() {
        pollJob?.cancel()
        // Poll the playback time and forward buffer levels every 100 ms
        pollJob = scope.launch {
            // The loop exits once the job is cancelled, either at this check or at the suspending
            // delay.
            while (isActive) {
                currentTime = player.currentTime
                // Forward buffer level per media type, taken from the level field of the player's
                // buffer API.
                audioBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Audio).level
                videoBufferLength = player.buffer.getLevel(BufferType.ForwardDuration, MediaType.Video).level

                // Sampling interval, so the cached time and buffer values can be up to about 100
                // ms behind the player.
                delay(100)
            }
        }
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
        // Reset after cancelling, so no late sample from the loop remains.
        currentTime = 0.0
        audioBufferLength = 0.0
        videoBufferLength = 0.0
    }

    @JavascriptInterface
    fun getCurrentTime(): Double {
        return currentTime
    }

    @JavascriptInterface
    fun getDuration(): Double {
        return duration
    }

    @JavascriptInterface
    fun play() {
        // Returns to JavaScript at once while the call runs later on the scope, so an isPlaying
        // query made right after may still report the old state.
        scope.launch {
            player.play()
        }
    }

    @JavascriptInterface
    fun pause() {
        scope.launch {
            player.pause()
        }
    }

    @JavascriptInterface
    fun seek(time: Double) {
        scope.launch {
            player.seek(time)
        }
    }

    @JavascriptInterface
    fun timeShift(time: Double) {
        scope.launch {
            player.timeShift(time)
        }
    }

    @JavascriptInterface
    fun mute() {
        // Unlike play and pause, this is called directly on the thread that invoked the JavaScript
        // interface.
        player.mute()
    }

    @JavascriptInterface
    override fun uiReady() {
        playerUiListener.uiReady()
    }

    @JavascriptInterface
    override fun setUiSizes(top: Double, bottom: Double) {
        playerUiListener.setUiSizes(top, bottom)
    }

    @JavascriptInterface
    override fun onUnsupportedUiVersionDetected() {
        playerUiListener.onUnsupportedUiVersionDetected()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }

    @JavascriptInterface
    fun isPaused(): Boolean = player.isPaused

    @JavascriptInterface
    fun isPlaying(): Boolean = player.isPlaying

    /**
     * Returns the cached flag, not player.isLive at the time of the call.
     */
    @JavascriptInterface
    fun isLive(): Boolean = live

    @JavascriptInterface
    fun isMuted(): Boolean = player.isMuted

    @JavascriptInterface
    fun isStalled(): Boolean = player.isStalled

    @JavascriptInterface
    fun isCasting(): Boolean {
        return remoteControl.isCasting
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean {
        return remoteControl.isCastAvailable
    }

    @JavascriptInterface
    fun castVideo() {
        remoteControl.castVideo()
    }

    @JavascriptInterface
    fun castStop() {
        remoteControl.castStop()
    }

    @JavascriptInterface
    fun enterFullscreen() {
        userInterface.enterFullscreen()
    }

    @JavascriptInterface
    fun exitFullscreen() {
        userInterface.exitFullscreen()
    }

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        return userInterface.isFullscreen
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        userInterface.enterPictureInPicture()
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        userInterface.exitPictureInPicture()
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return userInterface.isPictureInPicture
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        return userInterface.isPictureInPictureAvailable
    }

    @JavascriptInterface
    fun getSource(): String? {
        // Yields null unless a source exists and its loadingState is Loaded; for example, while
        // the source is still loading, JavaScript receives null.
        val source =
            player.source?.takeIf { it.loadingState == LoadingState.Loaded } ?: return null
        return source.config.toJson()
    }

    @JavascriptInterface
    fun getConfig(): String {
        return player.config.toJson()
    }

    @JavascriptInterface
    fun getPlaybackVideoData(): String {
        return player.playbackVideoData.toJson()
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String {
        return player.playbackAudioData.toJson()
    }

    @JavascriptInterface
    fun getPlaybackSpeed(): Float {
        return player.playbackSpeed
    }

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        player.playbackSpeed = speed
    }

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        return audioBufferLength
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        return videoBufferLength
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        return player.availableAudio.toJson()
    }

    @JavascriptInterface
    fun getAudio(): String? {
        // The current track may be absent, so the converted value and the return type are
        // nullable.
        return player.audio.toJson()
    }

    @JavascriptInterface
    fun setAudio(trackId: String) {
        player.setAudio(trackId)
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return player.availableAudioQualities.toJson()
    }

    @JavascriptInterface
    fun getAudioQuality(): String? {
        return player.audioQuality.toJson()
    }

    @JavascriptInterface
    fun setAudioQuality(qualityId: String) {
        player.setAudioQuality(qualityId)
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return player.availableSubtitles.toJson()
    }

    @JavascriptInterface
    fun getSubtitle(): String? {
        return player.subtitle.toJson()
    }

    /**
     * A null id is passed on to the player unchanged.
     */
    @JavascriptInterface
    fun setSubtitle(subtitleId: String?) {
        player.setSubtitle(subtitleId)
    }

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return player.availableVideoQualities.toJson()
    }

    @JavascriptInterface
    fun getVideoQuality(): String? {
        return player.videoQuality.toJson()
    }

    @JavascriptInterface
    fun setVideoQuality(qualityId: String) {
        player.setVideoQuality(qualityId)
    }

    @JavascriptInterface
    fun getVolume(): Int {
        return player.volume
    }

    @JavascriptInterface
    fun setVolume(volume: Int) {
        player.volume = volume
    }

    @JavascriptInterface
    fun getStereo(): Boolean {
        return player.vr.isStereo
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.vr.isStereo = stereo
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.vr.isGyroscopeEnabled = false
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.vr.isGyroscopeEnabled = true
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.vr.isGyroscopeEnabled
    }

    @JavascriptInterface
    fun getViewingDirection(): String? {
        return player.vr.viewingDirection.toJson()
    }

    @JavascriptInterface
    fun setViewingDirection(viewingDirection: String?) {
        // Parses the JSON text into a ViewingDirection with the shared Gson instance and assigns
        // the result to the VR API as is.
        val viewingDirectionObject =
            JsonConverter.gson().fromJson(viewingDirection, ViewingDirection::class.java)
        player.vr.viewingDirection = viewingDirectionObject
    }

    @JavascriptInterface
    fun moveViewingDirection(direction: String?) {
        // Parses the JSON text into a Vector3 and hands it to moveViewingDirection.
        val directionObject = JsonConverter.gson().fromJson(direction, Vector3::class.java)
        player.vr.moveViewingDirection(directionObject)
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.vr.viewingDirectionChangeThreshold
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.vr.viewingDirectionChangeThreshold = threshold
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double {
        return player.vr.viewingDirectionChangeEventInterval
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.vr.viewingDirectionChangeEventInterval = interval
    }

    @JavascriptInterface
    fun getTimeShift(): Double {
        return player.timeShift
    }

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int {
        return player.droppedVideoFrames
    }

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        // getThumbnail may return null for the given time, in which case the null is converted and
        // returned.
        val thumbnail = player.getThumbnail(time)?.let {
            // For file URIs, line breaks in the URI string are percent-encoded
            if (it.uri.scheme matches "file") it.copy(uri = Uri.parse(it.uri.toString().replace("\n", "%0A"))) else it
        }
        return thumbnail.toJson()
    }

    /**
     * Listeners are removed first so that an Active event can no longer restart polling; then
     * polling is stopped and the whole scope is cancelled, which also drops any pending play,
     * pause or seek coroutines.
     */
    override fun dispose() {
        player.off(activeListener)
        player.off(inactiveListener)
        player.off(timingListener)
        stopPolling()
        scope.cancel()
    }
}
