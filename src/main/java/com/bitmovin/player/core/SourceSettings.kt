/*
 * Supplies player-wide settings, mostly through getters recomputed on each read from the player
 * config, the Android context and the current playlist. The device type comes from system features
 * and the UI mode, and with the device identifier it forms a string fixed at construction. The
 * active source in the mutable playlistConfig decides codec priorities and the tunneling flag,
 * with the player config as fallback.
 */
package com.bitmovin.player.core

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.vr.VrContentType
import com.bitmovin.player.util.DeviceInfo

internal open class SourceSettings(
    private val context: Context,
    override val playerConfig: PlayerConfig,
    private val licenseKey: String,
) : AbstractStartable(), PlayerSettings {

    /**
     * Computed once during construction as deviceType, a colon and the device identifier, for
     * example "tv:" followed by the identifier; userAgent returns this string.
     */
    private val licenseIdentifier = "$deviceType:${DeviceInfo.getDeviceIdentifier()}"

    /**
     * Evaluates to 40000 on each read.
     */
    override val maxRetries: Int
        get() = 40 * 1000

    override val maxBufferLength: Double
        get() = 30.0

    override val userAgent: String
        get() = licenseIdentifier

    override val key: String
        // The licensing server's URL: the system property player.licensing.url (e.g. a server on
        // this machine), else the placeholder address.
        get() = System.getProperty("player.licensing.url") ?: "https://licensing.example/licensing"

    override val currentUrl: String
        get() = context.applicationContext.packageName

    override val startTime: Double
        get() = 10.0

    override val timeoutSeconds: Double
        get() = playerConfig.liveConfig.minTimeShiftBufferDepth

    override val isDebugEnabled: Boolean
        get() {
            val vrContenType = sourceConfig?.vrConfig?.vrContentType

            // Tunneling is only allowed for sources whose VR content type is explicitly None.
            return vrContenType == VrContentType.None && playerConfig.playbackConfig.isTunneledPlaybackEnabled
        }

    open val deviceType: String
        get() {
            val pm = context.packageManager

            // The feature check comes first, so a device with that feature reports "firetv"
            // regardless of UI mode. A missing UI mode service falls through to "generic".
            return when {
                pm.hasSystemFeature("amazon.hardware.fire_tv") -> "firetv"
                else -> when (((context.getSystemService(Context.UI_MODE_SERVICE)) as UiModeManager?)?.currentModeType) {
                    Configuration.UI_MODE_TYPE_TELEVISION -> "tv"
                    Configuration.UI_MODE_TYPE_WATCH -> "watch"
                    Configuration.UI_MODE_TYPE_CAR -> "car"
                    else -> "generic"
                }
            }
        }

    override val sessionId: String
        get() = licenseKey

    override val locale: String
        get() = "3.6.0"

    override var playlistConfig: PlaylistConfig = PlaylistConfig(emptyList())

    /**
     * Null when the playlist is empty or no source is active; reassigning playlistConfig changes
     * the result on the next read.
     */
    override val sourceConfig: SourceConfig?
        get() = playlistConfig.sources.firstOrNull { it.isActive }?.config

    override val formats: Array<String>
        get() {
            // The active source's list wins. The player's playback config is used when there is no
            // active source or its list is null; tags follow the same rule.
            val formats = sourceConfig?.videoCodecPriority?.toTypedArray()
                ?: playerConfig.playbackConfig.videoCodecPriority.toTypedArray()

            return formats
        }

    override val tags: Array<String>
        get() {
            val tags = sourceConfig?.audioCodecPriority?.toTypedArray()
                ?: playerConfig.playbackConfig.audioCodecPriority.toTypedArray()

            return tags
        }
}
