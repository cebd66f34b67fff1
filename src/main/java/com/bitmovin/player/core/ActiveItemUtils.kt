/*
 * Extension returning the receiver while it is running, otherwise null.
 */
package com.bitmovin.player.core

internal fun <T : Startable> T.nullIfInactive(): T? = if (isRunning) this else null
