/*
 * Holds small state helpers: a one-shot callback on a source's first non-Unloaded loading state,
 * the player-state transition table, a connection check and the cast that makes a read-only holder
 * writable.
 */
package com.bitmovin.player.state

import com.bitmovin.player.api.source.LoadingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take

/**
 * Runs block once, on the first loading state other than Unloaded, and then the flow completes. If
 * the state is already past Unloaded, it fires at once, and the returned Job can cancel the wait.
 */
internal fun SourceStore.launchLoadingStateCollector(scope: CoroutineScope, block: suspend () -> Unit) =
    loadingState.stateFlow
        .let { stateFlow ->
            flow<LoadingState> { stateFlow.collect(UnloadedStateFilter(this)) }
        }
        .take(1)
        .onEach { block() }
        .launchIn(scope)

fun canTransition(from: PlayerState, to: PlayerState): Boolean = isValidTransition(from, to)

/**
 * Checks if the transition from one player state to another is valid.
 *
 * @param from The current player state.
 * @param to The target player state.
 * @return true if the transition is valid, false otherwise.
 */
private fun isValidTransition(from: PlayerState, to: PlayerState): Boolean {
    // Keyed by target state. For example, Playing to Paused is allowed, Finished to Paused is not,
    // and Initial accepts any state.
    return when (to) {
        PlayerState.Initial -> {
            true
        }
        PlayerState.Paused -> {
            from == PlayerState.Play || from == PlayerState.Stalled || from == PlayerState.Playing
        }
        PlayerState.Play -> {
            from == PlayerState.Initial || from == PlayerState.Paused || from == PlayerState.Finished
        }
        PlayerState.Stalled -> {
            from == PlayerState.Play || from == PlayerState.Playing
        }
        PlayerState.Playing -> {
            from == PlayerState.Play || from == PlayerState.Stalled
        }
        PlayerState.Finished -> {
            from == PlayerState.Play || from == PlayerState.Playing
        }
    }
}

fun ConnectionState.isConnected(): Boolean {
    return this == ConnectionState.Connected || this == ConnectionState.Connecting
}

/**
 * Assumes the holder is a MutableStateHolder, otherwise the cast throws.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> StateHolder<T>.toStore() = (this as MutableStateHolder<T>)
