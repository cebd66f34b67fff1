/*
 * Connects a VR renderer and an orientation handler to the player's events. Orientation settings
 * and commands are forwarded to the handler, while the stereo flag is kept here and emits
 * VrStereoChanged when it changes. While started, each source load or playlist transition pushes
 * that source's config into the handler, the renderer and the stereo flag, and player inactivity
 * clears the config. Renderer frame callbacks drive the handler's update, but only while the
 * controller is running.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.event.Event
import com.bitmovin.player.api.event.PlayerEvent
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.AbstractStartable
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.event.EventEmitter2
import com.bitmovin.player.event.EventListener2
import com.bitmovin.player.vr.orientation.OrientationHandler
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class VrController(
    private val eventEmitter: EventEmitter2<Event, EventListener2>,
    private val configService: PlayerSettings,
    private val orientationHandler: OrientationHandler,
) : VrControl, AbstractStartable() {

    private var renderer: VrRenderer? = null
    /**
     * Starts false; afterChange emits only on a real change, so applying two stereo sources in a
     * row (true then true) emits a single event.
     */
    private val stereoDelegate = object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            if (oldValue != newValue) {
                eventEmitter.emit(PlayerEvent.VrStereoChanged(newValue))
            }
        }
    }

    /**
     * Keeping one instance lets removeUpdateCallback receive the same object that
     * addUpdateCallback registered.
     */
    private val updateCallback = VrRenderer.UpdateCallback { onViewingDirectionUpdate(it) }

    /**
     * These bound property references act as delegates, so reads and writes of the overrides below
     * go straight to orientationHandler and no value is stored here.
     */
    private val eventIntervalDelegate = orientationHandler::viewingDirectionChangeEventInterval
    private val thresholdDelegate = orientationHandler::viewingDirectionChangeThreshold
    private val gyroscopicProviderDelegate = orientationHandler::gyroscopicOrientationProvider
    private val touchProviderDelegate = orientationHandler::touchOrientationProvider
    private val viewingDirectionDelegate = orientationHandler::viewingDirection

    override var gyroscopicOrientationProvider: OrientationProvider? by gyroscopicProviderDelegate
    override var touchOrientationProvider: OrientationProvider? by touchProviderDelegate
    override var viewingDirection: ViewingDirection? by viewingDirectionDelegate
    override var viewingDirectionChangeEventInterval: Double by eventIntervalDelegate
    override var viewingDirectionChangeThreshold: Double by thresholdDelegate
    override val isGyroscopeEnabled: Boolean
        get() = orientationHandler.isGyroscopeEnabled
    override val isTouchControlEnabled: Boolean
        get() = orientationHandler.isTouchControlEnabled

    override var isStereo: Boolean by stereoDelegate

    /**
     * The old renderer loses its config and callback before the swap, so it stops driving updates.
     * The new renderer gets configService's current source config, not the last config from an
     * event.
     */
    override fun setVrRenderer(renderer: VrRenderer?) {
        // Clear current renderer
        this.renderer?.sourceConfig = null
        this.renderer?.removeUpdateCallback(updateCallback)

        // Register new renderer
        this.renderer = renderer
        renderer?.sourceConfig = configService.sourceConfig
        this.renderer?.addUpdateCallback(updateCallback)
    }

    /**
     * Subscribes to the source events that feed applySourceConfig and attaches the frame callback
     * to any renderer already set.
     */
    override fun start() {
        super.start()
        eventEmitter.on(SourceEvent.Load::class, ::onSourceLoad)
        eventEmitter.on(PlayerEvent.PlaylistTransition::class, ::onPlaylistTransition)
        eventEmitter.on(PlayerEvent.Inactive::class, ::onPlayerInactive)
        renderer?.addUpdateCallback(updateCallback)
    }

    /**
     * Undoes start: the callback is detached first, then the listeners. Bound references to the
     * same function and receiver compare equal, so off matches what on registered.
     */
    override fun stop() {
        renderer?.removeUpdateCallback(updateCallback)
        eventEmitter.off(::onSourceLoad)
        eventEmitter.off(::onPlaylistTransition)
        eventEmitter.off(::onPlayerInactive)
        super.stop()
    }

    private fun onSourceLoad(event: SourceEvent.Load) {
        applySourceConfig(event.source.config)
    }

    private fun onPlaylistTransition(event: PlayerEvent.PlaylistTransition) {
        applySourceConfig(event.to.config)
    }

    /**
     * Clears the config in the handler and renderer but leaves isStereo at its last value.
     */
    private fun onPlayerInactive(event: PlayerEvent.Inactive) {
        orientationHandler.sourceConfig = null
        renderer?.sourceConfig = null
    }

    /**
     * Handler and renderer receive the config before isStereo is set, so any VrStereoChanged event
     * follows the config update.
     */
    private fun applySourceConfig(config: SourceConfig) {
        orientationHandler.sourceConfig = config
        renderer?.sourceConfig = config
        isStereo = config.vrConfig.isStereo
    }

    /**
     * Called by the renderer with the frame's time delta, which is passed through unchanged.
     */
    private fun onViewingDirectionUpdate(deltaTime: Double) {
        // Only update the orientation while this controller is running
        if (!this.isRunning) {
            return
        }

        orientationHandler.update(deltaTime)
    }

    /**
     * This and the next three lifecycle calls act only on the handler; the renderer and event
     * listeners are left as they are.
     */
    override fun release() {
        orientationHandler.release()
    }

    override fun pause() {
        orientationHandler.pause()
    }

    override fun resume() {
        orientationHandler.resume()
    }

    override fun destroy() {
        orientationHandler.destroy()
    }

    override fun moveViewingDirection(direction: Vector3) {
        orientationHandler.moveViewingDirection(direction)
    }

    /**
     * Gyroscope and touch toggles go to the handler, and isGyroscopeEnabled and
     * isTouchControlEnabled read its state back.
     */
    override fun enableGyroscope() {
        orientationHandler.enableGyroscope()
    }

    override fun disableGyroscope() {
        orientationHandler.disableGyroscope()
    }

    override fun enableTouchControl() {
        orientationHandler.enableTouchControl()
    }

    override fun disableTouchControl() {
        orientationHandler.disableTouchControl()
    }

}
