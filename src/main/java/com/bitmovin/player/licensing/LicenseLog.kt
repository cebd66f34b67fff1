/*
 * Holds one shared SLF4J logger, named after LicenseManager, for licensing messages.
 */
package com.bitmovin.player.licensing

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal object LicenseLog {

    val LOGGER: Logger = LoggerFactory.getLogger(LicenseManager::class.java)
}
