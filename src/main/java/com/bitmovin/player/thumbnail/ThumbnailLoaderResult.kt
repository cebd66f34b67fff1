/*
 * Wraps the outcome of loading one thumbnail, which is either the raw image bytes on success or a
 * source warning on failure.
 */
package com.bitmovin.player.thumbnail

import com.bitmovin.player.api.event.SourceEvent

sealed class ThumbnailLoaderResult {
    data class Success(val data: ByteArray) : ThumbnailLoaderResult() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Success

            // A data class compares ByteArray fields by reference, so this compares array contents
            // instead, and hashCode hashes the contents to match.
            return data.contentEquals(other.data)
        }

        override fun hashCode(): Int {
            return data.contentHashCode()
        }
    }
    data class Failure(val warning: SourceEvent.Warning) : ThumbnailLoaderResult()
}
