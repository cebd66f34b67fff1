package com.bitmovin.player.api.source

/**
 * A source given to the player; [isActive] while it is the one being played.
 */
interface Source {
    val isActive: Boolean
    val config: SourceConfig
}
