package com.bitmovin.player.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers work runs on: [main] for the main thread, [io] for blocking I/O.
 */
internal class DispatcherProvider {

    fun main(): CoroutineDispatcher = Dispatchers.Main

    fun io(): CoroutineDispatcher = Dispatchers.IO
}
