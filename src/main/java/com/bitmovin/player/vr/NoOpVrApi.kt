/*
 * Implements VrApi so that every setter and moveViewingDirection discard their input, and every
 * getter returns a fixed empty value: null for the orientation providers and viewing direction,
 * 0.0 for the two viewing-direction change settings, and false for the three flags. Nothing is
 * stored, so reading a value back after setting it never reflects the write, and calls may come in
 * any order.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection

internal class NoOpVrApi : VrApi {
    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return null
    }

    override fun setGyroscopicOrientationProvider(value: OrientationProvider?) {
        /* no-op */
    }

    override fun getTouchOrientationProvider(): OrientationProvider? {
        return null
    }

    override fun setTouchOrientationProvider(value: OrientationProvider?) {
        /* no-op */
    }

    override fun getViewingDirection(): ViewingDirection? {
        return null
    }

    override fun setViewingDirection(value: ViewingDirection?) {
        /* no-op */
    }

    /**
     * Returns 0.0, whereas RoutingVrApi reports negative infinity when it has no active VR, so
     * callers see a different default depending on which object they hold.
     */
    override fun getViewingDirectionChangeEventInterval(): Double {
        return 0.0
    }

    override fun setViewingDirectionChangeEventInterval(value: Double) {
        /* no-op */
    }

    override fun getViewingDirectionChangeThreshold(): Double {
        return 0.0
    }

    override fun setViewingDirectionChangeThreshold(value: Double) {
        /* no-op */
    }

    override fun isGyroscopeEnabled(): Boolean {
        return false
    }

    override fun setGyroscopeEnabled(value: Boolean) {
        /* no-op */
    }

    override fun isStereo(): Boolean {
        return false
    }

    override fun setStereo(value: Boolean) {
        /* no-op */
    }

    override fun isTouchControlEnabled(): Boolean {
        return false
    }

    override fun setTouchControlEnabled(isEnabled: Boolean) {
        /* no-op */
    }

    override fun moveViewingDirection(direction: Vector3) {
        /* no-op */
    }

    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        /* no-op */
    }
}
