/*
 * Provides a shared SLF4J logger for the cast playback code.
 */
package com.bitmovin.player.core

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object CastLogger {
    val logger: Logger = LoggerFactory.getLogger(CastPlayer::class.java)
}
