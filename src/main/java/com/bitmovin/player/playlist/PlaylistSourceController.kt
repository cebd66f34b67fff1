package com.bitmovin.player.playlist

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.PlaybackController
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.Source2

/**
 * Responsible for returning the Playlist sources from the [configService] and for seeking
 * via the [playbackService].
 */
class PlaylistSourceController(
    private val playbackService: PlaybackController,
    private val configService: PlayerSettings
) : PlaylistApiBinding {

    override fun getSources(): List<Source2> {
        return PlaylistMapper.toSources(configService.playlistConfig)
    }

    override fun seek(source: Source, timeSeconds: Double) {
        // The source must be a Source2, or the cast throws. Seeking here means loading that source
        // at timeSeconds.
        return playbackService.loadSource(source as Source2, timeSeconds)
    }
}
