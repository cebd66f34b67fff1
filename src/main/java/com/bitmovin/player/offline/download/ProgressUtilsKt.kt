/*
 * Factory helpers for the progress tracker, its thread and its handlers, plus the weight each
 * download gets in the tracker's weighted average.
 */
package com.bitmovin.player.offline.download

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import com.bitmovin.player.download.BitmovinDownloadManager
import com.bitmovin.player.offline.OfflineStreamKey
import com.bitmovin.player.util.MimeType
import com.google.android.exoplayer2.offline.Download

internal fun createProgressTracker(
    downloadManager: BitmovinDownloadManager,
    updateIntervalMs: Long,
): DownloadProgressTracker {
    return DownloadProgressTracker(downloadManager, updateIntervalMs)
}

internal fun createHandlerThread(name: String): HandlerThread {
    return HandlerThread(name)
}

internal fun createHandler(looper: Looper): Handler {
    return Handler(looper)
}

internal fun Download.getDownloadWeight(): Int {
    val streamKey = this.request.streamKeys.firstOrNull() as? OfflineStreamKey

    // WebVtt subtitles weigh 1 whatever their key. Otherwise the first stream key's type, if that
    // key is an OfflineStreamKey, maps 1 to 4, 2 to 10 and 3 to 1. Any other case, including no
    // key, weighs 5.
    return when {
        this.request.mimeType == MimeType.SubtitleMimeType.WebVtt.value -> 1
        else -> when (streamKey?.type) {
            1 -> 4
            2 -> 10
            3 -> 1
            else -> 5
        }
    }
}
