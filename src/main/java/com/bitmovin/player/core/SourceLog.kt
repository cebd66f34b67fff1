/*
 * Provides a logger that is created on first use and reused for every later call.
 */
package com.bitmovin.player.core

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Kotlin's lazy uses synchronized initialization by default, so concurrent first calls still
 * create only one instance.
 */
private val logger: Lazy<Logger> = lazy { LoggerFactory.getLogger(SourceLoggerTag::class.java) }

internal fun getLogger(): Logger = getLoggerInstance()

private fun getLoggerInstance(): Logger = logger.value
