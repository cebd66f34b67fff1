/*
 * Holds a shared SLF4J logger, named after ImpressionReporter, for impression logging.
 */
package com.bitmovin.player.impression

import org.slf4j.LoggerFactory

internal object ImpressionLog {
    val logger = LoggerFactory.getLogger(ImpressionReporter::class.java)
}
