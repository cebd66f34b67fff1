/*
 * Offline download error codes; each constant carries its fixed number as the DeficiencyCode value
 * it reports.
 */
package com.bitmovin.player.api.deficiency

/**
 * Offline download errors, numbered from 3000.
 */
enum class OfflineErrorCode(override val value: Int) : ErrorCode {
    General(3000),
    DownloadFailed(3001),
    InsufficientStorage(3002),
    FileAccessDenied(3003),
    FolderLocked(3004),
    DeadLock(3005),
    NoOptionsAvailable(3006),
}
