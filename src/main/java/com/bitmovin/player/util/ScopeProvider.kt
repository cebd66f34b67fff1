package com.bitmovin.player.util

import kotlinx.coroutines.CoroutineScope

/**
 * Gives components their coroutine scope and the dispatchers for blocking work.
 */
internal interface ScopeProvider {
    /**
     * A new scope on the main thread; the caller cancels it when done.
     */
    fun createScope(): CoroutineScope

    fun dispatchers(): DispatcherProvider
}
