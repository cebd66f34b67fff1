/*
 * Presents one VrApi that forwards to either the local player's vrApi or the casting player's vr,
 * choosing through three lambdas that are evaluated on every call, so the choice follows casting
 * state as it changes. Reads go to the single target that activeVr picks. Writes go through
 * applyToAll, which updates both players, or applyToActive, which limits the remote update to the
 * casting case. Once isDestroyed returns true, reads give fallback values and writes do nothing.
 */
package com.bitmovin.player.vr

import com.bitmovin.player.api.vr.VrApi
import com.bitmovin.player.api.vr.VrRenderer
import com.bitmovin.player.api.vr.orientation.OrientationProvider
import com.bitmovin.player.api.vr.orientation.Vector3
import com.bitmovin.player.api.vr.orientation.ViewingDirection
import com.bitmovin.player.core.CastingPlayer
import com.bitmovin.player.core.PlayerImpl

internal class RoutingVrApi(
    private val localPlayer: PlayerImpl,
    private val getRemotePlayer: () -> CastingPlayer?,
    private val isDestroyed: () -> Boolean,
    private val isCasting: () -> Boolean
) : VrApi {
    /**
     * Null after destruction, and also while casting if getRemotePlayer yields null or a player
     * whose vr is null. The local vrApi is not used as a fallback in that case, so the getters
     * return their defaults.
     */
    private val activeVr: VrApi?
        get() {
            if (isDestroyed()) {
                return null
            }

            return if (isCasting()) {
                getRemotePlayer()?.vr
            } else {
                localPlayer.vrApi
            }
        }

    private fun applyToAll(block: VrApi.() -> Unit) {
        if (isDestroyed()) {
            return
        }

        // Updates the remote player first and then the local one, whether or not casting is
        // active, so the setting is already in place on whichever player becomes active later.
        getRemotePlayer()?.vr?.block()
        localPlayer.vrApi.block()
    }

    // The remote player only receives the change while casting; the local player always does.
    private fun applyToActive(block: VrApi.() -> Unit) {
        if (isDestroyed()) {
            return
        }

        val remoteVr = getRemotePlayer()?.vr
        if (remoteVr != null && isCasting()) {
            remoteVr.block()
        }
        localPlayer.vrApi.block()
    }

    override fun getGyroscopicOrientationProvider(): OrientationProvider? {
        return activeVr?.gyroscopicOrientationProvider
    }

    override fun setGyroscopicOrientationProvider(value: OrientationProvider?) {
        applyToAll { gyroscopicOrientationProvider = value }
    }

    override fun getTouchOrientationProvider(): OrientationProvider? {
        return activeVr?.touchOrientationProvider
    }

    override fun setTouchOrientationProvider(value: OrientationProvider?) {
        applyToAll { touchOrientationProvider = value }
    }

    override fun getViewingDirection(): ViewingDirection? {
        return activeVr?.viewingDirection
    }

    override fun setViewingDirection(value: ViewingDirection?) {
        // Viewing direction, stereo mode and moveViewingDirection go through applyToActive. The
        // providers, interval, threshold, gyroscope, touch control and renderer go through
        // applyToAll.
        applyToActive { viewingDirection = value }
    }

    override fun getViewingDirectionChangeEventInterval(): Double {
        // With no active VR this yields negative infinity rather than 0.0, and the threshold
        // getter below does the same.
        return activeVr?.viewingDirectionChangeEventInterval ?: Double.NEGATIVE_INFINITY
    }

    override fun setViewingDirectionChangeEventInterval(value: Double) {
        applyToAll { viewingDirectionChangeEventInterval = value }
    }

    override fun getViewingDirectionChangeThreshold(): Double {
        return activeVr?.viewingDirectionChangeThreshold ?: Double.NEGATIVE_INFINITY
    }

    override fun setViewingDirectionChangeThreshold(value: Double) {
        applyToAll { viewingDirectionChangeThreshold = value }
    }

    override fun isGyroscopeEnabled(): Boolean {
        return activeVr?.isGyroscopeEnabled ?: false
    }

    override fun setGyroscopeEnabled(value: Boolean) {
        applyToAll { isGyroscopeEnabled = value }
    }

    override fun isStereo(): Boolean {
        return activeVr?.isStereo ?: false
    }

    override fun setStereo(value: Boolean) {
        applyToActive { isStereo = value }
    }

    override fun isTouchControlEnabled(): Boolean {
        return activeVr?.isTouchControlEnabled ?: false
    }

    override fun setTouchControlEnabled(value: Boolean) {
        applyToAll { isTouchControlEnabled = value }
    }

    override fun moveViewingDirection(direction: Vector3) {
        applyToActive { moveViewingDirection(direction) }
    }

    override fun setVrRenderer(vrRenderer: VrRenderer?) {
        applyToAll { setVrRenderer(vrRenderer) }
    }
}
