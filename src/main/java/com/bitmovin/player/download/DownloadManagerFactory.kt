package com.bitmovin.player.download

import android.content.Context
import com.google.android.exoplayer2.offline.DownloaderFactory
import com.google.android.exoplayer2.offline.WritableDownloadIndex
import java.io.File

/**
 * Creates an [OfflineDownloadManager].
 */
internal fun createDownloadManager(
    context: Context,
    downloadIndex: WritableDownloadIndex,
    downloaderFactory: DownloaderFactory,
    downloadStateFile: File,
    completedTaskCountFile: File,
    completedTaskWeightFile: File
) =
    OfflineDownloadManager(
        context,
        downloadIndex,
        downloaderFactory,
        downloadStateFile,
        completedTaskCountFile,
        completedTaskWeightFile
    )
