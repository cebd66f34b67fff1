/*
 * Builds a FileDownloadHandler that works in the given download directory.
 */
package com.bitmovin.player.offline.file

import java.io.File

internal fun create(downloadDirectory: File): FileDownloadHandler = FileDownloadHandler(downloadDirectory)
