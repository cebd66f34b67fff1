/*
 * Keeps one tracking session manager per distinct DRM config key, preparing each as it is
 * registered and releasing every tracked session together.
 */
package com.bitmovin.player.drm

import com.bitmovin.player.api.drm.DrmConfig
import com.bitmovin.player.util.DeviceInfo
import com.google.android.exoplayer2.drm.DrmSessionManager

internal class DrmSessionManagerRegistry {
    private val sessionManagers = mutableMapOf<DrmConfigKey, TrackingDrmSessionManager>()

    internal fun getSessionManager(drmConfig: DrmConfig): DrmSessionManager? =
        sessionManagers[toDrmConfigKey(drmConfig)]

    internal fun registerSessionManager(
        drmConfig: DrmConfig,
        drmSessionManager: TrackingDrmSessionManager
    ) {
        // Registering twice for configs that map to the same key throws IllegalStateException
        // before the new manager is prepared.
        check(sessionManagers[toDrmConfigKey(drmConfig)] == null) {
            "drm session manager already present for this config."
        }

        drmSessionManager.prepare()
        sessionManagers[toDrmConfigKey(drmConfig)] = drmSessionManager
    }

    internal fun releaseAll() {
        // Below API 18 nothing is released and the map keeps its entries.
        if (DeviceInfo.sdkVersion < 18) return

        sessionManagers.values.forEach(TrackingDrmSessionManager::releaseSessions)
        sessionManagers.clear()
    }
}
