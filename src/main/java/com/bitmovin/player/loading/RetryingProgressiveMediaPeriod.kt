/*
 * A progressive media period that changes only its load-error handling. When the IOException has a
 * host-unreachable cause, as decided by ThrowableUtils, the load is retried and its error count is
 * reset, so network loss never uses up the retry budget of the load error handling policy. Every
 * other error receives the superclass's usual handling.
 */
package com.bitmovin.player.loading

import android.net.Uri
import com.bitmovin.player.config.ThrowableUtils
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.source.ProgressiveMediaPeriod
import com.google.android.exoplayer2.upstream.Allocator
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.Loader
import java.io.IOException

internal class RetryingProgressiveMediaPeriod(
    uri: Uri,
    dataSource: DataSource,
    extractorsFactory: ExtractorsFactory,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    listener: ProgressiveMediaPeriod.Listener,
    allocator: Allocator,
    customCacheKey: String?,
    continueLoadingCheckIntervalBytes: Int) : ProgressiveMediaPeriod(
    uri,
    dataSource,
    extractorsFactory,
    drmSessionManager,
    drmEventDispatcher,
    loadErrorHandlingPolicy,
    mediaSourceEventDispatcher,
    listener,
    allocator,
    customCacheKey,
    continueLoadingCheckIntervalBytes
) {
    /**
     * Resetting also wipes earlier failures: after two ordinary errors and then one
     * host-unreachable error, the next ordinary error is counted from one again. As long as
     * failures keep having this cause, retries continue without limit.
     */
    override fun onLoadError(loadable: ExtractingLoadable,
                             elapsedRealtimeMs: Long,
                             loadDurationMs: Long,
                             error: IOException,
                             errorCount: Int): Loader.LoadErrorAction =
            if (ThrowableUtils.hasHostUnreachableCause(error)) {
                /* Errors caused by a missing network are retried without counting them. */
                Loader.RETRY_RESET_ERROR_COUNT
            } else {
                // Other errors go to ProgressiveMediaPeriod, which consults the load error
                // handling policy with the given errorCount.
                super.onLoadError(loadable, elapsedRealtimeMs, loadDurationMs, error, errorCount)
            }
}
