/*
 * Sends a playlist to a Cast receiver. It first tries to reuse the receiver's existing queue and
 * otherwise issues a full media load request, keeping at most one load in flight. When a source is
 * reported as loaded, it finds that source in the player's playlist by URL and sends the source's
 * subtitle tracks to the receiver. The event listener is registered on construction, while start()
 * adds the message listener. stop() cancels the pending load and the coroutine scope, so later
 * loadMedia calls launch nothing.
 */
package com.bitmovin.player.casting

import com.bitmovin.player.api.casting.RemoteControlConfig
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.casting.data.EventForwardingData
import com.bitmovin.player.casting.data.ForwardedEvents
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.PrivateCastSourceEvent
import com.bitmovin.player.util.CastContextProvider
import com.bitmovin.player.util.ScopeProvider
import com.bitmovin.player.util.TimeUtils
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class CastMediaLoader(
    private val messagingService: CastMessagingService,
    private val configService: PlayerSettings,
    private val dependencyCreator: CastContextProvider,
    private val scopeProvider: ScopeProvider,
) {
    private val coroutineScope = scopeProvider.createScope("CastMediaLoader")
    
    private var sourceUrl: String? = null
    private var pendingLoad: PendingResult<RemoteMediaClient.MediaChannelResult>? = null
    /**
     * Built fresh on each read, listing every event name known to ForwardedEvents; it is attached
     * to each load request as custom data.
     */
    private val customData: JSONObject
        get() {
            val data = EventForwardingData(
                ForwardedEvents.eventsByName.keys.toTypedArray()
            )
            return data.toJson()
        }

    init {
        registerEventListener()
    }

    fun start() {
        registerMessageListener()
    }

    // Drops the load in flight and ends the loader's coroutines.
    fun stop() {
        pendingLoad?.cancel()
        coroutineScope.cancel()
    }

    fun loadMedia(
        session: CastSession?, 
        playlistConfig: PlaylistConfig,
        remoteControlConfig: RemoteControlConfig,
        autoplay: Boolean, 
        playbackRate: Double, 
        startIndex: Int = 0, 
        currentTime: Double?,
        forceLoad: Boolean = false,
    ) {
        val queueBuilder = QueueBuilder.create(playlistConfig, remoteControlConfig)

        // Without a connected session the call returns quietly and any earlier pending load is
        // left untouched.
        if (session == null || !session.isConnected) return

        val queueOptions = CastQueueOptions.V3
        coroutineScope.launch {
            // The earlier request is cancelled first. Its callback then sees a cancelled status
            // and skips the reset, so it cannot clear the state belonging to the load started
            // here.
            pendingLoad?.cancel()
            pendingLoad = null
            sourceUrl = null

            val client = session.remoteMediaClient
            // Without forceLoad, a full load is only requested when the existing queue could not be reused
            val remoteMediaClient = if (forceLoad)
                client
            else if (loadQueue(client, queueBuilder, queueOptions, dependencyCreator, scopeProvider))
                null
            else
                client
            // A null client means the existing queue was reused, so no load request is sent.
            if (remoteMediaClient == null) return@launch

            val loadRequest = MediaLoadRequestData.Builder().apply {
                setQueueData(queueBuilder.buildQueueData(queueOptions, startIndex))
                setPlaybackRate(playbackRate)
                setAutoplay(autoplay)
                setCustomData(customData)
                // When currentTime is null no start position is set and the receiver picks its
                // own; otherwise seconds are converted to milliseconds.
                currentTime?.let {
                    setCurrentTime(TimeUtils.toMillis(it))
                }
            }.build()

            val pendingLoadResult = remoteMediaClient.load(loadRequest).also {
                // Only a finished or failed request clears the load state. A cancelled one is
                // ignored because a newer load may already own pendingLoad.
                it.setResultCallback { result ->
                    if (!result.status.isCanceled) {
                        sourceUrl = null
                        pendingLoad = null
                    }
                }
            }
            // Kept so the next loadMedia or stop() can cancel this request.
            pendingLoad = pendingLoadResult
        }
    }

    private fun registerMessageListener() {
        messagingService.addSourceLoadedListener(::onSourceLoaded)
    }

    private fun registerEventListener() {
        messagingService.addListener(PrivateCastSourceEvent.SourceLoaded::class, ::onSourceLoaded)
    }

    // Forwards the subtitle tracks of the loaded source to the receiver
    private fun onSourceLoaded(event: PrivateCastSourceEvent.SourceLoaded) {
        val url = event.url
        // The URL must match exactly. If no source matches, nothing is sent; if several match,
        // only the first is used.
        val source = configService.playlistConfig.sources.find { it.config.url == url }
        if (source != null) {
            addSubtitles(source.config.subtitleTracks)
        }
    }

    private fun addSubtitles(subtitles: List<SubtitleTrack>) {
        // Sends one addSubtitle command per track, in list order. An empty list sends nothing.
        subtitles.forEach { track ->
            messagingService.invokeCommand("addSubtitle", track)
        }
    }
}
