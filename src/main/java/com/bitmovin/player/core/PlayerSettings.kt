/*
 * Read-only view of the settings a player runs with: its config, key, playlist, current source and
 * timing values; the playlist is the only member that can be replaced, and the settings are also a
 * Startable.
 */
package com.bitmovin.player.core

import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.playlist.PlaylistConfig
import com.bitmovin.player.api.source.SourceConfig

interface PlayerSettings : Startable {
    val maxRetries: Int

    val userAgent: String

    /**
     * The only var here, so a holder of these settings can swap the whole playlist.
     */
    var playlistConfig: PlaylistConfig

    val formats: Array<String>

    /**
     * Nullable, so readers must handle the case where there is no source config.
     */
    val sourceConfig: SourceConfig?

    val key: String

    val maxBufferLength: Double

    val locale: String

    val playerConfig: PlayerConfig

    val tags: Array<String>

    val startTime: Double

    val sessionId: String

    val isDebugEnabled: Boolean

    val timeoutSeconds: Double

    val currentUrl: String
}
