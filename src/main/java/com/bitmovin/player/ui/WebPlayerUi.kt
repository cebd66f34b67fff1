/*
 * Hosts the web player UI in a transparent WebView added to the PlayerView and loads a local HTML
 * page whose CSS and JS URLs come from the player's style config as query parameters. Player and
 * view events are turned into JavaScript fireEvent calls and are queued until the page calls
 * uiReady. The page calls back through a PlayerJsBridge exposed as the "Android" interface and
 * through PlayerUiListener methods such as setUiSizes and uiReady. setPlayer clears readiness,
 * moves handler registrations to the new player and reloads the page, and destroy detaches
 * everything.
 */
package com.bitmovin.player.ui

import android.graphics.Color
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout
import com.bitmovin.player.PlayerView
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.json.JsonConverter
import com.bitmovin.player.util.DependencyCreatorProvider
import com.bitmovin.player.util.DeviceInfo
import com.bitmovin.player.util.DispatcherProvider
import com.bitmovin.player.util.extensions.encode
import com.bitmovin.player.util.extensions.postOnHandler
import com.google.android.gms.cast.framework.CastContext
import java.util.Collections
import kotlin.reflect.KClass

internal class WebPlayerUi(private val playerView: PlayerView) : PlayerUiListener {

    private val dependencyCreator = DependencyCreatorProvider.get()

    /**
     * Becomes null after destroy, so every later call that goes through webView?. does nothing.
     */
    private var webView: WebView? = dependencyCreator.createWebView(playerView.context)

    private var player: Player? = null

    private var javascriptBridge: PlayerJsBridge? = null

    /**
     * Set by the page through uiReady and cleared by setPlayer and destroy. It decides whether
     * events are sent straight away or queued.
     */
    private var uiReady = false

    /**
     * Reported by the page through setUiSizes and used by getUiTop and getUiBottom. They stay zero
     * until the page reports them.
     */
    private var uiOffsetTop: Double = 0.0
    private var uiOffsetBottom: Double = 0.0

    /**
     * Keyed by event class. The same lambda instances are later passed to off, so unregistering
     * only works because these maps keep them.
     */
    private val playerEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()
    private val uiEventHandlers = hashMapOf<KClass<out Event>, (Event) -> Unit>()

    // Events will be queued until the playerUI is ready
    private val eventCue: MutableList<Event> = Collections.synchronizedList(arrayListOf<Event>())

    /**
     * Stay empty until loadPlayerUi finds valid URLs, and empty values are still sent as empty
     * query parameters.
     */
    private var playerUiJs: String = ""
    private var playerUiCss: String = ""
    private var supplementalPlayerUiCss: String = ""

    init {
        webView?.let {
            it.background = null
            it.setBackgroundColor(Color.TRANSPARENT)
            it.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            playerView.addView(it)
            it.settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
            }
        }

        // The handlers must exist before setPlayer registers them.
        initPlayerEventHandlers()
        registerUiEventHandlers()

        // If playerView.player is null, this returns at the equality check, so no page loads until
        // a non-null player is set.
        setPlayer(playerView.player)
    }

    /************************************************************************************
     * Event handling
     ***********************************************************************************/

    /**
     * Emit the event when the GUI is ready, or save it to the queue until the GUI is ready
     */
    private fun emitOrQueueEvent(event: Event) {
        // Sends directly only when the queue is empty, so a new event never overtakes queued ones.
        if (uiReady && eventCue.size <= 0) {
            fireEventToGui(event)
        } else {
            eventCue.add(event)
        }
    }

    /**
     * Does nothing before the UI is ready. Otherwise it drains the queue oldest first.
     */
    private fun flushEventCue() {
        if (uiReady) {
            while (eventCue.size > 0) {
                val event = eventCue.removeAt(0)
                fireEventToGui(event)
            }
        }
    }

    private fun initPlayerEventHandlers() {
        playerEventHandlers.clear()

        // Gives each listed class a plain emit-or-queue handler. The assignments below then
        // overwrite the entries for the cast and ad events.
        registerHandlers(playerEventHandlers, PlayerEventUtils.eventClasses)


        // Special handling for CastStarted to replace null device names with "remote device".
        playerEventHandlers[PlayerEvent.CastStarted::class] = {
            var event = it as PlayerEvent.CastStarted

            if (event.deviceName == null) {
                // The substitute event keeps the original timestamp.
                event = PlayerEvent.CastStarted("remote device").apply { timestamp = it.timestamp }
            }
            // Same handling as all others – emit if ready, queue if not.
            emitOrQueueEvent(event)

            // Fire a "Ready" event as well
            emitOrQueueEvent(PlayerEvent.Ready())
        }

        // Special handling for CastStopped to send the Ready event in addition to the CastStopped.
        playerEventHandlers[PlayerEvent.CastStopped::class] = {
            // Same handling as all others – emit if ready, queue if not.
            emitOrQueueEvent(it)

            // Fire a "Ready" event as well
            emitOrQueueEvent(PlayerEvent.Ready())
        }

        // Special handling for CastWaitingForDevice to replace null device names with "remote device".
        playerEventHandlers[PlayerEvent.CastWaitingForDevice::class] = {
            var event = it as PlayerEvent.CastWaitingForDevice

            if (event.castPayload.deviceName == null) {
                // Copies the payload with the fallback device name and keeps the original
                // timestamp.
                event = event.copy(
                    castPayload = event.castPayload.copy(
                        deviceName = "remote device"
                    )
                 ).apply { timestamp = it.timestamp }
            }
            // Same handling as all others – emit if ready, queue if not.
            emitOrQueueEvent(event)
        }

        // Hide the web view while an ad break is running
        playerEventHandlers[PlayerEvent.AdBreakStarted::class] =  {
            webView?.visibility = View.INVISIBLE

            // Send event
            emitOrQueueEvent(it)
        }

        // Restores visibility that AdBreakStarted set to INVISIBLE.
        playerEventHandlers[PlayerEvent.AdBreakFinished::class] =  {
            webView?.visibility = View.VISIBLE

            // Send event
            emitOrQueueEvent(it)
        }

        // These handlers are registered on playerView, not on the player.
        uiEventHandlers.clear()

        registerHandlers(uiEventHandlers, PlayerEventUtils.fullscreenEventClasses)
    }

    private fun loadPlayerUi() {
        // Only valid URLs overwrite the stored values. An invalid or missing URL keeps whatever
        // value an earlier load stored.
        player?.let { player ->
            val playerUiCss = player.config.styleConfig.playerUiCss.takeIf { PlayerEventUtils.isValidUrl(it) }
            if (playerUiCss != null) {
                this.playerUiCss = playerUiCss
            }

            val supplementalPlayerUiCss = player.config.styleConfig.supplementalPlayerUiCss.takeIf { PlayerEventUtils.isValidUrl(it) }
            if (supplementalPlayerUiCss != null) {
                this.supplementalPlayerUiCss = supplementalPlayerUiCss
            }

            val playerUiJs = player.config.styleConfig.playerUiJs.takeIf { PlayerEventUtils.isValidUrl(it) }
            if (playerUiJs != null) {
                this.playerUiJs = playerUiJs
            }
        }

        webView?.let { webView ->
            val query = "?uicss=${playerUiCss.encode()}" +
                    "&uijs=${playerUiJs.encode()}" +
                    "&supplementaluicss=${supplementalPlayerUiCss.encode()}"

            val url = "file:///android_asset/$PLAYER_UI_HTML$query"

            // Forces software rendering on API 17 and older.
            if (DeviceInfo.getSdkVersion() <= 17) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            // Creates a new bridge for the current player, and setJavascriptInterface disposes of
            // the previous one. With no player the bridge is null and the "Android" interface is
            // only removed.
            setJavascriptInterface(webView, createMessageHandler(), "Android")

            // Loading is posted to the WebView's handler rather than run in place.
            postOnHandler(webView.handler) { loadUrlOnView(webView, url) }
        }
    }

    /**
     * Registers on whatever player is currently stored, so it must run after this.player is
     * assigned.
     */
    private fun registerPlayerEventHandlers() {
        player?.let { player ->
            playerEventHandlers.forEach {
                player.on(it.key, it.value)
            }
        }
    }

    private fun registerUiEventHandlers() {
        uiEventHandlers.forEach {
            playerView.on(it.key, it.value)
        }
    }

    private fun unregisterPlayerEventHandlers() {
        // Reads this.player, so setPlayer has to call it before it reassigns the field.
        player?.let {
            playerEventHandlers.forEach {
                player?.off(it.key, it.value)
            }
        }
    }

    private fun unregisterUiEventHandlers() {
        uiEventHandlers.forEach {
            playerView.off(it.key, it.value)
        }
    }

    /************************************************************************************
     * getters
     ***********************************************************************************/

    fun getUiBottom(): Double {
        // The inner return exits the method directly. For example, top 100, height 500 and bottom
        // offset 60 give 540, and a missing WebView gives 0.0.
        return webView?.let {
            val webViewBottom = it.height + it.top
            return webViewBottom - uiOffsetBottom
        } ?: 0.0
    }

    fun getUiTop(): Double {
        // For example, top 100 plus offset 40 gives 140.
        return webView?.let {
            val webViewTop = it.top
            return webViewTop + uiOffsetTop
        } ?: 0.0
    }

    fun isWebViewVisible(): Boolean {
        return webView?.visibility == View.VISIBLE
    }

    /************************************************************************************
     * JS Communication
     ***********************************************************************************/

    fun requestUiSizes2() {
       executeJs("requestUiSizes();")
    }

    /************************************************************************************
     * PlayerUiListener implementation
     ***********************************************************************************/

    override fun onUnsupportedUiVersionDetected() {
        // Posted to the view, so the exception is thrown from the view's message queue instead of
        // inside this callback.
        playerView.post {
            throwUnsupportedUiError()
        }
    }

    /**
     * Only stored here; getUiTop and getUiBottom read them on their next call.
     */
    override fun setUiSizes(topOffset: Double, bottomOffset: Double) {
        uiOffsetTop = topOffset
        uiOffsetBottom = bottomOffset
    }

    override fun uiReady() {
        // Queued events are posted before the size request, and both go to the same handler, so
        // the page receives them in that order.
        uiReady = true
        flushEventCue()

        requestUiSizes2()
    }

    /************************************************************************************
     * public functions
     ***********************************************************************************/

    fun setPlayer(player: Player?) {
        // For the same instance, handlers are not re-registered and the page is not reloaded.
        if (this.player == player) {
            return
        }

        unregisterPlayerEventHandlers()
        this.player = player
        // The page is reloaded below, so events queue until the new page reports ready again.
        uiReady = false
        if (player != null) {
            registerPlayerEventHandlers()

            // When a player is added after an active Cast API connection has been established,
            // the UI needs to be notified that we're casting.
            if (player.isCasting) {
                // Takes the friendly name of the current cast session, falling back to "remote
                // device".
                val deviceName = CastContext.getSharedInstance(playerView.context)
                    .sessionManager.currentCastSession?.castDevice?.friendlyName ?: "remote device"
                emitOrQueueEvent(PlayerEvent.CastStarted(deviceName))
            }
        }
        // Also runs with a null player, and then loads with the previously stored URLs.
        loadPlayerUi()
    }

    /**
     * Passes event[event] to GUI
     * @param event Instance of Event that is emitted
     */
    private fun fireEventToGui(event: Event) {
        // Builds fireEvent('<event name>', '<encoded JSON>'); the JSON is encoded so it can sit
        // inside the single quotes.
        val jsCall = "${"fireEvent("}${StringBuilder().append('\'').append(PlayerEventUtils.getEventName(event)).append("', ")
                .toString()}${'\''}${JsonConverter.serializer().toJson(event).encode()}${'\''});"
        executeJs(jsCall)

        // Serializes the event a second time for the log line.
        PlayerEventUtils.logger.debug("emitEventToGui. calling: $jsCall with: ${JsonConverter.serializer().toJson(event)}")
    }

    fun destroy() {
        unregisterPlayerEventHandlers()
        unregisterUiEventHandlers()

        uiReady = false

        // After this the field is null, so executeJs, visibility changes and loads become no-ops.
        webView?.let {
            playerView.removeView(it)
            it.destroy()
            this.webView = null
        }
        javascriptBridge?.dispose()
        javascriptBridge = null

        playerUiJs = ""
        playerUiCss = ""
        supplementalPlayerUiCss = ""
    }

    fun setWebViewVisible(visible: Boolean) {
        webView?.let { webView ->
            postOnHandler(webView.handler) { webView.visibility = if(visible) View.VISIBLE else View.GONE }
        }
    }

    fun setCustomMessageHandler(customMessageHandler: CustomMessageHandler?) {
        // Passing null removes the custom interface. A non-null interface also receives the
        // WebView so it can reach the page.
        webView?.let { webView ->
            setJavascriptInterface(webView, customMessageHandler?.javascriptInterface, "BMPCustomMessageHandler")
            if (customMessageHandler?.javascriptInterface != null) {
                customMessageHandler.setWebView(webView)
            }
        }
    }

    /************************************************************************************
     * Helper
     ***********************************************************************************/

    private fun throwUnsupportedUiError() {
        throw IllegalStateException("Unsupported Bitmovin Player UI used. Please use any Bitmovin Player UI 3.x.")
    }

    private fun createMessageHandler(): PlayerJsBridge? {
        return player?.let {
            PlayerJsBridge(it, playerView, this, it, DispatcherProvider())
        }
    }

    /**
     * Every class in the list gets a fresh lambda that only emits or queues the event.
     */
    private fun registerHandlers(map: MutableMap<KClass<out Event>, (Event) -> Unit>, list: List<KClass<out Event>>) {
        for (eventType: KClass<out Event> in list) {
            map[eventType] = {
                emitOrQueueEvent(it)
            }
        }
    }

    private fun loadUrlOnView(webView: WebView, uri: String) {
        webView.loadUrl(uri);
    }

    private fun executeJs(js: String) {
        // Without a handler, for example when the view has no handler, the script is dropped
        // without notice.
        webView?.handler?.also { handler ->
            postOnHandler(handler) { evaluateJsOnWebView(js) }
        }
    }

    private fun evaluateJsOnWebView(jsCall: String) {
        if (webView == null) {
            PlayerEventUtils.logger.debug("sendJsToWebView. webView is null, so the js can not be send")
            return
        }

        // Uses evaluateJavascript on API 19 and newer, and falls back to a javascript: URL
        // otherwise.
        if (DeviceInfo.getSdkVersion() >= 19) {
            webView!!.evaluateJavascript(jsCall, null)
        } else {
            webView!!.loadUrl("javascript:$jsCall")
        }
    }

    private fun setJavascriptInterface(webView: WebView, obj: Any?, name: String) {
        webView.run {
            removeJavascriptInterface(name)
            // Only the "Android" slot tracks its object. The old bridge is disposed of before it
            // is replaced, and other interface names are not tracked.
            if((obj == null || obj is PlayerJsBridge) && name == "Android") {
                javascriptBridge?.dispose()
                javascriptBridge = obj as PlayerJsBridge?
            }
            obj?.let { addJavascriptInterface(it, name) }
        }
    }

    companion object {
        /**
         * File name of the page loaded from the app's assets.
         */
        private const val PLAYER_UI_HTML = "player-ui.html"
    }
}
