package com.bitmovin.player.playlist

import com.bitmovin.player.PlaylistMapper
import com.bitmovin.player.Player2
import com.bitmovin.player.api.source.Source
import com.bitmovin.player.core.PlayerSettings
import com.bitmovin.player.core.Source2

/**
 * Responsible for returning the Playlist sources from the [configService] and for seeking
 * via the player returned by [getActiveOrTransitioningPlayer].
 */
class PlaylistSourceProvider(
    private val configService: PlayerSettings,
    private val getActiveOrTransitioningPlayer: () -> Player2?
) : PlaylistApiBinding {

    override fun getSources(): List<Source2> {
        return PlaylistMapper.toSources(configService.playlistConfig)
    }

    override fun seek(source: Source, timeSeconds: Double) {
        // If no player is returned or the player has no playlist, the seek is dropped without an
        // error.
        getActiveOrTransitioningPlayer.invoke()?.playlist?.seek(source, timeSeconds)
    }
}
