/*
 * Extends ExoPlayer's chunk sample stream so that load errors flagged by
 * ExceptionUtil.isCausedByMissingNetwork never use up the retry budget. Every other error goes to
 * the inherited handling unchanged, so only the missing-network case differs from a plain
 * ChunkSampleStream.
 */
package com.bitmovin.player.source.period.chunk

import com.bitmovin.player.config.ExceptionUtil
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.SequenceableLoader
import com.google.android.exoplayer2.source.chunk.Chunk
import com.google.android.exoplayer2.source.chunk.ChunkSampleStream
import com.google.android.exoplayer2.source.chunk.ChunkSource
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

/**
 * A [ChunkSampleStream] that prohibits the retry count to grow when there is no host reachable due to
 * network issues. That way the stream will be able to retry the load indefinitely with retry delays managed
 * by ExoPlayer.
 */
@Suppress("LongParameterList")
class NetworkAwareChunkStream<T : ChunkSource>(
    primaryTrackType: Int,
    embeddedTrackTypes: IntArray?,
    embeddedTrackFormats: Array<Format>?,
    chunkSource: T,
    callback: SequenceableLoader.Callback<ChunkSampleStream<T>>,
    allocator: Allocator,
    positionUs: Long,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher
) : ChunkSampleStream<T>(
    primaryTrackType,
    embeddedTrackTypes,
    embeddedTrackFormats,
    chunkSource,
    callback,
    allocator,
    positionUs,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher
) {

    /**
     * The Loader calls this for each failed chunk load; errorCount is the count the Loader has
     * tracked so far for this loadable, and this method either resets it or leaves it to the
     * superclass policy.
     */
    override fun onLoadError(
        loadable: Chunk,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int
    ): Loader.LoadErrorAction = if (ExceptionUtil.isCausedByMissingNetwork(error)) {
        // Retries the load and resets the error count, so repeated missing-network failures, say a
        // fifth in a row, are still treated as the first and never reach the policy's give-up
        // limit.
        Loader.RETRY_RESET_ERROR_COUNT
    } else {
        super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
    }
}
