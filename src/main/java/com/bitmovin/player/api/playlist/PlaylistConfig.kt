package com.bitmovin.player.api.playlist

import com.bitmovin.player.api.source.Source

/**
 * The sources given to the player, in play order.
 */
class PlaylistConfig(val sources: List<Source>)
