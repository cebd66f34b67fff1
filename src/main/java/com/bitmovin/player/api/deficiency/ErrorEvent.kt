package com.bitmovin.player.api.deficiency

/**
 * An event that reports an error.
 */
interface ErrorEvent {
    val code: ErrorCode
    val message: String
    val data: Any?
}
