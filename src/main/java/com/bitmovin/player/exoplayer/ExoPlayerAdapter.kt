/*
 * Wraps a SimpleExoPlayer behind PlaybackEngine, building it from the supplied track selector,
 * load control and bandwidth meter, plus a renderer factory whose metadata and frame callbacks fan
 * out to locally registered receivers. Most calls go through runOnAppThread, which blocks the
 * caller until the block has run on the player's application looper. Each listener kind is kept in
 * a local set and is also registered on the player, so that release can detach every one of them.
 * Media source listeners are attached to each current MediaSource rather than to the player, and
 * are moved across whenever setMediaSources replaces the sources.
 */
package com.bitmovin.player.exoplayer

import android.content.Context
import android.os.Handler
import android.view.Surface
import android.view.SurfaceHolder
import com.bitmovin.player.api.DeviceDescription
import com.bitmovin.player.datasource.AbrEstimatorSettings
import com.bitmovin.player.metadata.MetadataListener
import com.bitmovin.player.render.CallbackRenderersFactory
import com.bitmovin.player.exoplayer.trackselection.TrackSelectorWrapper
import com.bitmovin.player.util.DependencyCreator
import com.bitmovin.player.util.DependencyCreatorProvider
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.text.TextOutput
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.video.VideoListener
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.runBlocking

internal class ExoPlayerAdapter(
    context: Context,
    private val mainHandler: Handler,
    trackSelector: TrackSelectorWrapper,
    private var loadControl: BufferLoadControl,
    bandwidthMeter: AbrEstimatorSettings,
    shouldEmitAllPendingMetadataOnStreamEnd: () -> Boolean,
    shouldApplyTtmlRegionWorkaround: () -> Boolean,
    devicesThatRequireSurfaceWorkaround: List<DeviceDescription>,
) : PlaybackEngine {
    private val dependencyCreator: DependencyCreator = DependencyCreatorProvider.create()
    /**
     * Lazy because simpleExoPlayer is declared further down; the first access happens in init,
     * after the player has been built, so the looper already exists.
     */
    private val appThreadDispatcher: MainCoroutineDispatcher by lazy { dependencyCreator.createDispatcher(simpleExoPlayer.applicationLooper, "ExoPlayer app thread dispatcher") }

    /**
     * Each set is immutable and replaced on every += or -=, so a forEach in a callback iterates a
     * snapshot. Adding an equal listener twice still leaves a single entry.
     */
    private var analyticsListeners = setOf<AnalyticsListener>()
    private var textOutputs = setOf<TextOutput>()
    private var videoListeners = setOf<VideoListener>()
    private var metadataOutputs = setOf<MetadataOutput>()
    private var mediaSourceListeners = setOf<MediaSourceEventListener>()
    private var playerListeners = setOf<Player.EventListener>()
    private var renderFrameBlocks = setOf<() -> Unit>()

    /**
     * Mirrors the list last passed to setMediaSources, so media source listeners can be attached
     * to and detached from exactly those sources.
     */
    private val mediaSources = mutableListOf<MediaSource>()
    /**
     * At most one of surfaceHolder and surface is non-null, because each surface setter clears the
     * other field.
     */
    private var surfaceHolder: SurfaceHolder? = null
    private var surface: Surface? = null
    /**
     * Set by release and never reset; once true, every listener add and remove call does nothing.
     */
    private var released: Boolean = false

    /**
     * Only outputs that also implement MetadataListener get the variant with the track time
     * offset; plain MetadataOutputs receive metadata only through their own registration on the
     * player.
     */
    private val metadataCallback: (Metadata, Double) -> Unit = { metadata, trackTimeOffset ->
        metadataOutputs.mapNotNull { it as? MetadataListener }.forEach { metadataListener ->
            metadataListener.onMetadata(metadata, trackTimeOffset)
        }
    }

    /**
     * Runs every registered block on each render callback; blocks are not removed after they run,
     * so a one-shot caller must remove its own block.
     */
    private val renderFrameCallback: () -> Unit = {
        renderFrameBlocks.forEach { it.invoke() }
    }

    private val rendererFactory = CallbackRenderersFactory(
        context,
        metadataCallback,
        renderFrameCallback,
        shouldEmitAllPendingMetadataOnStreamEnd,
        shouldApplyTtmlRegionWorkaround,
        devicesThatRequireSurfaceWorkaround,
    )

    /**
     * Disables throwing when buffering gets stuck and builds with eager preparation;
     * setMediaSources later overrides the lazy-preparation flag for each playlist.
     */
    private val simpleExoPlayer: SimpleExoPlayer = dependencyCreator.createSimpleExoPlayer(context, rendererFactory)
        .setTrackSelector(trackSelector).setLoadControl(loadControl).setBandwidthMeter(bandwidthMeter)
        .experimentalSetThrowWhenStuckBuffering(false).setUseLazyPreparation(false).build()

    init {
        addListenersToPlayer()

        if (surface != null) {
            runOnAppThread { simpleExoPlayer.setVideoSurface(surface) }
        } else if (surfaceHolder != null) {
            runOnAppThread { simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder) }
        }

        // Applies the defaults: normal speed, full volume, paused, and default seek parameters.
        // Each one is a separate blocking call on the app thread.
        setPlaybackParameters(PlaybackParameters.DEFAULT)
        setVolume(1f)
        setPlayWhenReady(false)
        setSeekParameters(SeekParameters.DEFAULT)
    }

    /**
     * Registers every cached listener on the player; media source listeners are handled by
     * addMediaSourceListeners because they belong to the sources.
     */
    private fun addListenersToPlayer() {
        analyticsListeners.forEach { simpleExoPlayer.addAnalyticsListener(it) }
        textOutputs.forEach { simpleExoPlayer.addTextOutput(it) }
        videoListeners.forEach { simpleExoPlayer.addVideoListener(it) }
        metadataOutputs.forEach { simpleExoPlayer.addMetadataOutput(it) }
        playerListeners.forEach { simpleExoPlayer.addListener(it) }
    }

    /**
     * Attaches every listener to every source, so n listeners and m sources give n × m
     * registrations. Events are delivered through mainHandler.
     */
    private fun addMediaSourceListeners() {
        mediaSourceListeners.forEach { listener ->
            mediaSources.forEach { it.addEventListener(mainHandler, listener) }
        }
    }

    /**
     * Does not touch renderFrameBlocks. It must run after removeListenersFromPlayer, since that
     * iterates these same sets to detach the listeners.
     */
    private fun clearListeners() {
        analyticsListeners = setOf()
        textOutputs = setOf()
        videoListeners = setOf()
        metadataOutputs = setOf()
        mediaSourceListeners = setOf()
        playerListeners = setOf()
    }

    /**
     * Detaches the listeners from the sources and the player before releasing, so no callback
     * reaches them from the player's release.
     */
    private fun releaseOnAppThread() {
        removeMediaSourceListeners()
        removeListenersFromPlayer()
        runOnAppThread { simpleExoPlayer.release() }
    }

    private fun removeListenersFromPlayer() {
        analyticsListeners.forEach { simpleExoPlayer.removeAnalyticsListener(it) }
        textOutputs.forEach { simpleExoPlayer.removeTextOutput(it) }
        videoListeners.forEach { simpleExoPlayer.removeVideoListener(it) }
        metadataOutputs.forEach { simpleExoPlayer.removeMetadataOutput(it) }
        playerListeners.forEach { simpleExoPlayer.removeListener(it) }
    }

    private fun removeMediaSourceListeners() {
        mediaSourceListeners.forEach { listener ->
            mediaSources.forEach { it.removeEventListener(listener) }
        }
    }

    /**
     * Each getter blocks the caller until the value has been read on the app thread.
     */
    override val currentPosition: Long
        get() = runOnAppThread { simpleExoPlayer.currentPosition }

    override val bufferedPosition: Long
        get() = runOnAppThread { simpleExoPlayer.bufferedPosition }

    override val rendererCount: Int
        get() = runOnAppThread { simpleExoPlayer.rendererCount }

    override val currentTrackSelections: TrackSelectionArray
        get() = runOnAppThread { simpleExoPlayer.currentTrackSelections }

    override val playbackParameters: PlaybackParameters
        get() = runOnAppThread { simpleExoPlayer.playbackParameters }

    override val currentWindowIndex: Int
        get() = runOnAppThread { simpleExoPlayer.currentWindowIndex }

    override val currentTimeline: Timeline
        get() = runOnAppThread { simpleExoPlayer.currentTimeline }

    override val currentMediaItem: MediaItem?
        get() = runOnAppThread { simpleExoPlayer.currentMediaItem }

    /**
     * Clears surface so that the two fields never both hold a target.
     */
    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder?) {
        this.surfaceHolder = surfaceHolder
        surface = null
        runOnAppThread { simpleExoPlayer.setVideoSurfaceHolder(surfaceHolder) }
    }

    override fun setVideoSurface(surface: Surface?) {
        this.surface = surface
        surfaceHolder = null
        runOnAppThread { simpleExoPlayer.setVideoSurface(surface) }
    }

    override fun playbackState(): Int = runOnAppThread { simpleExoPlayer.playbackState }

    override fun getCurrentManifest(): Any? = runOnAppThread { simpleExoPlayer.currentManifest }

    override fun getDuration(): Long = runOnAppThread { simpleExoPlayer.duration }

    override fun isCurrentWindowLive(): Boolean = runOnAppThread { simpleExoPlayer.isCurrentWindowLive }

    override fun getPlayWhenReady(): Boolean = runOnAppThread { simpleExoPlayer.playWhenReady }

    /**
     * Reads the format directly on the calling thread, without runOnAppThread.
     */
    override fun videoFormat(): Format? = simpleExoPlayer.videoFormat

    override fun getAudioFormat(): Format? = simpleExoPlayer.audioFormat

    override fun setPlaybackParameters(playbackParameters: PlaybackParameters) {
        runOnAppThread { simpleExoPlayer.playbackParameters = playbackParameters }
    }

    override fun setVolume(volume: Float) {
        // Clamps to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
        runOnAppThread { simpleExoPlayer.volume = volume.coerceIn(0f, 1f) }
    }

    override fun setSeekParameters(seekParameters: SeekParameters) {
        runOnAppThread { simpleExoPlayer.setSeekParameters(seekParameters) }
    }

    /**
     * The order matters. Listeners are detached from the old sources before the list is cleared,
     * because afterwards there would be no reference left to detach them from. They are attached
     * to the new sources before prepare, so events raised during preparation reach them. Every
     * call ends in prepare, so loading starts immediately.
     */
    override fun setMediaSources(mediaSources: List<MediaSource>, useLazyPreparation: Boolean) {
        runOnAppThread {
            removeMediaSourceListeners()
            this@ExoPlayerAdapter.mediaSources.apply {
                clear()
                addAll(mediaSources)
            }
            addMediaSourceListeners()

            simpleExoPlayer.apply {
                setUseLazyPreparation(useLazyPreparation)
                setMediaSources(mediaSources)
                prepare()
            }
        }
    }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        runOnAppThread { simpleExoPlayer.playWhenReady = playWhenReady }
    }

    /**
     * Clears playWhenReady after stopping, so the player stays paused when it is prepared again.
     */
    override fun stop() {
        runOnAppThread {
            simpleExoPlayer.stop()
            setPlayWhenReady(false)
        }
    }

    override fun seekTo(position: Long) {
        runOnAppThread { simpleExoPlayer.seekTo(position) }
    }

    /**
     * Seeks to a position within the given window of the current timeline, rather than within the
     * current window.
     */
    override fun seekTo(windowIndex: Int, position: Long) {
        runOnAppThread { simpleExoPlayer.seekTo(windowIndex, position) }
    }

    override fun clearMediaItems() {
        runOnAppThread { simpleExoPlayer.clearMediaItems() }
    }

    /**
     * Setting the flag first makes any later listener calls no-ops. clearListeners runs last
     * because releaseOnAppThread still needs the sets to detach each listener.
     */
    override fun release() {
        released = true
        releaseOnAppThread()
        clearListeners()
    }

    /**
     * Null arguments and calls made after release are ignored. The set records the listener so
     * that release can remove it later. The same pattern is used by every add and remove method
     * below, except the frame callbacks.
     */
    override fun addTextOutput(textOutput: TextOutput?) {
        if (!released && textOutput != null) {
            textOutputs += textOutput
            simpleExoPlayer.addTextOutput(textOutput)
        }
    }

    override fun removeTextOutput(textOutput: TextOutput?) {
        if (!released && textOutput != null) {
            textOutputs -= textOutput
            simpleExoPlayer.removeTextOutput(textOutput)
        }
    }

    override fun addMetadataOutput(metadataOutput: MetadataOutput?) {
        if (!released && metadataOutput != null) {
            metadataOutputs += metadataOutput
            simpleExoPlayer.addMetadataOutput(metadataOutput)
        }
    }

    override fun removeMetadataOutput(metadataOutput: MetadataOutput?) {
        if (!released && metadataOutput != null) {
            metadataOutputs -= metadataOutput
            simpleExoPlayer.removeMetadataOutput(metadataOutput)
        }
    }

    override fun addAnalyticsListener(analyticsListener: AnalyticsListener?) {
        if (!released && analyticsListener != null) {
            analyticsListeners += analyticsListener
            simpleExoPlayer.addAnalyticsListener(analyticsListener)
        }
    }

    override fun removeAnalyticsListener(analyticsListener: AnalyticsListener?) {
        if (!released && analyticsListener != null) {
            analyticsListeners -= analyticsListener
            simpleExoPlayer.removeAnalyticsListener(analyticsListener)
        }
    }

    override fun addPlayerListener(playerListener: Player.EventListener?) {
        if (!released && playerListener != null) {
            playerListeners += playerListener
            simpleExoPlayer.addListener(playerListener)
        }
    }

    override fun removePlayerListener(playerListener: Player.EventListener?) {
        if (!released && playerListener != null) {
            playerListeners -= playerListener
            simpleExoPlayer.removeListener(playerListener)
        }
    }

    /**
     * Attaches the listener to the sources that are current now. Recording it in the set means the
     * next setMediaSources attaches it to the new sources as well.
     */
    override fun addMediaSourceEventListener(mediaSourceEventListener: MediaSourceEventListener?) {
        if (!released && mediaSourceEventListener != null) {
            mediaSourceListeners += mediaSourceEventListener
            mediaSources.forEach { mediaSource ->
                mediaSource.addEventListener(mainHandler, mediaSourceEventListener)
            }
        }
    }

    /**
     * Detaches the listener only from the sources held at this moment; dropping it from the set
     * keeps later playlists from receiving it.
     */
    override fun removeMediaSourceEventListener(mediaSourceEventListener: MediaSourceEventListener?) {
        if (!released && mediaSourceEventListener != null) {
            mediaSourceListeners -= mediaSourceEventListener
            mediaSources.forEach { mediaSource ->
                mediaSource.removeEventListener(mediaSourceEventListener)
            }
        }
    }

    /**
     * Not gated by released and not cleared by release. Removal matches by equality, so the caller
     * must pass the same lambda instance it added.
     */
    override fun addFirstFrameCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks += onRenderFrameBlock
    }

    override fun removeFirstFrameCallback(onRenderFrameBlock: () -> Unit) {
        renderFrameBlocks -= onRenderFrameBlock
    }

    /**
     * Returns the type of the renderer at index, which should lie between 0 and rendererCount
     * minus 1.
     */
    override fun getRendererType(index: Int): Int = runOnAppThread { simpleExoPlayer.getRendererType(index) }

    // Runs the block synchronously on the player's application thread and returns its result.
    private fun <T> runOnAppThread(function: () -> T) = runBlocking(appThreadDispatcher.immediate) { function() }
}
