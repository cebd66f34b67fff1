package com.bitmovin.player.thumbnail

/**
 * Kotlin suspending-call shape: on the JVM the result goes through a continuation, and the return
 * value may be the suspension marker instead.
 */
interface ThumbnailLoader2 {
    suspend fun loadThumbnails(url: String): ThumbnailLoaderResult
}
