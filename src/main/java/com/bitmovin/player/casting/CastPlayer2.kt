/*
 * Connects the local player to a Cast receiver by exchanging JSON messages over the Bitmovin
 * message namespace of the current cast session. Outgoing method calls and the receiver config are
 * serialized and posted to mainHandler for sending. Incoming messages are decoded into
 * PrivateCastEvent emissions on castEventEmitter. The start method wires up the message callback,
 * the CastStarted and remote PlayerState subscriptions and the RemoteMediaClient callback, and
 * stop removes each of them again. A seek to another queue item records the play or pause intent
 * so that onPlayerState can reapply it once the receiver reports ready.
 */
package com.bitmovin.player.casting

import android.os.Handler
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.EventEmitter
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.casting.data.RemoteControlCustomData
import com.bitmovin.player.casting.data.RemoteControlMessage
import com.bitmovin.player.casting.data.RemoteControlMethodCallMessageData
import com.bitmovin.player.casting.data.callback.CastEventCallback
import com.bitmovin.player.casting.data.callback.CastMessage
import com.bitmovin.player.casting.data.callback.CastMethodCallback
import com.bitmovin.player.casting.data.callback.CastMethodRegistry
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.EventBus2
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.PrivateCastEvent
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.TimeUtils
import com.bitmovin.player.util.threading.MainThreadExecutor
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.gson.JsonSyntaxException

/**
 * This is a helper class for actually controlling playback on the remote cast instance.
 */
internal class CastPlayer2(
        private val castContext: CastContext,
        private val mainHandler: Handler,
        private val playlistStateAggregator: CastRouter,
        private val eventEmitter: EventEmitter2<Event, PrivateCastEvent>,
        private val castEventEmitter: EventEmitter2<Event, PrivateCastEvent>,
        private val configService: PlayerSettings,
        private val castSourcesMapper: CastSession2,
        private val castSourcesManager: CastController
) : AbstractStartable(), CastMessagingService, EventEmitter<Event> by castEventEmitter, EventBus2<PrivateCastEvent> by castEventEmitter {

    /**
     * Last player state reported by the receiver; onPlayerState compares it with the incoming
     * state to detect a change from not ready to ready, then replaces it.
     */
    private var playerState = PlayerState()
    /**
     * Set only by a cross-item seek in seekRemoteClient, and cleared by onPlayerState on the next
     * not-ready to ready change.
     */
    private var seekPending = false
    /**
     * Play or pause intent captured from playerState when a queue jump starts, reapplied after the
     * jump.
     */
    private var resumeAfterSeek = false

    /**
     * Kept as a field so that stop can remove the same instance that start added to
     * BitmovinCastManager.
     */
    private val messageCallback = Cast.MessageReceivedCallback { _, _, message ->
        onMessageReceived(message)
    }

    /**
     * Both status callbacks hand the current remote media client to playlistStateAggregator, and
     * ignore updates that arrive after this component stops running.
     */
    private val remoteClientCallback = object : RemoteMediaClient.Callback() {
        override fun onQueueStatusUpdated() {
            if (!isRunning) {
                return
            }

            playlistStateAggregator.updateRemoteClient(castContext.getRemoteMediaClient())
        }

        override fun onStatusUpdated() {
            if (!isRunning) {
                return
            }

            playlistStateAggregator.updateRemoteClient(castContext.getRemoteMediaClient())
        }
    }

    /**
     * Sends the custom receiver config to the remote receiver.
     */
    override fun sendCustomReceiverConfig() {
        // The config comes from configService.playerConfig, so nothing is sent while that service
        // is not running.
        if (!configService.isRunning) {
            return
        }

        val data = RemoteControlCustomData("customReceiverConfig", configService.playerConfig.remoteControlConfig)
        // Message type 2 marks a custom data payload, whereas sendMethodCall uses type 1.
        val setReceiverConfigMessage = RemoteControlMessage(2, data)
        val json = JsonConverter.instance.toJson(setReceiverConfigMessage)

        sendMessage(json)
    }

    override fun start() {
        super.start()
        castEventEmitter.start()

        eventEmitter.on(PlayerEvent.CastStarted::class, ::onCastStarted)
        castEventEmitter.subscribe(PrivateCastEvent.PlayerState::class, ::onPlayerState)

        BitmovinCastManager.getInstance().addMessageReceivedCallback(messageCallback)

        // Session and remote client access go through mainHandler, as everywhere else in this
        // class.
        MainThreadExecutor.execute(mainHandler, Runnable { registerRemoteCallback() })
    }

    override fun stop() {
        BitmovinCastManager.getInstance().removeMessageReceivedCallback(messageCallback)
        eventEmitter.off<PlayerEvent.CastStarted>(::onCastStarted)
        castEventEmitter.unsubscribe<PrivateCastEvent.PlayerState>(::onPlayerState)
        castEventEmitter.stop()

        MainThreadExecutor.execute(mainHandler, Runnable { unregisterRemoteCallback() })
        playlistStateAggregator.reset()

        super.stop()
    }

    /**
     * Handles custom message from "remote receiver" side
     *
     * @param message the String message sent by the remote receiver
     */
    private fun onMessageReceived(message: String?) {
        // The decoded type field selects the handling: 0 carries a PlayerState, 1 a ready-made
        // event, and 2 a method call mapped to an event class. Malformed JSON is logged and
        // dropped.
        val callback: CastMessage
        try {
            callback = JsonConverter.instance.fromJson(message, CastMessage::class.java)
        } catch (ex: JsonSyntaxException) {
            logger.debug("unexpected custom cast messageReceivedCallback")
            return
        }

        val data = callback.data

        when (callback.type) {
            0 -> data?.let {
                // A type 0 payload is re-emitted as PrivateCastEvent.PlayerState, which reaches
                // onPlayerState through the subscription made in start. A null payload is skipped.
                val playerState = (it as PlayerState)
                emitPlayerState(playerState)
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val data2 = data as CastEventCallback<PrivateCastEvent>
                val event = data2.event
                castEventEmitter.emit(event)
            }

            2 -> {
                val methodCallback = data as CastMethodCallback<*>
                val method = methodCallback.method
                // The registry entry supplies the event class and the constructor parameter types,
                // and the arguments are passed to that constructor in order. For example, an entry
                // with two parameter types needs exactly two matching arguments, or reflection
                // throws and the message is dropped. An unknown name yields null, and casting that
                // null to PrivateCastEvent also throws into the same catch.
                val info = CastMethodRegistry.methods[method.name]

                val event = try {
                    info?.eventClass?.getConstructor(*info.parameterTypes)?.newInstance(*methodCallback.arguments) as PrivateCastEvent
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }

                castEventEmitter.emit(event)
            }

            else -> logger.debug("Could not detect messageReceivedCallback type: " + callback.type)
        }
    }

    /**
     * Sends a method call to the currently running caster.
     *
     * @param method the method name
     * @param arguments the method arguments
     */
    override fun sendMethodCall(method: String?, vararg arguments: Any) {
        // Wrapped as message type 1 and sent asynchronously through sendMessage.
        val methodMessage = RemoteControlMethodCallMessageData(method, arguments)
        val data = RemoteControlMessage(1, methodMessage)
        val json = JsonConverter.instance.toJson(data)

        sendMessage(json)
    }

    /**
     * Seeks via the remote player.
     *
     * @param to the source to seek in
     * @param timeSec the new offset into the timeline
     */
    override fun seek(to: Source, timeSec: Double) {
        // Negative offsets are clamped, so -2.5 seconds becomes 0.0 before the conversion. The
        // seek itself runs later on mainHandler.
        val timeMillis = TimeUtils.secondsToMillis(timeSec.coerceAtLeast(0.0))
        MainThreadExecutor.execute(mainHandler, Runnable { seekRemoteClient(to, timeMillis) })
    }

    private fun seekRemoteClient(source: Source, timeMillis: Long) {
        val sessionManager = castContext.sessionManager
        val currentCastSession = sessionManager.currentCastSession
        // Without a connected session there is no client to seek, and the request ends silently.
        val remoteMediaClient = (if (currentCastSession != null && currentCastSession.isConnected) {
            currentCastSession.remoteMediaClient
        } else {
            null
        }) ?: return

        // Position of the source in the remote queue. Null means there is no mapping, so the seek
        // is logged and abandoned.
        val index = castSourcesMapper.indexOf(source)
        if (index == null) {
            logger.warn("Seeking on the remote player is not possible, as the playlist state is inconsistent")
            return
        }

        val currentSource = castSourcesManager.currentSource
        // Reference equality decides the path. A seek in the current item uses MediaSeekOptions.
        // Any other source jumps to its queue index, starting at timeMillis.
        if (currentSource === source) {
            val seekOptions = MediaSeekOptions.Builder().setPosition(timeMillis).build()
            remoteMediaClient.seek(seekOptions)
        } else {
            // These flags are set before the jump so that the following ready transition in
            // onPlayerState can restore play or pause.
            seekPending = true
            resumeAfterSeek = playerState.isPlaying
            remoteMediaClient.queueJumpToItem(index, timeMillis, null)
        }
    }

    private fun sendMessage(message: String) {
        // Sending is posted to mainHandler, so this returns before the message goes out.
        MainThreadExecutor.execute(mainHandler, Runnable { sendMessageOnSession(message) })
    }

    private fun sendMessageOnSession(message: String) {
        val sessionManager = castContext.sessionManager
        val currentCastSession = sessionManager.currentCastSession
        // The message is dropped when the session is not connected or no namespace is set.
        if (!MainThreadExecutor.isConnected(currentCastSession)) return

        val namespace = BitmovinCastManager.getInstance().messageNamespace ?: return
        currentCastSession?.sendMessage(namespace, message)
    }

    private fun emitPlayerState(playerState: PlayerState) {
        castEventEmitter.emit(PrivateCastEvent.PlayerState(playerState))
    }

    /**
     * Handles incoming player state events from the "remote receiver" side
     *
     * @param playerStateEvent the event carrying the player state of the remote receiver
     */
    private fun onPlayerState(playerStateEvent: PrivateCastEvent.PlayerState) {
        val playerState = playerStateEvent.playerState
        // A cross-item seek is done only once the remote state changes from not ready to ready.
        // The stored play/pause intent is then reapplied, because jumping to another queue
        // item does not itself restore it.
        if (seekPending && !this.playerState.isReady && playerState.isReady) {
            // Cleared before acting, so later ready transitions do not repeat the play or pause
            // call.
            seekPending = false
            castContext.getRemoteMediaClient()?.let { client ->
                if (resumeAfterSeek) {
                    client.play()
                } else {
                    client.pause()
                }
            }
        }
        // Stored only after the check, so the check compares against the previously reported
        // state.
        this.playerState = playerState
    }

    private fun onCastStarted(castStarted: PlayerEvent.CastStarted) {
        val remoteMediaClient = castContext.getRemoteMediaClient()
        if (remoteMediaClient != null) {
            // Unregistering first keeps the callback attached once, even if registerRemoteCallback
            // already added it to this client.
            remoteMediaClient.unregisterCallback(remoteClientCallback)
            remoteMediaClient.registerCallback(remoteClientCallback)
        }

        // Called even when no client is available, in which case null is passed on.
        playlistStateAggregator.updateRemoteClient(remoteMediaClient)
    }

    /**
     * Registers only when a cast session with a remote client exists at the time the post runs.
     */
    private fun registerRemoteCallback() {
        val sessionManager = castContext.sessionManager
        val session = sessionManager.currentCastSession
        val remoteClient = session?.remoteMediaClient
        remoteClient?.registerCallback(remoteClientCallback)
    }

    /**
     * Mirrors registerRemoteCallback and is posted to mainHandler from stop.
     */
    private fun unregisterRemoteCallback() {
        val sessionManager = castContext.sessionManager
        val session = sessionManager.currentCastSession
        val remoteClient = session?.remoteMediaClient
        remoteClient?.unregisterCallback(remoteClientCallback)
    }
}
