package com.bitmovin.player.state

/**
 * Base class for all actions that can be dispatched to the store.
 */
internal sealed class Action {
    open val children: List<Action> = emptyList()
}
