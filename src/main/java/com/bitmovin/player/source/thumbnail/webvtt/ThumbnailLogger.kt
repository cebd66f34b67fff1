/*
 * Shares one SLF4J logger, named after ThumbnailTrackLoader, across this package.
 */
package com.bitmovin.player.source.thumbnail.webvtt

import org.slf4j.Logger
import org.slf4j.LoggerFactory

private val LOGGER: Logger = LoggerFactory.getLogger(ThumbnailTrackLoader::class.java)

internal fun getLogger(): Logger {
    return LOGGER
}
