/*
 * Provides helpers for thumbnail loading: a cancellation check before running work, and reading a
 * whole stream into memory.
 */
package com.bitmovin.player.thumbnail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import org.slf4j.LoggerFactory
import java.io.ByteArrayOutputStream
import java.io.InputStream

private val logger = LoggerFactory.getLogger(ThumbnailLoader::class.java)

private inline fun <R> CoroutineScope.invokeIfActive(function: () -> R): R {
    // Throws CancellationException once the scope's job is no longer active, so the function runs
    // only in a live scope.
    ensureActive()
    return function()
}

fun InputStream.readBytes(bufferSize: Int = 1024): ByteArray =
    ByteArrayOutputStream().use { outputStream ->
        val buffer = ByteArray(bufferSize)
        // Copies in chunks until read returns -1. For example, 2500 bytes with a 1024-byte buffer
        // may arrive as 1024, 1024 and 452. The input stream is left open.
        while (true) {
            val read = read(buffer)
            if (read == -1) break
            outputStream.write(buffer, 0, read)
        }
        outputStream.toByteArray()
    }
