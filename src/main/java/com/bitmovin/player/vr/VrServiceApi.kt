/*
 * Adapts a VrControl to the VrApi interface by passing each getter and setter straight through to
 * the matching VrControl property or method, with no checks, caching or extra state. Only the
 * gyroscope and touch-control setters differ: they turn their Boolean into a call to an enable or
 * disable method instead of assigning it. Any validation or side effects therefore come from
 * VrControl itself.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

internal class VrServiceApi(private val vrService: VrControl): VrApi {
    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return vrService.gyroscopicOrientationProvider
    }

    override fun setGyroscopicOrientationProvider(value: OrientationProvider?) {
        vrService.gyroscopicOrientationProvider = value
    }

    override fun getTouchOrientationProvider(): OrientationProvider? {
        return vrService.touchOrientationProvider
    }

    override fun setTouchOrientationProvider(value: OrientationProvider?) {
        vrService.touchOrientationProvider = value
    }

    override fun getViewingDirection(): ViewingDirection? {
        return vrService.viewingDirection
    }

    override fun setViewingDirection(value: ViewingDirection?) {
        vrService.viewingDirection = value
    }

    override fun getViewingDirectionChangeEventInterval(): Double {
        return vrService.viewingDirectionChangeEventInterval
    }

    override fun setViewingDirectionChangeEventInterval(value: Double) {
        vrService.viewingDirectionChangeEventInterval = value
    }

    override fun getViewingDirectionChangeThreshold(): Double {
        return vrService.viewingDirectionChangeThreshold
    }

    override fun setViewingDirectionChangeThreshold(value: Double) {
        vrService.viewingDirectionChangeThreshold = value
    }

    override fun isGyroscopeEnabled(): Boolean {
        return vrService.isGyroscopeEnabled
    }

    override fun setGyroscopeEnabled(value: Boolean) {
        // True calls enableGyroscope and false calls disableGyroscope. Setting the current value
        // again still makes the call, because the current state is not read first.
        if (value) {
            vrService.enableGyroscope()
        } else {
            vrService.disableGyroscope()
        }
    }

    override fun isStereo(): Boolean {
        return vrService.isStereo
    }

    override fun setStereo(value: Boolean) {
        vrService.isStereo = value
    }

    override fun isTouchControlEnabled(): Boolean {
        return vrService.isTouchControlEnabled
    }

    override fun setTouchControlEnabled(value: Boolean) {
        // Uses the same mapping as setGyroscopeEnabled: true enables touch control and false
        // disables it, with no check of isTouchControlEnabled beforehand.
        if (value) {
            vrService.enableTouchControl()
        } else {
            vrService.disableTouchControl()
        }
    }

    override fun moveViewingDirection(direction: Vector3) {
        // Passes the vector on unchanged; any scaling or clamping of the move happens, if at all,
        // inside VrControl.
        vrService.moveViewingDirection(direction)
    }

    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        // A null renderer is passed on too, so VrControl detaches the one it had.
        vrService.setVrRenderer(vrRenderer)
    }
}
