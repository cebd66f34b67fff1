package com.bitmovin.player.offline.state

import java.io.File

/**
 * This uses the given file to create and return a storage object that can be used for offline content.
 *
 * @param file the file where the storage can be found.
 *
 * @return [DownloadIndex]
 */
fun OfflineStorage(file: File): DownloadIndex = DownloadIndex(file)
