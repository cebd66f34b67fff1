package com.bitmovin.player.api.deficiency

/**
 * An event that reports a warning.
 */
interface WarningEvent {
    val code: WarningCode
    val message: String
}
