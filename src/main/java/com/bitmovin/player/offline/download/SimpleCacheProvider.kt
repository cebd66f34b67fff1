/*
 * Hands out one SimpleCache per folder, keyed by absolute path so that different spellings of the
 * same folder share an entry.
 */
package com.bitmovin.player.offline.download

import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object SimpleCacheProvider {

    private val cachesByFolder = hashMapOf<File, SimpleCache>()

    @Synchronized
    fun obtainCache(file: File): SimpleCache {
        // A new cache is made only while the folder is unlocked; otherwise the stored instance is
        // returned.
        if (!SimpleCache.isCacheFolderLocked(file)) {
            cachesByFolder[file.absoluteFile] =
                SimpleCache(file, NoOpCacheEvictor())
        }
        return cachesByFolder[file.absoluteFile]!!
    }
}
